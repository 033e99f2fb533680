package com.daltelin.pdt.core.ast.model;

/**
 * A statement: a node holding the tokens of one statement, its first keyword first.
 */
public interface IStatement extends IASTNode {

	/** @return the block label of the statement, or null */
	public String getLabel();
}
