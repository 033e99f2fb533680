package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IStatement;

/**
 * A statement of the full tree: its tokens, the first keyword first; typed by that keyword.
 */
public class Statement extends ASTNode implements IStatement
{
	private static final long serialVersionUID = 1L;

	public String getLabel()
	{
		return null;
	}
}
