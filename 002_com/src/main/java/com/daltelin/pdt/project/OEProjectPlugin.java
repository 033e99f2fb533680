package com.daltelin.pdt.project;

/**
 * The project plugin, run without OSGi: one instance. No workbench runs here, so there is no
 * model of workbench projects.
 */
public class OEProjectPlugin {

	public static final String PLUGIN_ID = "com.daltelin.pdt.project";

	private static final OEProjectPlugin plugin = new OEProjectPlugin();

	private final Bundle bundle = new Bundle();

	/** Stands for the plugin's bundle; only its name is known. */
	public static class Bundle {
		public String getSymbolicName() {
			return PLUGIN_ID;
		}
	}

	public static OEProjectPlugin getDefault() {
		return plugin;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/** The OpenEdge model of a workbench; null outside one. */
	public IOpenEdgeModel getOpenEdgeModel() {
		return null;
	}
}
