package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * A declaration that is a statement (or a clause of one): its tokens, with the name in an IDENTIFIER
 * child and the AS type in a TYPE_NAME child.
 */
public abstract class AbstractDeclarationStatement extends AbstractDeclaration implements IStatement
{
	private static final long serialVersionUID = 1L;

	private int declarationType;
	private int extent;
	private String likeName;

	public void setDeclarationType(int declarationType)
	{
		this.declarationType = declarationType;
	}

	public int getDeclarationType()
	{
		return declarationType;
	}

	public TypeName getDataType()
	{
		return (TypeName) getChildFirstLevel(ProgressParserTokenTypes.TYPE_NAME);
	}

	public void setExtent(int extent)
	{
		this.extent = extent;
	}

	public int getExtent()
	{
		return extent;
	}

	public void setLikeName(String likeName)
	{
		this.likeName = likeName;
	}

	/** @return the name after LIKE, or null */
	public String getLikeName()
	{
		return likeName;
	}

	/** @return the names of the FOR list (buffer, dataset, data-source, query), in order */
	public List<String> getBufferNames()
	{
		List<String> names = new ArrayList<String>();
		IASTNode n = getChildFirstLevel(ProgressParserTokenTypes.FOR);
		for (n = n == null ? null : n.getNextSibling1(); n != null; n = n.getNextSibling1()) {
			if (n.getType() == ProgressParserTokenTypes.TEMP__TABLE)
				continue;
			names.add(n.getText());
			n = n.getNextSibling1();
			if (n == null || n.getType() != ProgressParserTokenTypes.CHR__COMMA)
				break;
		}
		return names;
	}

	public String getLabel()
	{
		return null;
	}
}
