package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

import java.util.ArrayList;
import java.util.List;

/**
 * An INDEX clause of DEFINE TEMP-TABLE.
 */
public class IndexDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
	private static final String OPTIONS = " IS PRIMARY UNIQUE WORD-INDEX ASCENDING ASC DESCENDING DESC ";

	public boolean isPrimary()
	{
		return getChildFirstLevel(ProgressParserTokenTypes.PRIMARY) != null;
	}

	public boolean isUnique()
	{
		return getChildFirstLevel(ProgressParserTokenTypes.UNIQUE) != null;
	}

	/** @return the index field names in order */
	public List<String> getFieldNames()
	{
		List<String> list = new ArrayList<String>();
		IASTNode n = getChildFirstLevel(ProgressParserTokenTypes.IDENTIFIER);
		for (n = n == null ? null : n.getNextSibling1(); n != null; n = n.getNextSibling1())
			if (!OPTIONS.contains(" " + n.getText().toUpperCase() + " "))
				list.add(n.getText());
		return list;
	}
}
