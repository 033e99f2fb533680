/*
 * Drives a language server on a throwaway project under /projects and checks, through the shared
 * code model, that edits, deletions and propath changes reach the model. Each test writes its
 * sources, then calls start, which writes .propath, connects a client and waits for initialize to
 * finish. After that, changed and watched send notifications, and model() reads the result back.
 * removeProject deletes the folder after every test.
 */
package org.galletro.abl.tools.lsp.internal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.FileChangeType;
import org.eclipse.lsp4j.FileEvent;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.TextDocumentContentChangeEvent;
import org.eclipse.lsp4j.VersionedTextDocumentIdentifier;
import org.galletro.abl.editor.contentassist.CodeModelInitializer;
import org.junit.After;
import org.junit.Test;

import com.daltelin.core.metadata.ICodeModel;

/**
 * The code model job through the server, on a project of the fixed workspace root /projects.
 */
public class CodeModelServerTest {
	/**
	 * The nanoTime suffix gives each test instance its own project name, which matters because
	 * model() looks the project up by this name in a singleton workspace.
	 */
	private final String name = "cmtest" + System.nanoTime();
	private final File project = new File("/projects", name);

	/**
	 * Builds one src propath entry; the tests pass paths starting with @{ROOT}, so they are
	 * resolved against the project folder.
	 */
	private static String entry(String path) {
		return "<propathentry kind=\"src\" path=\"" + path + "\" env=\"all\" platform=\"All\"/>";
	}

	private static void write(File file, String text) throws Exception {
		// Parent folders are created first, so a nested path such as src/added.p can be written
		// before its folder exists.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	/**
	 * Looks the model up again on every call, so each assertion sees whatever model the project
	 * holds at that moment rather than an earlier one.
	 */
	private ICodeModel model() {
		return CodeModelInitializer.getInstance().getWorkspaceProject().get(name).getCodeModelContext().getCodeModel();
	}

	/**
	 * Sends a single watched-file event with the file's URI, the way a client reports a disk
	 * change that was not made in the editor.
	 */
	private static void watched(File file, FileChangeType type, ABLLanguageServer server) {
		server.didChangeWatchedFiles(new DidChangeWatchedFilesParams(
				Collections.singletonList(new FileEvent(file.toURI().toString(), type))));
	}

	private static void changed(File file, String text, ABLLanguageServer server) {
		// The one change event carries the whole text with no range, so it replaces the document,
		// and version 2 follows the version 1 of an open.
		server.didChange(new DidChangeTextDocumentParams(new VersionedTextDocumentIdentifier(file.toURI().toString(), 2),
				Arrays.asList(new TextDocumentContentChangeEvent(text))));
	}

	/**
	 * .propath is written before initialize so that the first model build already sees these
	 * entries; the client's captured diagnostics and logs are not used here.
	 */
	private ABLLanguageServer start(String... propathEntries) throws Exception {
		write(new File(project, ".propath"), "<propath>" + String.join("", propathEntries) + "</propath>");
		ABLLanguageServer server = new ABLLanguageServer();
		server.connect(new DiagnosticsTest.Client());
		server.initialize(new InitializeParams()).get();
		return server;
	}

	@After
	public void removeProject() throws Exception {
		// Reverse sorted order visits children before their folders, because File.delete fails on
		// a folder that is not empty.
		try (var walk = Files.walk(project.toPath())) {
			walk.sorted(Collections.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	@Test
	public void changesDeletionsAndPropathReachTheModel() throws Exception {
		write(new File(project, "src/main.p"), "PROCEDURE p1:\nEND PROCEDURE.\n");
		write(new File(project, "lib/util.p"), "PROCEDURE p2:\nEND PROCEDURE.\n");
		// Only src is on the propath at first, so lib/util.p stays out of the model until
		// propath.xml adds lib.
		ABLLanguageServer server = start(entry("@{ROOT}/src"));
		assertNotNull(model().getProcedureForAbsolutePath(project + "/src/main.p"));

		File added = new File(project, "src/added.p");
		write(added, "PROCEDURE fresh:\nEND PROCEDURE.\n");
		// The file is written to disk before didChange is sent, so the text on disk matches the
		// edit.
		changed(added, "PROCEDURE fresh:\nEND PROCEDURE.\n", server);
		assertNotNull(model().getProcedureForAbsolutePath(added.getPath()));

		added.delete();
		watched(added, FileChangeType.Deleted, server);
		assertNull(model().getProcedureForAbsolutePath(added.getPath()));

		File propathXml = new File(project, "propath.xml");
		write(propathXml, "<propath>" + entry("@{ROOT}/src") + entry("@{ROOT}/lib") + "</propath>");
		watched(propathXml, FileChangeType.Changed, server);
		// The propath change is picked up asynchronously, so the test polls up to 100 times at 100
		// ms, about 10 seconds, before the final assert.
		for (int i = 0; i < 100 && model().getProcedureForAbsolutePath(project + "/lib/util.p") == null; i++)
			Thread.sleep(100);
		assertNotNull(model().getProcedureForAbsolutePath(project + "/lib/util.p"));
		// The new entries from propath.xml must also have been written into .propath.
		assertTrue(new String(Files.readAllBytes(new File(project, ".propath").toPath())).contains("@{ROOT}/lib"));
	}

	@Test
	public void editsKeepToTheBuildsFilesAndToEachNestedFolder() throws Exception {
		File a = new File(project, "src/a.p");
		write(a, "PROCEDURE p1:\nEND PROCEDURE.\n");
		// With both the root and src as entries, a.p is reachable as "a.p" through src and as
		// "src/a.p" through the root, and the edit has to keep both.
		ABLLanguageServer server = start(entry("@{ROOT}"), entry("@{ROOT}/src"));
		assertNotNull(model().getProcedure("a.p"));
		changed(a, "PROCEDURE p2:\nEND PROCEDURE.\n", server);
		assertNotNull(model().getProcedure("a.p"));
		assertNotNull(model().getProcedure("src/a.p"));

		// an include file is not read by the build, so an edit does not bring it into the model
		File include = new File(project, "src/common.i");
		write(include, "PROCEDURE p3:\nEND PROCEDURE.\n");
		changed(include, "PROCEDURE p3:\nEND PROCEDURE.\n", server);
		assertNull(model().getProcedureForAbsolutePath(include.getPath()));
	}
}
