package org.galletro.abl.tools.lsp.internal.handlers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Scanner;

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
	private ABLDiagnosticHandler handler;
	private File tmpBuildOutput;
	private File tmpBuildError;	
	private final static Logger log = LoggerFactory.getLogger(ABLDiagnosticHandler.class);	

	private Thread runner;	
	public ABLDiagnosticHandler (ABLClientConnection client) {
		this.client = client;
		this.handler = this;
	}	
	
	public void runANTBuild(String docURI) {
		log.info("run ant build");

		runner = new Thread(new Runnable() {
			public void run() {

				try {
					log.info("run ant build running");
					
					File file = new File(new URI(docURI));
					// the project directory is made of the first two path segments below the root
					Path pathRoot=file.toPath().getRoot();
					Path pathProject=Paths.get(pathRoot.toString(),file.toPath().getName(0).toString(),file.toPath().getName(1).toString());
					
					File buildFile = new File(Paths.get(pathProject.toString(),"build.xml").toString());
					log.info("buildFile:"+buildFile);
					if(!buildFile.exists()) {
						client.sendLogMessageNotification(MessageType.Error, "build.xml doesn't exist");
						return;
					}					    
				    
					
					tmpBuildOutput = File.createTempFile("tmp", "txt");	
					tmpBuildError = File.createTempFile("error", "txt");

					Project p = new Project();
					p.setUserProperty("ant.file", buildFile.getAbsolutePath());

					CustomAntLogger fileLogger = new CustomAntLogger(handler);

					fileLogger.setOutputPrintStream(new PrintStream(tmpBuildOutput));
					fileLogger.setErrorPrintStream(new PrintStream(tmpBuildError));
					fileLogger.setMessageOutputLevel(Project.MSG_INFO);
					p.addBuildListener(fileLogger);

					try {
						p.fireBuildStarted();
						p.init();
						ProjectHelper helper = ProjectHelper.getProjectHelper();
						p.addReference("ant.projectHelper", helper);
						helper.parse(p, buildFile);
						p.executeTarget(p.getDefaultTarget());
						p.fireBuildFinished(null);
					} catch (BuildException e) {
						log.info("BuildException:"+e);
						p.fireBuildFinished(e);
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
				}
			}
		}, "ABL Project Builder");
		runner.start();		
	}
	
	protected void parseBuildOutput() {
		try {
			log.info("parseBuildOutput");
			Scanner scanTmpFile = new Scanner (new FileReader(tmpBuildOutput.toString()));
			while (scanTmpFile.hasNextLine ()) {
			    String lineString = scanTmpFile.nextLine();
			    if(lineString.contains("Error compiling file")) {
			    	String[] splitToGetPath = lineString.split("'");
			    	String path = splitToGetPath[1];
			    	log.info("path:"+path);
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
			    	setABLDiagnostics(range,message,DiagnosticSeverity.Error,pathUri);
					if(tmpBuildError.exists()) {
						log.info("tmpBuildError:"+tmpBuildError.delete());
					}
					if(tmpBuildOutput.exists()) {
						log.info("tmpBuildError:"+tmpBuildOutput.delete());
					}					
			    }
			}
			scanTmpFile.close();    			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	private void setABLDiagnostics (Range range, String message, DiagnosticSeverity severity, URI pathUri) {
		
		Diagnostic diagnostics = new Diagnostic (range, message, severity ,"ANT Build");
		log.info("diagnostics:"+diagnostics);
		PublishDiagnosticsParams publishDiagnostics = new PublishDiagnosticsParams (pathUri.toString(), Arrays.asList(diagnostics));
		log.info("publishDiagnostics:"+publishDiagnostics);			
		client.publishDiagnostics(publishDiagnostics);
			
		}

	
	public void handleOpen(DidOpenTextDocumentParams params) {
		log.info("handle open");
		runANTBuild(params.getTextDocument().getUri());
		
	}

	public void handleChange(DidChangeTextDocumentParams params) {
		log.info("handle change");
		runANTBuild(params.getTextDocument().getUri());
		
	}	

}
