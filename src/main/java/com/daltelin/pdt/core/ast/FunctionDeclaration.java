package com.daltelin.pdt.core.ast;

/**
 * A function: implementation, FORWARD, IN or MAP prototype.
 */
public class FunctionDeclaration extends CallableDeclaration
{
	private static final long serialVersionUID = 1L;
}
