package com.daltelin.pdt.core;

/**
 * PDSOE status codes
 */
public interface OEStatusConstants
{
	
	/**
	 * Generic internal error. This error code is used to represent an internal error
	 * or to catch an unexpected exception that is not caught at the origin. 
	 * <p>
	 * Usage: The status message includes message text indicating the particular invoking
	 * routine in which the error occurred.</p>
	 */
	int INTERNAL_ERROR = 20001;
	
	/**
	 * String representing a general purpose error message. 
	 * 
	 * @see INTERNAL_ERROR 
	 */
	public static final String INTERNAL_ERROR_MESSAGE = "An internal error occurred";
   
	/**
	 * Status indicating a severity of warning.
	 */
	int WARNING = 20010;
	
	/**
	 * Status indicating a severity of info.
	 */
	int INFO = 20020;
	
	/**
	 * Status code indicating a performance result.
	 * 
	 * This code is typically wrapped within a status with a severity of {@link Status#INFO}.
	 */
	int PERFORMANCE = 20030;
	
	/**
	 * Status code indicating a debug message.
	 * 
	 * This code is typically wrapped within a status with a severity of {@link Status#INFO}.
	 */
	int DEBUG = 20040;
	
}
