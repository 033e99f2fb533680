/*
 * Checks that opening a source makes the server run the project's build.xml and publish the errors
 * it prints as diagnostics, or log an error when the project has no build file. project writes a
 * build.xml that runs stubs/ablcompiler/ABLCompiler.java on the project folder and then any extra
 * Ant tasks. open writes the file and sends didOpen. Client keeps the results in futures, which
 * each test waits on with a timeout.
 */
package org.galletro.abl.tools.lsp.internal;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.MessageActionItem;
import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.MessageType;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.ShowMessageRequestParams;
import org.eclipse.lsp4j.TextDocumentItem;
import org.eclipse.lsp4j.services.LanguageClient;
import org.junit.Test;

public class DiagnosticsTest {

	/** A client that keeps the first diagnostics and the first log message it gets. */
	static class Client implements LanguageClient {
		/**
		 * complete sets the value only once, so later publishes are dropped and a test sees only
		 * the first result.
		 */
		final CompletableFuture<PublishDiagnosticsParams> diagnostics = new CompletableFuture<>();
		final CompletableFuture<MessageParams> log = new CompletableFuture<>();
		public void publishDiagnostics(PublishDiagnosticsParams p) { diagnostics.complete(p); }
		public void logMessage(MessageParams p) { log.complete(p); }
		public void telemetryEvent(Object o) { }
		public void showMessage(MessageParams p) { }
		public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams p) { return null; }
	}

	/**
	 * The file goes to disk before didOpen because the build reads the project folder from disk,
	 * not the text sent in the notification.
	 */
	static File open(ABLLanguageServer server, Path project, String name, String text) throws Exception {
		File source = project.resolve(name).toFile();
		Files.writeString(source.toPath(), text);
		server.didOpen(new DidOpenTextDocumentParams(new TextDocumentItem(source.toURI().toString(), "abl", 1, text)));
		return source;
	}

	/** A project three folders deep whose build.xml runs the compiler stand-in, then the given tasks. */
	static Path project(String tasks) throws Exception {
		// The project sits at group/demo under a fresh temporary folder, so each call gets its own
		// tree.
		Path project = Files.createDirectories(Files.createTempDirectory("abldiag").resolve("group/demo"));
		String stub = new File("stubs/ablcompiler/ABLCompiler.java").getAbsolutePath();
		// ${ant.file} is the build file's own path, so dirname sets src to the project folder;
		// java runs the single source file directly on that folder before the given tasks.
		Files.writeString(project.resolve("build.xml"), "<project default=\"build\"><target name=\"build\"><dirname property=\"src\" file=\"${ant.file}\"/>"
				+ "<exec executable=\"${java.home}/bin/java\"><arg value=\"" + stub + "\"/><arg value=\"${src}\"/></exec>"
				+ tasks + "</target></project>");
		return project;
	}

	@Test
	public void faultySourcePublishesDiagnosticsOnTheirLines() throws Exception {
		// a second error block for the same file
		Path project = project("<echo>Error compiling file '${src}/a.p' :\nLine 1 of a.p\nCompiler\n----\n** second</echo>");
		ABLLanguageServer server = new ABLLanguageServer();
		Client client = new Client();
		server.connect(client);
		File source = open(server, project, "a.p", "DEFINE VARIABLE x AS INTEGER NO-UNDO.\nx = 1.\nDISPLAY x\n");

		PublishDiagnosticsParams published = client.diagnostics.get(60, TimeUnit.SECONDS);
		assertEquals(source.toURI().toString(), published.getUri());
		assertEquals(2, published.getDiagnostics().get(0).getRange().getStart().getLine());
		assertEquals("** Statement starting on line 3 is missing its closing period or colon.",
				published.getDiagnostics().get(0).getMessage());
		assertEquals(0, published.getDiagnostics().get(1).getRange().getStart().getLine());
		assertEquals("** second", published.getDiagnostics().get(1).getMessage());
	}

	@Test
	public void cleanSourceGetsAnEmptyList() throws Exception {
		ABLLanguageServer server = new ABLLanguageServer();
		Client client = new Client();
		server.connect(client);
		// With no extra tasks and a well-formed statement, no error block is printed, yet an empty
		// diagnostics list must still be published for the file's URI.
		File source = open(server, project(""), "a.p", "DISPLAY 1.\n");

		PublishDiagnosticsParams published = client.diagnostics.get(60, TimeUnit.SECONDS);
		assertEquals(source.toURI().toString(), published.getUri());
		assertEquals(0, published.getDiagnostics().size());
	}

	@Test
	public void projectWithoutBuildFileGetsLogError() throws Exception {
		ABLLanguageServer server = new ABLLanguageServer();
		Client client = new Client();
		server.connect(client);
		// A bare temporary folder has no build.xml, so the server reports through logMessage
		// instead of publishing diagnostics.
		open(server, Files.createTempDirectory("abldiag"), "a.p", "DISPLAY 1.\n");

		MessageParams message = client.log.get(30, TimeUnit.SECONDS);
		assertEquals(MessageType.Error, message.getType());
		assertEquals("build.xml doesn't exist", message.getMessage());
	}
}
