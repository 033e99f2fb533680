package com.daltelin.pdt.core.ast;

/**
 * DEFINE DATA-SOURCE name FOR buffers (getBufferNames).
 */
public class DatasourceDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
