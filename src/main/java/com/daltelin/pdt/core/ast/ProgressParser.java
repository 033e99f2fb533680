package com.daltelin.pdt.core.ast;

import antlr.TokenStream;

/**
 * The full parser: every statement is a node holding its tokens, blocks nest up to END.
 */
public class ProgressParser extends ProgressParserBase
{
	public ProgressParser(TokenStream in)
	{
		super(in, true);
	}
}
