package com.daltelin.pdt.core;

import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The common services plugin, run without OSGi: one instance, and logging to slf4j.
 */
public class OECommonServicesPlugin {

	public static final String PLUGIN_ID = "com.daltelin.pdt.core";

	private static final OECommonServicesPlugin plugin = new OECommonServicesPlugin();

	private static final Logger logger = LoggerFactory.getLogger(OECommonServicesPlugin.class);

	private final Bundle bundle = new Bundle();

	/** Stands for the plugin's bundle; only its name is known. */
	public static class Bundle {
		public String getSymbolicName() {
			return PLUGIN_ID;
		}
	}

	public static OECommonServicesPlugin getDefault() {
		return plugin;
	}

	public Bundle getBundle() {
		return bundle;
	}

	/** No store without a workbench, so CorePreferences answers from its defaults. */
	public IPreferenceStore getPreferenceStore() {
		return null;
	}

	public static void log(Throwable e, String pluginId) {
		log(e, pluginId, e == null ? null : e.getMessage());
	}

	public static void log(Throwable e, String pluginId, String message) {
		logger.error("[{}] {}", pluginId, message, e);
	}

	public static void log(Throwable e, String pluginId, String message, int code) {
		logger.error("[{}] {} ({})", pluginId, message, code, e);
	}

	public static void log(String pluginId, String message) {
		logger.info("[{}] {}", pluginId, message);
	}
}
