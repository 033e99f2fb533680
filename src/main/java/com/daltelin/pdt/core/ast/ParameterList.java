package com.daltelin.pdt.core.ast;

/**
 * The PARAMETER_LIST of a function, method, constructor or event: ParameterDeclaration children.
 */
public class ParameterList extends ASTNode
{
	private static final long serialVersionUID = 1L;
}
