/*
 * Broadcasts integer-coded events to registered listeners. sendOEEvent wraps the type and source
 * in a single OEEvent and hands it to each listener in turn, on the calling thread.
 */
package com.daltelin.pdt.core;

import org.eclipse.core.runtime.ListenerList;

/**
 * OEExternal is a class which allows external entities to hook into the PDSOE event system
 */
public class OEExternal
{
	/**
	 * Identity mode compares listeners by reference, so registering the same object twice keeps
	 * one entry; null listeners are ignored on add and remove.
	 */
	private ListenerList listeners = new ListenerList(ListenerList.IDENTITY);
	private static OEExternal instance;
	
	public static OEExternal getDefault()
	{
		if (instance == null) { instance = new OEExternal(); }
		return instance;
	}
	
	public void addOEListener(OEListener listener)
	{
		if (listener != null)
			listeners.add(listener);
	}
	public void removeOEListener(OEListener listener)
	{
		if (listener != null)
			listeners.remove(listener);
	}

	public void sendOEEvent(int event, Object source)
	{
		OEEvent oeEvent = new OEEvent(event,source);
		Object[] listArr = listeners.getListeners();
		for (Object l : listArr)
			((OEListener)l).handleEvent(oeEvent);
	}

}
