/*
 * Public checked exception carrying only a message, with no cause or extra state.
 */
package com.daltelin.pdt.project;

public class InvalidVersionException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public InvalidVersionException(String message) {
		super(message);
	}
}
