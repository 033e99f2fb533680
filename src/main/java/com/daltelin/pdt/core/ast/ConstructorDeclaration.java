/*
 * Marks a class constructor as its own node class, adding nothing to CallableDeclaration.
 */
package com.daltelin.pdt.core.ast;

/**
 * A class CONSTRUCTOR.
 */
public class ConstructorDeclaration extends CallableDeclaration
{
	private static final long serialVersionUID = 1L;
}
