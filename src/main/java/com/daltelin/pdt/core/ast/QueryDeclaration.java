package com.daltelin.pdt.core.ast;

/**
 * DEFINE QUERY name FOR buffers (getBufferNames).
 */
public class QueryDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
