package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IField;

/**
 * A FIELD clause of DEFINE TEMP-TABLE.
 */
public class FieldDeclaration extends AbstractDeclarationStatement implements IField
{
	private static final long serialVersionUID = 1L;
}
