package com.daltelin.pdt.project.codeinfo.reader;

/**
 * A source could not be read into the code model, or a code model tool got wrong arguments.
 */
public class CodeReaderException extends Exception {
	private static final long serialVersionUID = 1L;

	public CodeReaderException(String message) {
		super(message);
	}
}
