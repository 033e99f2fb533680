package com.daltelin.pdt.core.ast;

/**
 * AST node type of the visitor; the parsers do not build it.
 */
public class ArgumentList extends ASTNode
{
	private static final long serialVersionUID = 1L;
}
