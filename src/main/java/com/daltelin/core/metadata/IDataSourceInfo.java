/*
 * A data source that reads through a named query and a list of buffers, each available by name or
 * resolved.
 */
package com.daltelin.core.metadata;

/**
 * Defines a datasource.
 */
public interface IDataSourceInfo extends IMemberInfo {
	public String getQueryName();
	public IQueryInfo getQuery();
	public String[] getBufferNames();
	public IBufferInfo[] getBuffers();
}
