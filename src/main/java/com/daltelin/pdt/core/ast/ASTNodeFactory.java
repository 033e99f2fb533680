package com.daltelin.pdt.core.ast;

import antlr.ASTFactory;

import java.util.Hashtable;

/**
 * Creates AST nodes of the class mapped to their type, SimpleToken (the parser's node class) otherwise.
 */
public class ASTNodeFactory extends ASTFactory
{
	public ASTNodeFactory(Hashtable tokenTypeToClassMap)
	{
		super(tokenTypeToClassMap);
	}
}
