package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

/**
 * An ON trigger: ON events [OF widgets] then a statement, or a DO block up to END.
 */
public class TriggerBlock extends BlockStatement
{
	private static final long serialVersionUID = 1L;

	/** @return the text of the first widget after OF, or null */
	public String getWidgetName()
	{
		IASTNode of = getChildFirstLevel(ProgressParserTokenTypes.OF);
		return of == null || of.getNextSibling1() == null ? null : of.getNextSibling1().getText();
	}
}
