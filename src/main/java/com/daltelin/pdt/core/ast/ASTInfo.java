package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTContext;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * What a parse works on: the input (its text or document), its modification stamp, the context and
 * the monitor; lexer is a loaded lexer kept for a later parse of the unchanged input.
 */
public class ASTInfo {

	private final Object input;
	private final long modificationStamp;
	private final IASTContext context;
	private final IProgressMonitor monitor;
	public OELexer lexer;

	public ASTInfo(Object input, long modificationStamp, IASTContext context, IProgressMonitor monitor) {
		this.input = input;
		this.modificationStamp = modificationStamp;
		this.context = context;
		this.monitor = monitor;
	}

	public Object getInput() {
		return input;
	}

	public long getModificationStamp() {
		return modificationStamp;
	}

	public IASTContext getASTContext() {
		return context;
	}

	public IProgressMonitor getMonitor() {
		return monitor;
	}
}
