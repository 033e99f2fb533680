package com.daltelin.pdt.core;

/**
 * Logging switches of the common services.
 */
public class OECommonLogPref {

	/** Logs lexing and parsing times through {@link Stats}. */
	public static final boolean LOG_PREF = Boolean.getBoolean("com.daltelin.pdt.core.logPerf");
}
