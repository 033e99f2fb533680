package com.daltelin.pdt.core.ast.model;

/**
 * A named symbol: the identifier of a declaration, or a symbol table entry.
 */
public interface ISymbol {

	/** @return the symbol name */
	public String getName();
}
