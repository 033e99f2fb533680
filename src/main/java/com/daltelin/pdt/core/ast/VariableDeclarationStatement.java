/*
 * Node type for a DEFINE VARIABLE statement, adding no members beyond its declaration base.
 */
package com.daltelin.pdt.core.ast;

/**
 * DEFINE VARIABLE.
 */
public class VariableDeclarationStatement extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
