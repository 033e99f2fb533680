package com.daltelin.pdt.core.ast;

/**
 * DEFINE EVENT: its SIGNATURE parameters and return type.
 */
public class EventDeclaration extends CallableDeclaration
{
	private static final long serialVersionUID = 1L;
}
