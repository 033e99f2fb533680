package com.daltelin.pdt.core.ast.model;

/**
 * A source token held in the AST.
 */
public interface IASTToken {

	/** @return the token type; a keyword is typed by its full spelling */
	public int getType();

	/** @return the token text as written */
	public String getText();

	/** @return the source offset of the token */
	public int getStartPosition();

	/** @return the source length of the token */
	public int getLength();

	/** @return the 1-based source line of the token */
	public int getLine();
}
