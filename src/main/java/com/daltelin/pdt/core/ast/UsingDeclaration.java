package com.daltelin.pdt.core.ast;

/**
 * USING type-or-package; getName is the name written (with .* for a package).
 */
public class UsingDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
