package com.daltelin.core.metadata;

/**
 * Defines a folder holding procedure files.
 */
public interface IProcedureFolderInfo extends ICodeFolderInfo {
	public IProcedureInfo[] getProcedures();
}
