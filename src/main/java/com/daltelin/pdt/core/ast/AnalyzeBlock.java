/*
 * Holds a region of text by start offset and length, together with its header text and the length
 * of its footer, and orders regions by position.
 */
package com.daltelin.pdt.core.ast;

public class AnalyzeBlock implements Comparable<AnalyzeBlock>
{
	private String headerText;
	
	private int offset;
	
	private int length;
	
	private int footerTextLength;
	
	public int getFooterTextLength() {
		return footerTextLength;
	}

	public void setFooterTextLength(int footerTextLength) {
		this.footerTextLength = footerTextLength;
	}

	/**
	 * Length and footer length stay 0 until they are set.
	 */
	public AnalyzeBlock(int offset, String headerText)
	{
		this.offset = offset;
		this.headerText = headerText;
	}
	
	public AnalyzeBlock(int offset, int length)
	{
		this.offset = offset;
		this.length = length;
		this.headerText = "";
	}
	
	public String getHeaderText() 
	{
		return headerText;
	}
	
	public void setHeaderText(String headerText) 
	{
		this.headerText = headerText;
	}

	public int getOffset() 
	{
		return offset;
	}
	
	public void setOffset(int offset) 
	{
		this.offset = offset;
	}
	
	public int getLength() 
	{
		return length;
	}

	public void setLength(int length) 
	{
		this.length = length;
	}

	/**
	 * 
	 * @param offset of the analyze block
	 * @param length of the analyze block text
	 * @param headerText of the block.
	 */
	AnalyzeBlock(int offset,int length, String headerText) 
	{
		this.offset = offset;
		this.length = length;
		this.headerText = headerText;
	}

	/**
	 * Gives a negative gap when this region ends before o starts, 0 when o starts inside this
	 * region, and otherwise the difference of the starts. For example, this (10,5) against o at 20
	 * gives 15-20 = -5, and against o at 12 gives 0. This (10,10) against o at 20 gives 10-20 =
	 * -10, because its end only touches o.
	 */
	public int compareTo(AnalyzeBlock o) 
	{
		if(offset<o.offset && (offset+length)<o.offset)
			return offset+length-o.offset;
		else if(offset<=o.offset && (offset+length)>o.offset)
			return 0;
		else
			return offset-o.offset;
	}
	
	public String toString()
	{
		return new StringBuilder().append("[").append(offset).append(", ").append(length).append(", ").append(footerTextLength).append(", ").append(headerText).append("]").toString();
	}
}
