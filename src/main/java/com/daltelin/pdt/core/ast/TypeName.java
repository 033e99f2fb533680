package com.daltelin.pdt.core.ast;

/**
 * A data type or class name (AS type, RETURNS type, CLASS name, INHERITS, IMPLEMENTS, USING); its text is
 * the full name: a built-in type by its full keyword, a class name dotted.
 */
public class TypeName extends ASTNode
{
	private static final long serialVersionUID = 1L;

	private int typeKind;

	/** Sets the keyword type of a built-in data type, or CLASS for a class name. */
	public void setTypeKind(int typeKind)
	{
		this.typeKind = typeKind;
	}

	/** @return the keyword type of a built-in data type, or CLASS (363) for a class name */
	public int getTypeKind()
	{
		return typeKind;
	}

	@Override
	public String getName()
	{
		return getText();
	}
}
