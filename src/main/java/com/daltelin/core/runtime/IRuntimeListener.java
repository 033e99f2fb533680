package com.daltelin.core.runtime;

/**
 * This interface is used for responding to the default IAVMRuntime.
 */
public interface IRuntimeListener 
{
	public void handleEvent(IRuntimeEvent event);
}
