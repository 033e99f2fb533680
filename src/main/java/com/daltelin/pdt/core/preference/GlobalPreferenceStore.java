/*
 * Wraps a configuration-scope preference store for the node com.daltelin.pdt.core, so values are
 * shared across workspaces. A single instance is created on the first getInstance call and reused
 * after that. Each setValue writes and then saves at once, and a save failure is logged rather
 * than thrown.
 */
package com.daltelin.pdt.core.preference;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.IOException;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Preferences kept in the configuration scope under com.daltelin.pdt.core, not per workspace.
 */
public class GlobalPreferenceStore {
	
	private static GlobalPreferenceStore globalPreferencetore = null;
	
	private IPreferenceStore store = null;
	
	public GlobalPreferenceStore() {
		store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "com.daltelin.pdt.core");
	}
	
	public static GlobalPreferenceStore getInstance() {
		if (globalPreferencetore == null) {
			globalPreferencetore = new GlobalPreferenceStore();
		}
		return globalPreferencetore;
	}
	
	public void setValue(String key, String value) {
		store.setValue(key, value);
		save();
	}
	
	public void setValue(String key, boolean value) {
		store.setValue(key, value);
		save();
	}
	
	public String getString(String key, String defaultValue) {
		// An empty stored string counts as unset. An unset string key reads as empty, so it also
		// returns defaultValue.
		return "".equals(store.getString(key)) ? defaultValue : store.getString(key);
	}
	
	public boolean getBoolean(String key) {
		return store.getBoolean(key);
	}
	
	private void save() {
		// The cast holds because the constructor always assigns a ScopedPreferenceStore.
		try {
			((ScopedPreferenceStore)store).save();
		} catch (IOException e){
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, "Error occurred while saving the preferences");
		}
	}
	
	public IPreferenceStore getPreferenceStore() {
		return store;
	}
}
