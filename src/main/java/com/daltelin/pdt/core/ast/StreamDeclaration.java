/*
 * Node type for a DEFINE STREAM statement, adding no members beyond its declaration base.
 */
package com.daltelin.pdt.core.ast;

/**
 * DEFINE STREAM.
 */
public class StreamDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
