/*
 * Sends hover requests to one shared server for files in temporary folders and checks the first
 * string of each reply. The expected replies are keyword help text, a "test" placeholder for words
 * without help, and keywords reached through a preprocessor reference. write puts each file on
 * disk first, since the request carries only its URI. Positions are 0-based lines and characters.
 */
package org.galletro.abl.tools.lsp.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.galletro.langref.help.HelpManager;
import org.junit.Test;

public class HoverTest {

	/**
	 * One server serves all tests, but only keywordsOnAnyLineGetTheirHelp calls initialize; the
	 * other tests send hovers without it.
	 */
	static final ABLLanguageServer server = new ABLLanguageServer();

	static File write(String name, String text) throws Exception {
		Path project = Files.createTempDirectory("ablhover");
		return Files.writeString(project.resolve(name), text).toFile();
	}

	static String hover(File file, int line, int character) throws Exception {
		HoverParams params = new HoverParams(new TextDocumentIdentifier(file.toURI().toString()), new Position(line, character));
		// Unwraps the contents: the left side is a list of String-or-MarkedString, and the first
		// element's left side is the plain String.
		return server.hover(params).get(30, TimeUnit.SECONDS).getContents().getLeft().get(0).getLeft();
	}

	static final String PROCEDURE = "DEFINE VARIABLE cName AS CHARACTER NO-UNDO.\ncName = SUBSTRING(\"abc\", 1, 2).\nDISP cName.\n";

	@Test
	public void keywordsOnAnyLineGetTheirHelp() throws Exception {
		assertTrue(server.initialize(new InitializeParams()).get().getCapabilities().getHoverProvider().getLeft());
		File p = write("a.p", PROCEDURE);
		File cls = write("Foo.cls", "CLASS Foo:\n  METHOD PRIVATE VOID bar():\n  END METHOD.\nEND CLASS.\n");
		// an abbreviated statement on line 3, a function, an option and a modifier
		assertTrue(hover(p, 2, 1).startsWith("DISPLAY - Statement<br>Shows values"));
		assertTrue(hover(p, 1, 10).startsWith("SUBSTRING - Function<br>Gives the part"));
		assertEquals("NO-UNDO - Option for DEFINE VARIABLE<br>The variable keeps its value when a transaction is undone.",
				hover(p, 0, 38));
		// In "  METHOD PRIVATE VOID bar():", PRIVATE spans characters 9-15, and its help is looked
		// up for the enclosing METHOD.
		assertEquals("PRIVATE - Modifier for METHOD<br>Only the class itself can call the method.", hover(cls, 1, 10));
	}

	@Test
	public void wordWithoutHelpGetsPlaceholder() throws Exception {
		File p = write("a.p", PROCEDURE);
		// cName at character 6 and AS at character 22 both fall back to the placeholder.
		assertEquals("test", hover(p, 2, 6));
		assertEquals("test", hover(p, 0, 22));
	}

	@Test
	public void preprocessorValueCoversOnlyItsReference() throws Exception {
		File p = write("a.p", "&SCOPED-DEFINE T CHARACTER\nDEFINE VARIABLE cx AS {&T} NO-UNDO.\n");
		// Character 23 is the & inside {&T}, which expands to CHARACTER. In the expanded line,
		// CHARACTER spans 22-30, so the checks at 27 and 28 prove that positions after the
		// reference are mapped back to the source, where NO-UNDO starts at 27.
		assertTrue(hover(p, 1, 23).startsWith("CHARACTER - Data type"));
		assertTrue(hover(p, 1, 27).startsWith("NO-UNDO - Option for DEFINE VARIABLE"));
		assertTrue(hover(p, 1, 28).startsWith("NO-UNDO - Option for DEFINE VARIABLE"));
	}

	@Test
	public void helpManagerLoadsOnAnyFirstCallAndStripsEachEntity() {
		// Each call uses a fresh HelpManager, so the help loads on whatever getter is called
		// first.
		assertNotNull(new HelpManager().getModifier("PRIVATE", "METHOD"));
		// Each of the two &#160; entities must become a plain space.
		assertEquals("a b c", new HelpManager().stripHtmlFormatting("a&#160;b&#160;c"));
	}
}
