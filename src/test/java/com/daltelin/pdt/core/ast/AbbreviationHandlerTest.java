/*
 * Checks that the shared AbbreviationHandler instance expands abbreviated type names, in upper or
 * lower case, to full lower-case names, and returns an unknown name lower-cased, e.g. MyClass
 * becomes myclass.
 */
package com.daltelin.pdt.core.ast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbbreviationHandlerTest
{
	@Test
	public void expandsKnownAndLowerCasesUnknown()
	{
		assertEquals("character", AbbreviationHandler.instance.getfullTypeName("CHAR"));
		assertEquals("integer", AbbreviationHandler.instance.getfullTypeName("int"));
		assertEquals("myclass", AbbreviationHandler.instance.getfullTypeName("MyClass"));
	}
}
