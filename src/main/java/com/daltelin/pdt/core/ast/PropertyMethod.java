package com.daltelin.pdt.core.ast;

/**
 * A GET or SET accessor of a PropertyDeclaration, with its block when it has one.
 */
public class PropertyMethod extends BlockStatement
{
	private static final long serialVersionUID = 1L;
}
