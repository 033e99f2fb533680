/*
 * A handle variable exposing its attributes, methods and events, and whether it is a system
 * handle.
 */
package com.daltelin.core.metadata;

/**
 * Defines an ABL widget handle.
 */
public interface IHandleInfo extends IVariableInfo {
	public IAttributeInfo[] getAttributes();
	public IMethodInfo[] getMethods();
	public IEventInfo[] getEvents();
	public boolean isSystemHandle();
}
