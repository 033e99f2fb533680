/*
 * Holds localized strings for preference labels and analytics dialog text. The static block has
 * NLS assign each public static String field from the messages bundle entry whose key matches the
 * field name. Renaming a field therefore requires renaming its key in the bundle.
 */
package com.daltelin.pdt.core.preference;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS   {
	/**
	 * A base name in this package, so the bundle is found as messages.properties beside this
	 * class.
	 */
	private static final String BUNDLE_NAME = "com.daltelin.pdt.core.preference.messages"; //$NON-NLS-1$
	
	/**
	 * Tools preferences options 
	 */
	public static String INCLUDE_FILE_LABEL;
    public static String ADD_ONLY_ONCE;
    public static String CACHE_DATA;
    public static String TRIM_CONTENT;
    
    /**
     * Analytics - analytics preferences dialog
     */
    public static String HEADER;
    public static String BLURB;
    public static String PROGRESS_WILL_HEADER;
    public static String PROGRESS_WILL_TEXT;
    public static String PROGRESS_WILL_NOT_HEADER;
    public static String PROGRESS_WILL_NOT_TEXT;
    public static String ENABLE_ANALYTICS_CHECK_TEXT;
    public static String DIALOG_TITLE;
    
    /**
     * Analytics - preferences dialog exiting message
     */
    public static String EXIT_STRATEGY_HEADER;
    public static String EXIT_STRATEGY;
    
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
