package com.daltelin.pdt.core.ast;

/**
 * The lexer of the astInc preference, which caches the token streams of include files; include
 * files are not read here, so it lexes as OELexer does.
 */
public class OELexer2 extends OELexer {

	public OELexer2(ASTInfo info) {
		super(info);
	}
}
