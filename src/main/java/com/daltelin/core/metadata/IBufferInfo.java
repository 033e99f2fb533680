package com.daltelin.core.metadata;

/**
 * Defines a record buffer.
 */
public interface IBufferInfo extends IMemberInfo {
	/**
	 * The table is available both by name and as resolved table info.
	 */
	public String getTableName();
	public ITableInfo getTable();
}
