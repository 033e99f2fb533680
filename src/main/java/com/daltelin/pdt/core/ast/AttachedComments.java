package com.daltelin.pdt.core.ast;

/**
 * The comments written just before a node.
 */
public class AttachedComments
{
	private final String text;

	public AttachedComments(String text)
	{
		this.text = text;
	}

	/** @return the comment text without comment delimiters, "" if none */
	public String getFormattedComments()
	{
		if (text == null)
			return "";
		return text.replaceAll("/\\*+|\\*+/|^//", "").trim();
	}
}
