package com.daltelin.core.metadata;

/**
 * Defines the return value of a function or method.
 */
public interface IReturnValueInfo extends ICodeElementInfo {
	public IDataType getDataType();
	public int getExtent();
}
