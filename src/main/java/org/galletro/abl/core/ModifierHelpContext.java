package org.galletro.abl.core;

import java.net.URI;
import java.net.URISyntaxException;

import org.galletro.langref.help.OptionAppliesToKeyword;

/**
 * Help context implementation for an ABL keyword modifier.
 */
public class ModifierHelpContext implements IHelpContext {
	private OptionAppliesToKeyword applies;
	
	/**
	 * @param applies AppliesToKeyword object that represents context this help refers to.
	 */
	public ModifierHelpContext(OptionAppliesToKeyword applies) {
		this.applies = applies;
	}
	
	public URI getHelpURI() {
		try {
			// The anchor here is the bare option ID, with no "wp" before it as in
			// AppliesHelpContext.
			return new URI(applies.getStatement().getFileName() + "#" + applies.getOptionID()); //$NON-NLS-1$ 
		} catch (URISyntaxException e) {
			return null;
		}
	}

	public String getHoverHelp() {
		// Hover text reads "NAME - Modifier for STATEMENT", followed by the description on the
		// next line.
		return applies.getOption().getName() + " - Modifier for " + applies.getStatement().getName() + "\n" + applies.getDescription();  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
	}
}
