package com.daltelin.core.metadata;

/**
 * Helpers for class and type names.
 */
public final class OOABLUtil {

	private OOABLUtil() {
	}

	/**
	 * The name as shown to users: nested type names ("Outer+Inner") are shown with a dot.
	 */
	public static String getDisplayTypeName(String typeName) {
		return typeName == null ? null : typeName.replace('+', '.');
	}
}
