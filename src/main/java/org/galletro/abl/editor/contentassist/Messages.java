/*
 * Holds strings that Eclipse NLS fills from the messages bundle when the class first loads.
 */
package org.galletro.abl.editor.contentassist;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.galletro.abl.editor.contentassist.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a key in the bundle.
	 */
	public static String DLC;
	public static String WORKSPACE_ROOT;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
