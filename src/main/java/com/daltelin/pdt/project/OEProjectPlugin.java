package com.daltelin.pdt.project;

/**
 * The project plugin, run without OSGi: one instance. No workbench runs here, so there is no
 * model of workbench projects.
 */
public class OEProjectPlugin {

	private static final OEProjectPlugin plugin = new OEProjectPlugin();

	public static OEProjectPlugin getDefault() {
		return plugin;
	}

	/** The OpenEdge model of a workbench; null outside one. */
	public IOpenEdgeModel getOpenEdgeModel() {
		return null;
	}
}
