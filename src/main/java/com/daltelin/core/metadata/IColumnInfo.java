/*
 * A table column with a name and data type, a label and column label, and an extent. It also gives
 * an initial value or whether it starts unknown, a serialize name, hidden and mandatory flags, and
 * any field it was defined like.
 */
package com.daltelin.core.metadata;

/**
 * Defines a field.
 */
public interface IColumnInfo extends ICodeElementInfo{
	public String getName();
	public IDataType getDataType();
	public IColumnInfo getLikeField();
	public String getLabel();
	public int getExtent();
	public String getInitialValue();
	public boolean isUnknownInitialValue();
	public String getColumnLabel();
	public String getSerializeName();
	public boolean isSerializeHidden();
	public boolean isMandatory();
}
