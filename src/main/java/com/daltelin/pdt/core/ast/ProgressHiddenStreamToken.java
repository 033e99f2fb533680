package com.daltelin.pdt.core.ast;

import antlr.CommonHiddenStreamToken;

/**
 * A token of ABL source: type, text, line and column (both 1-based) and the 0-based offset of its
 * first character.
 */
public class ProgressHiddenStreamToken extends CommonHiddenStreamToken {

	private int offset;
	private int length = -1;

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

	/** Length of the source the token stands for: its text, or for a replacement token its reference. */
	public int getLength() {
		return length < 0 ? getText().length() : length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
