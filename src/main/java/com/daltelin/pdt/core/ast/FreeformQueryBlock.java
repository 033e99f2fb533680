/*
 * Wraps an analyze block and gives it a display name taken from its header; that name alone drives
 * ordering, equality and the hash code.
 */
package com.daltelin.pdt.core.ast;

public class FreeformQueryBlock implements Comparable<Object>{

	private AnalyzeBlock analyzeBlock;
	
	public AnalyzeBlock getAnalyzeBlock() {
		return analyzeBlock;
	}
	
	public FreeformQueryBlock(AnalyzeBlock analyzeBlock) {
		this.analyzeBlock = analyzeBlock;
	}
	
	public String toString() {
		/* Extract only the queryName from the header text. */
		String[] tokens = analyzeBlock.getHeaderText().split(" ");
		int length = tokens[3].length();
		String tokenIdentifier = tokens[3].substring(0, length - 2);
		return new StringBuilder("ON OPEN QUERY OF ").append(tokenIdentifier).toString();
	}

	@Override
	public int compareTo(Object o) {
		return toString().compareTo(o.toString());
	}
	
	@Override
	public boolean equals(Object obj) {	
		return toString().equals(obj.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
