package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IScope;
import com.daltelin.pdt.core.ast.model.ISymbolDeclaration;

import java.util.ArrayList;
import java.util.List;

/**
 * The declarations made directly in one block, and the enclosing block's table.
 */
public class SymbolTable implements IScope
{
	private final IASTNode containingNode;
	private final SymbolTable parent;
	private final List<ISymbolDeclaration> declarations = new ArrayList<ISymbolDeclaration>();

	public SymbolTable(IASTNode containingNode, SymbolTable parent)
	{
		this.containingNode = containingNode;
		this.parent = parent;
	}

	public IASTNode getContainingNode()
	{
		return containingNode;
	}

	public void add(ISymbolDeclaration decl)
	{
		declarations.add(decl);
	}

	public ISymbolDeclaration[] getScopedElements(int[] kinds)
	{
		List<ISymbolDeclaration> out = new ArrayList<ISymbolDeclaration>();
		for (ISymbolDeclaration d : declarations)
			for (int k : kinds)
				if (d.getDeclarationType() == k)
					out.add(d);
		return out.toArray(new ISymbolDeclaration[out.size()]);
	}

	/** @return the declaration of name (case-insensitive) in this block or the enclosing ones, or null */
	public ISymbolDeclaration find(String name)
	{
		for (ISymbolDeclaration d : declarations)
			if (name.equalsIgnoreCase(d.getName()))
				return d;
		return parent == null ? null : parent.find(name);
	}
}
