package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

import java.util.ArrayList;
import java.util.List;

/**
 * CLASS or INTERFACE: its header (TYPE_NAME name, INHERITS, IMPLEMENTS) and members up to END.
 */
public class TypeDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;

	/** @return true for an INTERFACE */
	public boolean isInterface()
	{
		return getType() == ProgressParserTokenTypes.INTERFACE_BLOCK;
	}

	/** @return the full type name */
	public TypeName getTypeName()
	{
		return (TypeName) getChildFirstLevel(ProgressParserTokenTypes.TYPE_NAME);
	}

	/** @return the types after INHERITS (the super class, or the super interfaces) */
	public List<TypeName> getInherits()
	{
		return typesAfter(ProgressParserTokenTypes.INHERITS);
	}

	private List<TypeName> typesAfter(int keyword)
	{
		List<TypeName> list = new ArrayList<TypeName>();
		IASTNode n = getChildFirstLevel(keyword);
		for (n = n == null ? null : n.getNextSibling1(); n instanceof TypeName || n != null && n.getType() == ProgressParserTokenTypes.CHR__COMMA; n = n.getNextSibling1())
			if (n instanceof TypeName)
				list.add((TypeName) n);
		return list;
	}
}
