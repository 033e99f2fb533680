package com.daltelin.pdt.core.util;

import java.util.Locale;

/**
 * Helpers shared by the code model classes.
 */
public final class CorePdtUtil {

	private CorePdtUtil() {
	}

	/**
	 * A shallow copy of the array, keeping its component type; null stays null.
	 */
	public static Object[] cloneArray(Object[] array) {
		return array == null ? null : array.clone();
	}

	/**
	 * ABL identifiers compare without regard to case.
	 */
	public static boolean equivalentABLIdentifier(String first, String second) {
		return first == null ? second == null : first.equalsIgnoreCase(second);
	}

	/**
	 * The form of an identifier used for hashing: lower case, and "" for null.
	 */
	public static String normalizeABLIdentifier(String identifier) {
		return identifier == null ? "" : identifier.toLowerCase(Locale.ROOT);
	}
}
