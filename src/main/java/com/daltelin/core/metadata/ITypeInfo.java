/*
 * Describes a class or interface as a container with its package, supertype name, methods,
 * constructors, properties and events.
 */
package com.daltelin.core.metadata;

/**
 * Defines a class or interface file.
 */
public interface ITypeInfo extends ICodeContainerInfo {
	public String getPackageName();
	public boolean isInterface();
	public String getSuperTypeName();
	public IMethodInfo[] getMethods();
	public IMethodInfo[] getConstructors();
	public IVariableInfo[] getProperties();
	public IEventInfo[] getEvents();
}
