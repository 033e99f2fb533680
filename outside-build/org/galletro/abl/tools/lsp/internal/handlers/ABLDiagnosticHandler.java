package org.galletro.abl.tools.lsp.internal.handlers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.eclipse.lsp4j.Diagnostic;
import org.eclipse.lsp4j.DiagnosticSeverity;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.MessageType;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.Range;
import org.galletro.abl.tools.lsp.internal.ABLClientConnection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ABLDiagnosticHandler{
	
	private ABLClientConnection client;
	private static final Logger log = LoggerFactory.getLogger(ABLDiagnosticHandler.class);
	private Thread runner;

	public ABLDiagnosticHandler(ABLClientConnection client) {
		this.client = client;
	}

	/**
	 * Runs 'ant build' on a background thread and reports the compile errors
	 * @param docURI
	 */
	public void runANTBuild(String docURI) {
		log.info("run ant build");
		// Every open or change starts a new build thread, and the field keeps only the latest.
		runner = new Thread(new Runnable() {

			public void run() {

				File tmpBuildOutput = null;
				File tmpBuildError = null;
				try {
					
					log.info("run ant build running");
					File file = new File(new URI(docURI));
					// the project directory is the nearest folder above the file that holds build.xml
					File pathRoot = file.getParentFile();
					while (pathRoot.getParentFile() != null && !new File(pathRoot, "build.xml").exists())
						pathRoot = pathRoot.getParentFile();

					log.info("pathRoot:" + pathRoot.toString());
					
					//Run the script 'ant build'
					ProcessBuilder pb = new ProcessBuilder("ant", "build");
					pb.directory(pathRoot);
					log.info("ProcessBuilder:" + pb);

					tmpBuildOutput = File.createTempFile("tmp", "txt");
					tmpBuildError = File.createTempFile("error", "txt");

					// Stdout and stderr go to separate temp files, and only stdout is parsed.
					pb.redirectOutput(tmpBuildOutput);
					pb.redirectError(tmpBuildError);

					Process process = pb.start();
					log.info("process:" + process);

					log.info("process waitfor() value:"+process.waitFor());
					
					// The process has already exited, so this second call returns the same exit
					// code at once. Output is parsed only on exit code 0.
					if(process.waitFor() == 0) {
						log.info("process wait over:" + pb);
						parseBuildOutput(tmpBuildOutput, file);
					}

				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					client.sendLogMessageNotification(MessageType.Error, "ant build failed: " + e.getMessage());
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				} finally {
					if (tmpBuildOutput != null && tmpBuildOutput.exists())
						tmpBuildOutput.delete();
					
					if (tmpBuildError != null && tmpBuildError.exists())
						tmpBuildError.delete();
				}

			}

		}, "ABL Project Builder");

		runner.start();

	}

	/**
	 * Reads the build output and publishes a diagnostic for each compile error
	 * @param tmpBuildOutput
	 * @param document the document whose open or change started the build
	 */
	protected void parseBuildOutput(File tmpBuildOutput, File document) {

		// all the errors of a file go out in one publish, which replaces the file's earlier list
		Map<URI, List<Diagnostic>> diagnostics = new LinkedHashMap<URI, List<Diagnostic>>();
		try (Scanner scanTmpFile = new Scanner(new FileReader(tmpBuildOutput.toString()))) {
			
			log.info("parseBuildOutput");
			
			while (scanTmpFile.hasNextLine()) {
				String lineString = scanTmpFile.nextLine();

				if (lineString.contains("Error compiling file")) {

					// The file path is taken from between the first pair of single quotes in the
					// header line.
					String[] splitToGetPath = lineString.split("'");

					String path = splitToGetPath[1];

					URI pathUri = new File(path).toURI();

					// The compiler block is read as: header line, a line starting with the line
					// number, two skipped lines, then the message line.
					String numberLine = scanTmpFile.nextLine();
					Scanner scanLine = new Scanner(numberLine);

					int lineNo = scanLine.nextInt();

					// the compiler counts lines from 1, LSP positions from 0; both ends sit at column 0
					Range range = new Range(new Position(lineNo - 1, 0), new Position(lineNo - 1, 0));

					scanTmpFile.nextLine();
					scanTmpFile.nextLine();

					String message = scanTmpFile.nextLine();

					diagnostics.computeIfAbsent(pathUri, uri -> new ArrayList<Diagnostic>()).add(new Diagnostic(range, message, DiagnosticSeverity.Error, "ANT Build"));

				}
			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		// a document without errors gets an empty list, which clears its earlier errors
		diagnostics.putIfAbsent(document.toURI(), new ArrayList<Diagnostic>());
		diagnostics.forEach(this::setABLDiagnostics);
		
	}

	/**
	 * Once we have the diagnostics message details we push the messages to the client
	 * @param pathUri
	 * @param diagnostics
	 */
	private void setABLDiagnostics(URI pathUri, List<Diagnostic> diagnostics) {

		// All the file's errors go in one publish, which replaces the client's diagnostics for that
		// URI.
		PublishDiagnosticsParams publishDiagnostics = new PublishDiagnosticsParams(pathUri.toString(),
				diagnostics);

		client.publishDiagnostics(publishDiagnostics);
	}
	
	/**
	 * On opening the file in editor, using 'ant build' to log the errors
	 * @param params
	 */
	public void handleOpen(DidOpenTextDocumentParams params) {
		
		log.info("handle open");
		runANTBuild(params.getTextDocument().getUri());

	}
	

	/**
	 * On changing the file in editor, using 'ant build' to log the errors
	 * @param params
	 */
	public void handleChange(DidChangeTextDocumentParams params) {

		log.info("handle change");
		runANTBuild(params.getTextDocument().getUri());

	}


}
