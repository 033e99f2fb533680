package com.daltelin.pdt.core.ast;

/**
 * An internal procedure (PROCEDURE name ... END).
 */
public class ProcedureDeclaration extends CallableDeclaration
{
	private static final long serialVersionUID = 1L;
}
