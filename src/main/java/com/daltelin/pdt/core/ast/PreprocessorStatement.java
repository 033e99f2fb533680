package com.daltelin.pdt.core.ast;

/**
 * A preprocessor directive standing between statements.
 */
public class PreprocessorStatement extends ASTNode
{
	private static final long serialVersionUID = 1L;
}
