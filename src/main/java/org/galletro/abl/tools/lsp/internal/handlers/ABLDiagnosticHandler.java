/*
 * Produces compile diagnostics by running the default target of the nearest build.xml with Ant and
 * turning its logged compile errors into LSP diagnostics. runANTBuild starts a thread that holds a
 * lock for the whole build, sends Ant output to a temp file through CustomAntLogger, then deletes
 * the temp files. parseBuildOutput reads that file, groups errors by file and publishes one list
 * per file, including an empty list for the document that started the build. The temp files and
 * document are fields set by the build thread and read by parseBuildOutput.
 */
package org.galletro.abl.tools.lsp.internal.handlers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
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

public class ABLDiagnosticHandler {
	private ABLClientConnection client;
	/**
	 * Points at this handler so the anonymous Runnable below, where this means the Runnable, can
	 * pass it to CustomAntLogger.
	 */
	private ABLDiagnosticHandler handler;
	private File tmpBuildOutput;
	private File tmpBuildError;	
	// the document whose open or change started the build
	private File document;
	private final static Logger log = LoggerFactory.getLogger(ABLDiagnosticHandler.class);	

	/**
	 * Holds only the most recently started build thread; each run replaces it.
	 */
	private Thread runner;	
	// one build at a time: the builds share the temp files
	private final ReentrantLock buildLock = new ReentrantLock();
	public ABLDiagnosticHandler (ABLClientConnection client) {
		this.client = client;
		this.handler = this;
	}	
	
	/**
	 * Each call starts a new thread, and the lock makes the threads build one after another.
	 */
	public void runANTBuild(String docURI) {
		log.info("run ant build");

		runner = new Thread(new Runnable() {
			public void run() {

				buildLock.lock();
				try {
					log.info("run ant build running");
					
					File file = new File(new URI(docURI));
					document = file;
					// the project directory is the nearest folder above the file that holds build.xml
					File pathProject = file.getParentFile();
					// Walks up from the file's folder, e.g. for /projects/p/src/a.p it checks src,
					// then p, then higher, stopping at the file-system root.
					while (pathProject.getParentFile() != null && !new File(pathProject, "build.xml").exists())
						pathProject = pathProject.getParentFile();
					
					File buildFile = new File(pathProject, "build.xml");
					log.info("buildFile:"+buildFile);
					// Returning here still runs the finally block, which releases the lock.
					if(!buildFile.exists()) {
						client.sendLogMessageNotification(MessageType.Error, "build.xml doesn't exist");
						return;
					}					    
				    
					
					tmpBuildOutput = File.createTempFile("tmp", "txt");	
					tmpBuildError = File.createTempFile("error", "txt");

					Project project = new Project();
					project.setUserProperty("ant.file", buildFile.getAbsolutePath());

					CustomAntLogger fileLogger = new CustomAntLogger(handler);

					PrintStream buildOutput = new PrintStream(tmpBuildOutput);
					PrintStream buildError = new PrintStream(tmpBuildError);
					fileLogger.setOutputPrintStream(buildOutput);
					fileLogger.setErrorPrintStream(buildError);
					// Ant messages at info level or more urgent reach the output file that
					// parseBuildOutput scans.
					fileLogger.setMessageOutputLevel(Project.MSG_INFO);
					project.addBuildListener(fileLogger);

					try {
						// Announces the start, initializes, registers the helper, parses
						// build.xml, runs its default target and announces the end to listeners; a
						// BuildException goes to the listeners instead of further up.
						project.fireBuildStarted();
						project.init();
						ProjectHelper helper = ProjectHelper.getProjectHelper();
						project.addReference("ant.projectHelper", helper);
						helper.parse(project, buildFile);
						project.executeTarget(project.getDefaultTarget());
						project.fireBuildFinished(null);
					} catch (BuildException e) {
						log.info("BuildException:"+e);
						project.fireBuildFinished(e);
					} finally {
						buildOutput.close();
						buildError.close();
					}
				} catch (URISyntaxException e) {
					log.info("URISyntaxException:"+e);
					e.printStackTrace();
				} catch (IOException e) {
					log.info("IOException:"+e);
					e.printStackTrace();					
				}
				finally {
					if(tmpBuildError != null && tmpBuildError.exists()) {
						log.info("tmpBuildError:"+tmpBuildError.delete());
					}
					if(tmpBuildOutput != null && tmpBuildOutput.exists()) {
						log.info("tmpBuildError:"+tmpBuildOutput.delete());
					}					
					// Unlocking in this finally block frees the lock on every path out of the
					// build.
					buildLock.unlock();
				}
			}
		}, "ABL Project Builder");
		runner.start();		
	}
	
