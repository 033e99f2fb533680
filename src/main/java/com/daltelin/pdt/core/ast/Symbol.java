package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.ISymbol;

/**
 * A symbol table entry: name, kind (keyword type) and data type, with its source range and nodes.
 */
public class Symbol implements ISymbol
{
	private final String name;
	private final int kind;
	private final String type;
	protected String option;
	private int startPosition;
	private int endPosition;
	private IASTNode containingBlock;
	private IASTNode containingNode;

	public Symbol(String name, int kind, String type)
	{
		this.name = name;
		this.kind = kind;
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public int getKind()
	{
		return kind;
	}

	public String getType()
	{
		return type;
	}

	/** @return the signature shown for the symbol, its name here */
	public String getSignature()
	{
		return name;
	}

	public void setStartPosition(int startPosition)
	{
		this.startPosition = startPosition;
	}

	public void setEndPosition(int endPosition)
	{
		this.endPosition = endPosition;
	}

	public void setContainingBlock(IASTNode containingBlock)
	{
		this.containingBlock = containingBlock;
	}

	public void setContainingNode(IASTNode containingNode)
	{
		this.containingNode = containingNode;
	}
}
