package com.daltelin.core.metadata;

/**
* Defines a browse widget.
*/
public interface IBrowseInfo extends IMemberInfo
{
	/**
	 * The query is available both as an object and by name.
	 */
	public IQueryInfo getQuery();
	public String getQueryName();
}
