package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IParameter;

/**
 * DEFINE PARAMETER, or an entry of a parameter list. TABLE, TABLE-HANDLE, DATASET, DATASET-HANDLE and BUFFER
 * parameters have that keyword as data type.
 */
public class ParameterDeclaration extends AbstractDeclarationStatement implements IParameter
{
	private static final long serialVersionUID = 1L;

	private int mode = ProgressParserTokenTypes.INPUT;

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public int getMode()
	{
		return mode;
	}
}
