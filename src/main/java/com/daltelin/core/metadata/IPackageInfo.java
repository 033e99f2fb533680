package com.daltelin.core.metadata;

/**
 * Defines a class package.
 */
public interface IPackageInfo extends ICodeFolderInfo {
	public ITypeInfo[] getTypes();
}
