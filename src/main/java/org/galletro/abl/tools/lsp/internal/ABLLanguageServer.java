/*
 * Runs the ABL language server over stdin and stdout, serving the text-document and workspace
 * sides itself. main wires the launcher, and connect builds the diagnostic handler before any
 * message is read; initialize sets up the shared code model. Opens and edits start an Ant build
 * through the diagnostic handler, and edits of ABL sources in known projects also refresh the code
 * model. Hovers run off the message thread, and watched-file events keep the code model's sources,
 * propaths and projects in step.
 */
package org.galletro.abl.tools.lsp.internal;

import com.daltelin.pdt.project.codeinfo.CodeModelBuildManager;
import com.daltelin.pdt.project.codeinfo.reader.FileWalker;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.DidSaveTextDocumentParams;
import org.eclipse.lsp4j.FileChangeType;
import org.eclipse.lsp4j.FileEvent;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.TextDocumentSyncKind;
import org.eclipse.lsp4j.launch.LSPLauncher;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageClientAware;
import org.eclipse.lsp4j.services.LanguageServer;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.eclipse.lsp4j.services.WorkspaceService;
import org.galletro.abl.editor.contentassist.CodeModelInitializer;
import org.galletro.abl.handlers.HoverHandler;
import org.galletro.abl.text.ProjectUtil;
import org.galletro.abl.tools.lsp.internal.handlers.ABLDiagnosticHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ABL language server; speaks LSP on stdin/stdout.
 */
public class ABLLanguageServer implements LanguageServer, LanguageClientAware, TextDocumentService, WorkspaceService {
	private static final Logger log = LoggerFactory.getLogger(ABLLanguageServer.class);
	private ABLDiagnosticHandler diagnosticHandler;

	public static void main(String[] args) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		// stdout carries the protocol, anything else printed goes to stderr
		System.setOut(System.err);
		ABLLanguageServer server = new ABLLanguageServer();
		// The launcher writes to the saved stdout stream, so protocol output is not affected by
		// the redirect above.
		var launcher = LSPLauncher.createServerLauncher(server, in, out);
		// connect runs before listening starts, so diagnosticHandler is set before the first
		// didOpen or didChange can arrive.
		server.connect(launcher.getRemoteProxy());
		// Blocks until the connection ends.
		launcher.startListening().get();
	}

	@Override
	public void connect(LanguageClient client) {
		diagnosticHandler = new ABLDiagnosticHandler(new ABLClientConnection(client));
	}

	@Override
	public CompletableFuture<InitializeResult> initialize(InitializeParams params) {
		ServerCapabilities capabilities = new ServerCapabilities();
		// Full sync means each change event carries the document's whole text, which didChange
		// passes on as the first change's text.
		capabilities.setTextDocumentSync(TextDocumentSyncKind.Full);
		capabilities.setHoverProvider(true);
		// The code model is set up before the initialize result is returned.
		CodeModelInitializer.getInstance().initialize();
		return CompletableFuture.completedFuture(new InitializeResult(capabilities));
	}

	@Override
	public CompletableFuture<Object> shutdown() {
		return CompletableFuture.completedFuture(null);
	}

	@Override
	public void exit() {
		log.info("exit");
		// Ends the process with status 0 whether or not shutdown came first.
		System.exit(0);
	}

	@Override
	public TextDocumentService getTextDocumentService() {
		return this;
	}

	@Override
	public WorkspaceService getWorkspaceService() {
		return this;
	}

	@Override
	public void didOpen(DidOpenTextDocumentParams params) {
		diagnosticHandler.handleOpen(params);
	}

	@Override
	public void didChange(DidChangeTextDocumentParams params) {
		diagnosticHandler.handleChange(params);
		URI uri = URI.create(params.getTextDocument().getUri());
		String project = ProjectUtil.getProjectName(new File(uri));
		// Only files with a source extension in a project the code model knows are re-read; every
		// document still gets the build started above.
		if (isABLSource(uri) && CodeModelInitializer.getInstance().getWorkspaceProject().containsKey(project))
			CodeModelInitializer.getInstance().updateCodeModel(uri, params.getContentChanges().get(0).getText(), project);
	}

	private static boolean isABLSource(URI uri) {
		return FileWalker.hasExtension(uri.getPath(), CodeModelBuildManager.SOURCE_EXTENSIONS);
	}

	@Override
	public CompletableFuture<Hover> hover(HoverParams params) {
		File file = new File(URI.create(params.getTextDocument().getUri()));
		// Each hover builds its own HoverHandler and runs asynchronously, so the message thread is
		// not held while help is looked up.
		return CompletableFuture.supplyAsync(() -> new HoverHandler().hover(params, file));
	}

	@Override
	public void didClose(DidCloseTextDocumentParams params) {
	}

	@Override
	public void didSave(DidSaveTextDocumentParams params) {
	}

	@Override
	public void didChangeConfiguration(DidChangeConfigurationParams params) {
	}

	@Override
	public void didChangeWatchedFiles(DidChangeWatchedFilesParams params) {
		CodeModelInitializer codeModel = CodeModelInitializer.getInstance();
		for (FileEvent event : params.getChanges()) {
			URI uri = URI.create(event.getUri());
			File file = new File(uri);
			String name = file.getName();
			String project = ProjectUtil.getProjectName(file);
			// The checks are tried in order and only the first match acts: a deleted source leaves
			// the code model, a created or changed propath.xml refreshes the project's propath, a
			// deleted propath.xml is ignored, and a new .propath adds the project and builds its
			// code model.
			if (event.getType() == FileChangeType.Deleted && isABLSource(uri))
				codeModel.removeFromCodeModel(uri, project);
			else if (event.getType() != FileChangeType.Deleted && name.equals("propath.xml"))
				codeModel.updateProjectPropath(uri, project);
			else if (event.getType() == FileChangeType.Created && name.equals(".propath")) {
				codeModel.addProjects(project);
				// The project is added before its code model is built.
				codeModel.buildProjectCodeModel(project);
			}
		}
	}
}
