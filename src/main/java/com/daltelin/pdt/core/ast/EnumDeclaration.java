package com.daltelin.pdt.core.ast;

/**
 * ENUM name [FLAGS]: its DEFINE ENUM statements up to END ENUM.
 */
public class EnumDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
