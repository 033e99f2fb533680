/*
 * Serves one shared parser front end: createAST reads the whole file into a string, wraps it with
 * its timestamp, context and monitor in an ASTInfo, and hands both to OEParser.
 */
package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.ast.model.IASTContext;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates the ASTs of ABL sources through OEParser.
 */
public class ASTManager implements IASTManager {

	private static final ASTManager manager = new ASTManager();

	public static IASTManager getASTManager() {
		return manager;
	}

	public ICompilationUnit createAST(File file, IASTContext context, IProgressMonitor monitor, int dlevel) {
		try {
			// Decodes the bytes with the platform default charset.
			String source = new String(Files.readAllBytes(file.toPath()));
			ASTInfo info = new ASTInfo(source, file.lastModified(), context, monitor);
			return new OEParser(new StringReader(source), info, dlevel).createAST();
		}
		catch (Exception e) {
			// Any failure, whether reading or parsing, is logged and turns into null, as
			// IASTManager documents.
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, "Could not parse " + file);
			return null;
		}
	}
}
