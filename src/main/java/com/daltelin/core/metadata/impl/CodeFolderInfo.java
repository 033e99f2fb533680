/*
 * One class serves as both a package and a procedure folder. The classPackage flag picks the
 * separator for the short name, which getter returns the containers, and the type code.
 * LibraryInfo.getFolders fills the containers list afresh each time folders are asked for.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IPackageInfo;
import com.daltelin.core.metadata.IProcedureFolderInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A class package ("acme.util") or a procedure folder ("sub/dir") of a library, listing the
 * containers directly in it. Built on demand by the library.
 */
public class CodeFolderInfo extends CodeElementInfo implements IPackageInfo, IProcedureFolderInfo {
	private static final long serialVersionUID = 1L;

	private final String fullName;
	private final boolean classPackage;
	final List<ICodeContainerInfo> containers = new ArrayList<ICodeContainerInfo>();

	public CodeFolderInfo(ILibraryInfo library, String fullName, boolean classPackage) {
		super(library);
		this.fullName = fullName;
		this.classPackage = classPackage;
	}

	public boolean isClassPackage() {
		return classPackage;
	}

	public String getName() {
		// "acme.util" gives "util" and "sub/dir" gives "dir". The root folder "" has no separator,
		// so -1 + 1 = 0 gives "".
		return fullName.substring(fullName.lastIndexOf(classPackage ? '.' : '/') + 1);
	}

	public String getFullName() {
		return fullName;
	}

	public ILibraryInfo getLibrary() {
		return (ILibraryInfo) getParent();
	}

	public ITypeInfo[] getTypes() {
		// A procedure folder has no types and a package has no procedures, so the getter for the
		// other kind returns an empty array.
		return classPackage ? containers.toArray(new ITypeInfo[0]) : new ITypeInfo[0];
	}

	public IProcedureInfo[] getProcedures() {
		return classPackage ? new IProcedureInfo[0] : containers.toArray(new IProcedureInfo[0]);
	}

	public int getType() {
		return classPackage ? 2 : 3;
	}

	public String toString() {
		return fullName;
	}
}
