/*
 * Checked exception carrying only a message, visible only inside this package.
 */
package com.daltelin.pdt.project;

class InvalidContentException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public InvalidContentException(String message) {
		super(message);
	}
}
