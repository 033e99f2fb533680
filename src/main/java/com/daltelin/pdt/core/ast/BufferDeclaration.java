package com.daltelin.pdt.core.ast;

/**
 * DEFINE BUFFER name FOR table (getBufferNames).
 */
public class BufferDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
