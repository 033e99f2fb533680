package com.daltelin.pdt.core.ast;

/**
 * An include reference {file.i [arguments]}; its text is the reference as written.
 */
public class IncludeReference extends ASTNode
{
	private static final long serialVersionUID = 1L;

	/** @return the file name of the reference */
	@Override
	public String getName()
	{
		String s = getText().replaceAll("^\\{|\\}$", "").trim();
		int i = s.indexOf(' ');
		return i < 0 ? s : s.substring(0, i);
	}
}
