package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.IParameterInfo;

/**
 * Shared constants and string helpers of the metadata classes.
 */
public final class CodeInfoUtil {

	public static final IParameterInfo[] EMPTY_PARAMETERINFOS = new IParameterInfo[0];

	private CodeInfoUtil() {
	}

	/**
	 * Appends the elements separated by ", "; a null array appends nothing.
	 */
	public static void fillArrayString(StringBuilder buffer, Object[] elements) {
		if (elements == null)
			return;
		for (int i = 0; i < elements.length; i++) {
			if (i > 0)
				buffer.append(", ");
			buffer.append(elements[i]);
		}
	}
}
