package org.galletro.abl.core;

import java.net.URI;

/**
 * The implementations shown return null from getHelpURI when the text cannot be parsed as a URI.
 */
public interface IHelpContext {
	/**
	 * Retrieves the hover help text associated with this context.
	 * @return the formatted hover help text.
	 */
	public String getHoverHelp();
	
	/**
	 * Retrieves the URI to the help documentation for this context.
	 * @return the URI of the help associated with this context.
	 */
	public URI getHelpURI();

}
