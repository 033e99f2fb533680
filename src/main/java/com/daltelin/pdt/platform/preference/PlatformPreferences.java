/*
 * A single lazily created instance wraps the plugin's preference store, with default values taken
 * from a properties resource bundle. initDefaults registers every bundle entry as a store default.
 * getPreference returns the bundle value while the store still holds the default, and the stored
 * string otherwise.
 */
package com.daltelin.pdt.platform.preference;

import com.daltelin.pdt.platform.PlatformPlugin;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Retrieves platform preferences
 */

public class PlatformPreferences {
	
	public static final String TERMINAL_PROGRAM = "terminal_program";
	public static final String CUSTOM_TERMINAL = "custom_terminal"; 
	
	/**
	 * Both fields are filled when the singleton is first built, so the plugin store and the bundle
	 * are looked up on the first getDefault call.
	 */
	private IPreferenceStore store = PlatformPlugin.getDefault().getPreferenceStore();
	private static final String RESOURCE_BUNDLE = "com.daltelin.pdt.platform.preference.defaults";
	private ResourceBundle defaults = ResourceBundle.getBundle(RESOURCE_BUNDLE);
	private static PlatformPreferences instance;
	
	private PlatformPreferences() {
		// hidden constructor
	}
	
	public void initDefaults() {
		Enumeration keys = defaults.getKeys();
		while (keys.hasMoreElements()) {
			String name = (String)keys.nextElement();
			store.setDefault(name, getDefaultPreference(name));
		}
	}

	public String getPreference(String name) {
		// While the store reports the default, the value comes straight from the bundle rather
		// than from the store's own default.
		return store.isDefault(name) ? getDefaultPreference(name) : store
				.getString(name);
	}

	public void setPreference(String name, String value) {
		store.setValue(name, value);
	}

	public String getDefaultPreference(String key) {
		try {
			return defaults.getString(key);
		} catch (MissingResourceException e) {
			// A key missing from the bundle gives a marker instead of null; for example,
			// "terminal_program" gives "!terminal_program!".
			return "!" + key + "!";
		}
	}
	
	public IPreferenceStore getStore() {
		return store;
	}
	
	public static PlatformPreferences getDefault() {
		// Created on the first call and returned unchanged afterwards.
		if (instance == null) {
			instance = new PlatformPreferences();
		}
		return instance;
	}
	
}
