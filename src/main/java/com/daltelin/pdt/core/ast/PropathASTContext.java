package com.daltelin.pdt.core.ast;

import com.daltelin.core.runtime.IPropath;
import com.daltelin.pdt.core.ast.model.IASTContext;

/**
 * A parse context given by a propath; null when there is none.
 */
public class PropathASTContext implements IASTContext {

	private final IPropath propath;

	public PropathASTContext(IPropath propath) {
		this.propath = propath;
	}

	public IPropath getPropath() {
		return propath;
	}
}
