package com.daltelin.pdt.core;

import org.eclipse.jface.text.IDocument;

/**
 * Timing statistics of the parser.
 */
public class Stats {

	public enum Activity { LEXING, AST_SKEL, AST_FULL }

	/**
	 * Logs how long an activity took, in microseconds; doc is the input if it is a document.
	 */
	public static void log(Activity act, long nanos, long endTime, IDocument doc) {
		OECommonServicesPlugin.log(OECommonServicesPlugin.PLUGIN_ID, act + ": " + nanos / 1000 + " us"
				+ (doc != null ? ", " + doc.getLength() + " chars" : ""));
	}
}
