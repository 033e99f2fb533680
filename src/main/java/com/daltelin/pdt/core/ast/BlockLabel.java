package com.daltelin.pdt.core.ast;

/**
 * A block label (name:) before a block statement.
 */
public class BlockLabel extends ASTNode
{
	private static final long serialVersionUID = 1L;
}
