/*
 * Holds one event handed to listeners: an integer type code and the object that raised it, both
 * fixed at construction and only read back afterwards.
 */
package com.daltelin.pdt.core;

public class OEEvent
{
	/**
	 * Type codes run from 1 to 12 and then resume at 31 to 35. Listeners compare getEventType()
	 * against these, and the constructor does not check that a code is one of them.
	 */
	public static final int OE_PLUGIN_START   		= 1;
	public static final int OE_PLUGIN_STOP    		= 2;
	public static final int OE_RUN4GL_RETURN   		= 3;
	public static final int OE_DEBUG_INITIATE   	= 4;
	public static final int OE_DEBUG_START    		= 5;
	public static final int OE_DEBUG_STOP    		= 6;
	public static final int OE_SAVE   				= 7;
	public static final int OE_RUN4GL_START    		= 8;
	public static final int OE_RUNTIME_START    	= 9;
	public static final int OE_RUNTIME_STOP    		= 10;
	public static final int OE_DEBUG_LINEBREAKPOINT = 11;
	public static final int OE_PROPATH_CHANGE   	= 12;
	public static final int OE_RUNTIME_CONNECT = 31;
	public static final int OE_COMPILE_BEFORE  = 32;
	public static final int OE_COMPILE_AFTER   = 33;
	public static final int OE_PROJECT_COMPILE_BEFORE = 34;
	public static final int OE_PROJECT_COMPILE_AFTER  = 35;
	
	private int eventtype;
	private Object eventsource;

	public OEEvent(int type, Object source)
	{
		eventsource = source;
		eventtype = type;
	}

	public int getEventType()
	{
		return eventtype; 
	}

	public Object getEventSource()
	{
		return eventsource; 
	}

}
