/*
 * Turns an option's use within a statement into hover help. The URI is the statement's help file
 * plus a "wp" anchor with the option ID. The text names the option and the statement, then gives
 * the description.
 */
package org.galletro.abl.core;

import java.net.URI;
import java.net.URISyntaxException;

import org.galletro.langref.help.OptionAppliesToKeyword;

public class AppliesHelpContext implements IHelpContext {
	private OptionAppliesToKeyword applies;
	
	public AppliesHelpContext(OptionAppliesToKeyword applies) {
		this.applies = applies;
	}
	
	public URI getHelpURI() {
		try {
			return new URI(applies.getStatement().getFileName() + "#wp" + applies.getOptionID()); //$NON-NLS-1$
		} catch (URISyntaxException e) {
			// A malformed name or ID yields null instead of an exception.
			return null;
		}
	}

	public String getHoverHelp() {
		return applies.getOption().getName() + " - Option for " + applies.getStatement().getName() + "\n" + applies.getDescription();  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
	}

}