	/**
	 * Each error record is five lines: one holding 'Error compiling file' with the path between
	 * its first two single quotes, one whose first integer token is the line number, two skipped
	 * lines and the message line.
	 */
	protected void parseBuildOutput() {
		try {
			log.info("parseBuildOutput");
			Scanner scanTmpFile = new Scanner (new FileReader(tmpBuildOutput.toString()));
			// all the errors of a file go out in one publish, which replaces the file's earlier list
			Map<URI, List<Diagnostic>> diagnostics = new LinkedHashMap<URI, List<Diagnostic>>();
			while (scanTmpFile.hasNextLine ()) {
			    String lineString = scanTmpFile.nextLine();
			    if(lineString.contains("Error compiling file")) {
			    	String[] splitToGetPath = lineString.split("'");
			    	String path = splitToGetPath[1];
			    	log.info("path:"+path);
			    	// A relative path is resolved against the server process's working directory.
			    	path=new File(path).getAbsolutePath();
			    	log.info("path:"+path);
			    	URI pathUri  = new File(path).toURI();
			    	log.info("pathURI:"+pathUri);			    	
			    	lineString = scanTmpFile.nextLine();
			    	log.info("lineString2:"+lineString);
			    	Scanner scanLine = new Scanner (lineString);
			    	while(!scanLine.hasNextInt()) {
			    		scanLine.next();
			    	}
			    	int lineNo = scanLine.nextInt();
			    	log.info("lineNo:"+lineNo);
			    	// the compiler counts lines from 1, LSP positions from 0
			    	Range range = new Range(new Position(lineNo-1,0),new Position(lineNo-1,0));
			    	lineString = scanTmpFile.nextLine(); //skip one line
			    	lineString = scanTmpFile.nextLine(); //skip one line
			    	lineString = scanTmpFile.nextLine(); //message			    	
			    	String message = lineString;
			    	log.info("message:"+message);
			    	// Errors are grouped by file URI in first-seen order, each with severity Error
			    	// and source ANT Build.
			    	diagnostics.computeIfAbsent(pathUri, uri -> new ArrayList<Diagnostic>()).add(new Diagnostic (range, message, DiagnosticSeverity.Error ,"ANT Build"));
					if(tmpBuildError.exists()) {
						log.info("tmpBuildError:"+tmpBuildError.delete());
					}
					if(tmpBuildOutput.exists()) {
						log.info("tmpBuildError:"+tmpBuildOutput.delete());
					}					
			    }
			}
			scanTmpFile.close();    			
			// a document without errors gets an empty list, which clears its earlier errors
			diagnostics.putIfAbsent(document.toURI(), new ArrayList<Diagnostic>());
			diagnostics.forEach(this::setABLDiagnostics);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	private void setABLDiagnostics (URI pathUri, List<Diagnostic> diagnostics) {
		
		log.info("diagnostics:"+diagnostics);
		PublishDiagnosticsParams publishDiagnostics = new PublishDiagnosticsParams (pathUri.toString(), diagnostics);
		log.info("publishDiagnostics:"+publishDiagnostics);			
		client.publishDiagnostics(publishDiagnostics);
			
		}

	
	public void handleOpen(DidOpenTextDocumentParams params) {
		log.info("handle open");
		// An open starts a build of the project as it is on disk; the document text in params is
		// not used.
		runANTBuild(params.getTextDocument().getUri());
		
	}

	public void handleChange(DidChangeTextDocumentParams params) {
		log.info("handle change");
		// Each change starts another full build; the changed text is not passed to it, so Ant sees
		// only what is on disk.
		runANTBuild(params.getTextDocument().getUri());
		
	}	

}
