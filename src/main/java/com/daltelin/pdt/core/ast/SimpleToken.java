package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTToken;

/**
 * A source token in the AST (the parsers' default node class).
 */
public class SimpleToken extends ASTNode implements IASTToken
{
	private static final long serialVersionUID = 1L;
}
