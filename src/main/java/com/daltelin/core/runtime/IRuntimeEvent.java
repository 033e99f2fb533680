/*
 * A runtime event: an integer type code and the object that raised it.
 */
package com.daltelin.core.runtime;

public interface IRuntimeEvent 
{
	public static final int RUNTIME_READY = 6;
	public static final int RUNTIME_START = 7;	
	public static final int RUNTIME_STOP = 8;	

    public int getEventType();

    public Object getEventSource();
}
