package com.daltelin.pdt.project.codeinfo.reader;

/**
 * How much of a source the readers take into the code model.
 */
public enum BuildScope {
	/** Every declaration the reader knows. */
	FULL
}
