package com.daltelin.core.metadata;

/**
 * Defines a procedure file, or an internal procedure inside one.
 */
public interface IProcedureInfo extends ICodeContainerInfo {
	public IParameterInfo[] getParameters();
	public IFunctionInfo[] getFunctions();
	public IProcedureInfo[] getInternalProcedures();
}
