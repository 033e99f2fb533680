package com.daltelin.pdt.project;

/**
 * Build directory of a source (<code>src</code>) PROPATH entry; empty for the source directory itself.
 */
public class PropathBuildEntry {

	private String path;

	public PropathBuildEntry(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
