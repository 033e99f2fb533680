/*
 * Loads INI text with INIReader, stores it and loads the stored bytes again, checking keys and
 * values by section.
 */
package com.daltelin.pdt.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class INIReaderTest
{
	@Test
	public void storeAndReload() throws Exception
	{
		INIReader ini = new INIReader();
		// After the round trip, values come back trimmed and url splits only at its first equals
		// sign. The comment line and the line without an equals sign give no key, and two sections
		// remain.
		ini.load(new ByteArrayInputStream("; c\n[Startup]\n DLC = /usr/dlc \nurl=a=b\nbad line\n[Colors]\nred=1\n".getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ini.store(out);

		INIReader back = new INIReader();
		back.load(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("/usr/dlc", back.getProperty("Startup", "DLC"));
		assertEquals("a=b", back.getProperty("Startup", "url"));
		assertEquals("1", back.getProperty("Colors", "red"));
		assertNull(back.getProperty("Startup", "bad line"));
		assertEquals(2, back.getPropertySections().length);
	}

	@Test
	public void keyBeforeAnySectionIsKept() throws Exception
	{
		INIReader ini = new INIReader();
		ini.load(new ByteArrayInputStream("top=1\n[Startup]\nDLC=/usr/dlc\n".getBytes()));
		// A key before any section header is read under a section with an empty name.
		assertEquals("1", ini.getProperty("", "top"));
		assertEquals("/usr/dlc", ini.getProperty("Startup", "DLC"));
	}
}
