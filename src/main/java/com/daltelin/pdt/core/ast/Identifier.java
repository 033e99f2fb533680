package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.ISymbol;

/**
 * The name of a declaration (node type IDENTIFIER); its first child is the name token.
 */
public class Identifier extends ASTNode implements ISymbol
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getName()
	{
		return getText();
	}
}
