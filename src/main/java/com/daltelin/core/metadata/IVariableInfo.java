package com.daltelin.core.metadata;

/**
 * Defines a variable, or a property of a class.
 */
public interface IVariableInfo extends IMemberInfo {
	public IDataType getDataType();
	public int getExtent();
}
