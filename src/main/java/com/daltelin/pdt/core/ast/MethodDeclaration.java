/*
 * Marks a class method as its own node class, adding nothing to CallableDeclaration.
 */
package com.daltelin.pdt.core.ast;

/**
 * A class METHOD.
 */
public class MethodDeclaration extends CallableDeclaration
{
	private static final long serialVersionUID = 1L;
}
