package com.daltelin.pdt.core.ast.model;

/**
 * The declarations made directly in a block (compilation unit, procedure, function, method...).
 */
public interface IScope {

	int VARIABLE_SCOPE = 1;

	/** @return the declarations whose declaration type is one of kinds, in source order */
	public ISymbolDeclaration[] getScopedElements(int[] kinds);

	/** @return the block node of the scope */
	public IASTNode getContainingNode();
}
