package com.daltelin.pdt.core.ast;

/**
 * DEFINE ENUM: its EnumeratorItem children.
 */
public class EnumeratorDeclaration extends Statement
{
	private static final long serialVersionUID = 1L;
}
