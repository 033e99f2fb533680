/*
 * Holds whether a PROPATH entry includes tooling, defaulting to true, plus a back-reference to its
 * owning PropathEntry, whose equals compares this flag and whose clone rebuilds it for the copy.
 */
package com.daltelin.pdt.project;

public class PropathIncludeToolingEntry {
		
	private boolean includeTooling = true;
	private PropathEntry parent;
	
	public PropathIncludeToolingEntry(PropathEntry parent) {
		this.parent = parent;
	}	
	
	public PropathIncludeToolingEntry(PropathEntry parent, boolean includeTooling) {
		this(parent);
		this.includeTooling = includeTooling;
	}
		
	public boolean isIncludeTooling() {
		return includeTooling;
	}

	public void setIncludeTooling(boolean includeTooling) {
		this.includeTooling = includeTooling;
	}
	
	public PropathEntry getParent() {
		return parent;
	}
}
