package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IBlockStatement;
import com.daltelin.pdt.core.ast.model.IScope;
import com.daltelin.pdt.core.ast.model.IStatement;

/**
 * A block (DO, FOR, REPEAT, CASE, CATCH...): header tokens, then its statements up to END.
 * Declarations that are blocks use one as a delegate bound to themselves by setNode.
 */
public class BlockStatement extends ASTNode implements IBlockStatement
{
	private static final long serialVersionUID = 1L;

	private IASTNode node = this;
	private IScope scope;
	private String label;

	/** Binds this block behaviour to node. */
	public void setNode(IASTNode node)
	{
		this.node = node;
	}

	public IStatement getFirstChildStatement()
	{
		for (IASTNode c = node.getFirstChild1(); c != null; c = c.getNextSibling1())
			if (c instanceof IStatement)
				return (IStatement) c;
		return null;
	}

	public IStatement getLastChildStatement()
	{
		IStatement last = null;
		for (IASTNode c = node.getFirstChild1(); c != null; c = c.getNextSibling1())
			if (c instanceof IStatement)
				last = (IStatement) c;
		return last;
	}

	public int getNestingLevel()
	{
		int level = 0;
		for (IASTNode p = node.getParent(); p != null; p = p.getParent())
			if (p instanceof IBlockStatement)
				level++;
		return level;
	}

	public int getBlockType()
	{
		return node.getType();
	}

	public void addScope(IScope scope)
	{
		this.scope = scope;
	}

	public IScope getScope()
	{
		return scope;
	}

	public IScope getScope(int scopeType)
	{
		return scope;
	}

	public void clearBindings()
	{
		scope = null;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}
}
