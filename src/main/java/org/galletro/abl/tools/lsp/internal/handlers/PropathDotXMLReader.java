package org.galletro.abl.tools.lsp.internal.handlers;

import com.daltelin.pdt.project.PropathEntry;
import com.daltelin.pdt.project.StreamPropathProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the entries of a project's <code>propath.xml</code>, which has the <code>.propath</code> format.
 */
public class PropathDotXMLReader {

	private static final Logger log = LoggerFactory.getLogger(PropathDotXMLReader.class);

	private final File file;

	public PropathDotXMLReader(File file) {
		this.file = file;
	}

	/**
	 * The entries of the file; none when it cannot be read.
	 */
	public PropathEntry[] getEntries() {
		try {
			return new StreamPropathProvider(new FileInputStream(file)).getPropathEntries();
		} catch (FileNotFoundException e) {
			log.error("Cannot read " + file, e);
			return new PropathEntry[0];
		}
	}
}
