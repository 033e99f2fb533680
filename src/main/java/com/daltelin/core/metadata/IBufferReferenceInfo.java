package com.daltelin.core.metadata;

/**
 * Defines how a buffer is referenced in a query.
 */
public interface IBufferReferenceInfo extends ICodeElementInfo {
	public IBufferInfo getBuffer();
	public String getBufferName();
	/**
	 * Included and excluded field names are reported as separate arrays.
	 */
	public String[] getFieldNames();
	public String[] getExcludedFieldNames();
}
