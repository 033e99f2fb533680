package com.daltelin.pdt.core.ast;

/**
 * One member of DEFINE ENUM.
 */
public class EnumeratorItem extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
