package com.daltelin.pdt.core.ast;

/**
 * DEFINE DATASET name FOR buffers (getBufferNames).
 */
public class DatasetDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
