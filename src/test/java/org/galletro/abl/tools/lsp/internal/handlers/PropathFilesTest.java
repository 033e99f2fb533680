/*
 * Covers reading propath XML with PropathDotXMLReader, saving entries as .propath with
 * DOTPropathWriter and reading them back through NonProjectPropath. It also covers the added and
 * removed paths that ABLProjectPropathhandler reports when entries are replaced. setUp switches on
 * propath files in the shared non-project env and builds a temporary project p1 with src, lib and
 * other folders and an empty src/a.p. at turns a relative path into the expected absolute path
 * inside p1.
 */
package org.galletro.abl.tools.lsp.internal.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.daltelin.pdt.project.NonProjectPropath;
import com.daltelin.pdt.project.PropathEntry;
import com.daltelin.pdt.project.PropathPlatformEntry;
import com.daltelin.pdt.project.codeinfo.NonProjectCodeModelEnv;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropathFilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File project;

	@Before
	public void setUp() throws Exception {
		// This switch is made on a singleton before every test, so it applies to all propath reads
		// that follow.
		NonProjectCodeModelEnv.getInstance().enablePropathFile();
		project = tmp.newFolder("p1");
		new File(project, "src").mkdir();
		new File(project, "lib").mkdir();
		new File(project, "other").mkdir();
		Files.write(new File(project, "src/a.p").toPath(), new byte[0]);
	}

	private File write(String name, String entries) throws Exception {
		File file = new File(project, name);
		// Every written file wraps the given entries in a version 1 propath root.
		Files.write(file.toPath(), ("<propath version=\"1\">" + entries + "</propath>").getBytes());
		return file;
	}

	private IPath at(String path) {
		return new Path(project.getPath()).append(path);
	}

	@Test
	public void propathXmlIsWrittenAsDotPropathAndReadBack() throws Exception {
		File xml = write("propath.xml", "<propathentry kind=\"src\" path=\"@{ROOT}/src\" env=\"all\" platform=\"All\"/>"
				+ "<propathentry kind=\"dir\" path=\"@{ROOT}/lib\" env=\"gui\"/>"
				+ "<propathentry kind=\"lib\" path=\"x.pl\" platform=\"Linux\"/>");
		PropathEntry[] entries = new PropathDotXMLReader(xml).getEntries();
		assertEquals(3, entries.length);
		// The second entry keeps env gui and the third keeps platform Linux.
		assertEquals("gui", entries[1].getEnvironment().getEnvironment());
		assertEquals("Linux", entries[2].getPlatformEntry().getPlatform());

		new DOTPropathWriter(new Path(project.getPath()).append(".propath")).savePropathDefinition(entries, new NullProgressMonitor());
		NonProjectPropath propath = new NonProjectPropath(new Path(project.getPath()));
		// The round trip through .propath must give back equal entries in the same order.
		assertArrayEquals(entries, propath.getPropathEntries());
		// @{ROOT} resolves in src and dir entries; the missing library is dropped
		assertArrayEquals(new IPath[] { at("src"), at("lib") }, propath.translateEntriesToPaths(entries));
		// a.p exists only in src, the first resolved entry, so the search finds it there.
		assertEquals(at("src/a.p"), propath.getPropath().search("a.p", true));

		// a file that is not propath XML, or an unknown kind, gives no entries
		assertEquals(0, new PropathDotXMLReader(write("bad.xml", "<propathentry kind=\"jar\" path=\"x\"/>")).getEntries().length);
		assertEquals(0, new PropathDotXMLReader(new File(project, "none.xml")).getEntries().length);
	}

	@Test
	public void handlerReportsAddedAndRemovedPaths() throws Exception {
		// The handler starts from this .propath, which lists src and lib.
		write(".propath", "<propathentry kind=\"src\" path=\"@{ROOT}/src\"/><propathentry kind=\"dir\" path=\"@{ROOT}/lib\"/>");
		ABLProjectPropathhandler handler = new ABLProjectPropathhandler(new Path(project.getPath()));
		PropathEntry src = new PropathEntry("src");
		src.setPath("@{ROOT}/src");
		PropathEntry other = new PropathEntry("dir");
		other.setPath("@{ROOT}/other");

		// src is in both the old and new entries, so it is neither added nor removed; other is new
		// and lib is gone.
		handler.setPropathEntries(new PropathEntry[] { src, other });
		assertArrayEquals(new IPath[] { at("other") }, handler.getAddedPaths());
		assertArrayEquals(new IPath[] { at("lib") }, handler.getRemovedPaths());
	}

	@Test
	public void cloneKeepsThePlatform() throws Exception {
		PropathEntry entry = new PropathEntry("dir");
		entry.setPlatformEntry(new PropathPlatformEntry("Linux"));
		// The clone must carry the platform entry over, not only kind and path.
		assertEquals("Linux", entry.clone().getPlatformEntry().getPlatform());
	}
}
