/*
 * One column of an index, with its position in the index and its sort direction.
 */
package com.daltelin.core.metadata;

/**
 * Defines the index entry.
 */
public interface IIndexEntryInfo extends ICodeElementInfo {
	public String getColumnName();
	public int getPosition();
	public boolean isAscending();
}
