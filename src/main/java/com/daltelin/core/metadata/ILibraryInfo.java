package com.daltelin.core.metadata;

import java.util.List;

import org.eclipse.core.runtime.IPath;

/**
 * Defines a library: a propath folder and the procedures and classes read from it.
 */
public interface ILibraryInfo extends ICodeElementInfo {
	public String getName();
	public String getFullPath();
	public IPath getFullIPath();
	public List<ITypeInfo> getAllTypes();
	public List<IProcedureInfo> getAllProcedures();
	public List<IPackageInfo> getPackages();
	public List<IProcedureFolderInfo> getProcedureFolders();
}
