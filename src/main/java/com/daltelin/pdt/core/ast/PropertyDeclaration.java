package com.daltelin.pdt.core.ast;

/**
 * DEFINE PROPERTY; its GET/SET accessors are PropertyMethod children.
 */
public class PropertyDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
