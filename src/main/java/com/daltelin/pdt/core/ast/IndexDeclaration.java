package com.daltelin.pdt.core.ast;

/**
 * An INDEX clause of DEFINE TEMP-TABLE.
 */
public class IndexDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
