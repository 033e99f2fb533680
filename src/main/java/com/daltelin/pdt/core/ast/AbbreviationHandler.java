/*
 * Keeps one shared table from lowercase abbreviations to full type names. The table is read once
 * from the abbreviations.properties resource beside this class when the singleton is built. A
 * lookup that misses returns the lowercased input, and read or close failures are logged without
 * stopping construction.
 */
package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Handles abbreviations.
 * Maps abbreviated type names to their full names, as loaded from abbreviations.properties.
 */
public final class AbbreviationHandler
{
	public static final AbbreviationHandler instance = new AbbreviationHandler();
	private Properties abbrVsFullName = new Properties();

	private AbbreviationHandler()
	{
		BufferedInputStream is = null;
		try
		{
			is = new BufferedInputStream(getClass().getResourceAsStream("abbreviations.properties"));
			abbrVsFullName.load(is);
		} catch (IOException e)
		{
			OECommonServicesPlugin.log(e, "error loading abbreviations.properties file");
		} finally
		{
			if (is != null)
				try
				{
					is.close();
				} catch (IOException e)
				{
					OECommonServicesPlugin.log(e, "error closing stream for abbreviations.properties file");
				}
		}
	}

	public String getfullTypeName(String abbreviation)
	{
		assert abbreviation != null;
		
		// Keys are matched in lower case only, so a miss such as "Chr" comes back as "chr", not as
		// it was given.
		abbreviation = abbreviation.toLowerCase();
		return abbrVsFullName.getProperty(abbreviation, abbreviation);
	}

	public static void main(String[] args)
	{
		System.out.println(AbbreviationHandler.instance.abbrVsFullName);
	}
}
