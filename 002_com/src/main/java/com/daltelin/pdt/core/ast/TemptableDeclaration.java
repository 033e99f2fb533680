package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

import java.util.ArrayList;
import java.util.List;

/**
 * DEFINE TEMP-TABLE (or WORK-TABLE): FieldDeclaration and IndexDeclaration children; LIKE table in getLikeName.
 */
public class TemptableDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;

	/** @return the FIELD clauses in order */
	public List<FieldDeclaration> getFields()
	{
		return children(FieldDeclaration.class);
	}

	/** @return the INDEX clauses in order */
	public List<IndexDeclaration> getIndexes()
	{
		return children(IndexDeclaration.class);
	}

	private <T> List<T> children(Class<T> c)
	{
		List<T> list = new ArrayList<T>();
		for (IASTNode n = getFirstChild1(); n != null; n = n.getNextSibling1())
			if (c.isInstance(n))
				list.add(c.cast(n));
		return list;
	}
}
