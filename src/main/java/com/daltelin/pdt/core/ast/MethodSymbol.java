/*
 * Symbol for a procedure or function that also stores the signature read from its declaration
 * node, which must be a CallableDeclaration.
 */
package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

/**
 * Method (procedure/function) symbol
 */
public class MethodSymbol extends Symbol {

	private String signature;
	
	public MethodSymbol(String name, int kind, String type, IASTNode methodNode) {
		super(name, kind, type);
		
		signature = ((CallableDeclaration) methodNode).getSignature();
	}
	
	@Override
	public String getSignature() {
		return signature;
	}

}
