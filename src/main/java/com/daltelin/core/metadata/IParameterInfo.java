package com.daltelin.core.metadata;

/**
 * Defines a parameter of a procedure, function, method or event.
 */
public interface IParameterInfo extends ICodeElementInfo {
	public String getName();
	/**
	 * INPUT, OUTPUT, INPUT-OUTPUT, RETURN or BUFFER.
	 */
	public String getMode();
	public IDataType getDataType();
	public int getExtent();
}
