package com.daltelin.core.pp;

import java.util.HashMap;
import java.util.Map;

/**
 * The preprocessor names of a source (&GLOBAL-DEFINE, &SCOPED-DEFINE) and their values; names are
 * case-insensitive.
 */
public class PreprocessorBlock {

	private final Map<String, String> names = new HashMap<String, String>();

	public void define(String name, String value) {
		names.put(name.toUpperCase(), value);
	}

	public void undefine(String name) {
		names.remove(name.toUpperCase());
	}

	/** @return the value of the name, null if it is not defined */
	public String getValue(String name) {
		return names.get(name.toUpperCase());
	}
}
