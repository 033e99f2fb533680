package com.daltelin.pdt.core.ast;

import antlr.CommonHiddenStreamToken;

/**
 * A token of ABL source: type, text, line and column (both 1-based) and the 0-based offset of its
 * first character.
 */
public class ProgressHiddenStreamToken extends CommonHiddenStreamToken {

	private int offset;

	public ProgressHiddenStreamToken() {
	}

	public ProgressHiddenStreamToken(int type, String text, int offset, int line, int column) {
		super(type, text);
		this.offset = offset;
		setLine(line);
		setColumn(column);
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
