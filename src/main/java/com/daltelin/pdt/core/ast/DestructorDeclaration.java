/*
 * Marks a class destructor as its own node class, adding nothing to CallableDeclaration.
 */
package com.daltelin.pdt.core.ast;

/**
 * A class DESTRUCTOR.
 */
public class DestructorDeclaration extends CallableDeclaration
{
	private static final long serialVersionUID = 1L;
}
