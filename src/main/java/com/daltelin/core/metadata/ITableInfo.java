package com.daltelin.core.metadata;

/**
 * Defines a table and its fields.
 */
public interface ITableInfo extends ICodeElementInfo {
	public String getName();
	public IColumnInfo[] getColumns();
}
