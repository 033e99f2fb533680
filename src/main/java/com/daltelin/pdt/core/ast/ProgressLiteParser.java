package com.daltelin.pdt.core.ast;

import antlr.TokenStream;

/**
 * The skeletal parser: only the declarations, nested as in the full tree.
 */
public class ProgressLiteParser extends ProgressParserBase
{
	public ProgressLiteParser(TokenStream in)
	{
		super(in, false);
	}
}
