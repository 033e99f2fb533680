package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTContext;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates the ASTs of ABL sources.
 */
public interface IASTManager {

	/**
	 * Parses a file: dlevel 1 gives the skeletal tree, other levels the full one, 8 also
	 * preprocesses.
	 * @return the compilation unit, null if the file can't be read or parsed
	 */
	ICompilationUnit createAST(File file, IASTContext context, IProgressMonitor monitor, int dlevel);
}
