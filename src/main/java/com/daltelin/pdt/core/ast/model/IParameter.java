package com.daltelin.pdt.core.ast.model;

/**
 * A parameter: DEFINE PARAMETER, or an entry of a function, method, constructor or event parameter list.
 */
public interface IParameter extends ISymbolDeclaration {

	/** @return INPUT, OUTPUT, INPUT-OUTPUT, RETURN or BUFFER type (INPUT when none is written) */
	public int getMode();
}
