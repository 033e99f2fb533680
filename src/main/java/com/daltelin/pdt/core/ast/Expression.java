package com.daltelin.pdt.core.ast;

/**
 * An expression, e.g. the handle of FUNCTION ... IN handle.
 */
public class Expression extends ASTNode
{
	private static final long serialVersionUID = 1L;
}
