package com.daltelin.pdt.core.ast;

/**
 * DEFINE TEMP-TABLE (or WORK-TABLE): FieldDeclaration and IndexDeclaration children; LIKE table in getLikeName.
 */
public class TemptableDeclaration extends AbstractDeclarationStatement
{
	private static final long serialVersionUID = 1L;
}
