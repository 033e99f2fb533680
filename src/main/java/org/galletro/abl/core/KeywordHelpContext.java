package org.galletro.abl.core;

import java.net.URI;
import java.net.URISyntaxException;

import org.galletro.langref.help.LanguageKeyword;

/**
 * Implements a help context for ABL keywords.
 */
public class KeywordHelpContext implements IHelpContext {
	private LanguageKeyword kw;
	
	/**
	 * @param kw keyword to generate help context for.
	 */
	public KeywordHelpContext(LanguageKeyword kw) {
		this.kw = kw;
	}

	public URI getHelpURI() {
		try {
			// The keyword's file name is used unchanged, so any character invalid in a URI makes
			// this return null.
			return new URI(kw.getFileName());
		} catch (URISyntaxException e) {
			return null;
		}
	}

	public String getHoverHelp() {
		return kw.getHoverHelp();
	}	
}
