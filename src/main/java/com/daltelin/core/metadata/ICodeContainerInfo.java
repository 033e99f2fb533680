/*
 * A class or procedure file seen as a container of code elements. It gives the file's names and
 * paths and whether it is a procedure. It offers typed arrays for each kind of member it declares,
 * such as variables, buffers, datasets, queries, widgets and triggers.
 */
package com.daltelin.core.metadata;

/**
 * Defines a class file or procedure file.
 */
public interface ICodeContainerInfo extends ICodeElementInfo, Cloneable
{
	public String getName();
	public String getFullName();
	public String getFullPath(); 
	public boolean isProcedure();
	public IVariableInfo[] getVariables();
	public IAnnotationInfo[] getAnnotations();
	public IBrowseInfo[] getBrowses();
	public IBufferInfo[] getBuffers();
	public IStreamInfo[] getDataStreams();
	public IDatasetInfo[] getDatasets();
	public IDataSourceInfo[] getDataSources();
	public IFrameInfo[] getFrames();	
	public IQueryInfo[] getQueries();
	public ITempTableInfo[] getTempTables();
	public IWorkTableInfo[] getWorkTables();
	public IWidgetInfo[] getWidgets();
	public IHandleInfo[] getHandles();
	public ITriggerInfo[] getTriggers();	
	/**
	 * These return members of any kind together; the name lookups yield general code elements
	 * rather than one member type.
	 */
	public IMemberInfo[] getAllMembers();
	public ICodeElementInfo[] findMembers(String name);
	public ICodeElementInfo[] findMembers(String name, int mode);
	public String getRfilePath();
	public String getSourceFilePath();
	public boolean isInsidePL();
	public long getOffset();
	
	/**
	 * Returns the relative path of the container.
	 * @return
	 */
	public String getRelativePath();
	
}
