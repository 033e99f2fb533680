/*
 * Orders AST nodes by ascending start position, so sorting puts them back in source order.
 */
package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

import java.util.Comparator;

/**
 * Orders parameter declarations by source position.
 */
public class ParameterComparator implements Comparator<IASTNode>
{
	public int compare(IASTNode a, IASTNode b)
	{
		// Integer.compare gives the right sign where subtracting the two positions could overflow.
		return Integer.compare(a.getStartPosition(), b.getStartPosition());
	}
}
