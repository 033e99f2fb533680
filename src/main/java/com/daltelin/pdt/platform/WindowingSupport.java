package com.daltelin.pdt.platform;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * Interface to implement OS specific methods for windowing, for example using JNI calls. 
 *
 *
 */
public interface WindowingSupport {
	
	/**
	 * handle is the window handle as decimal text. The window is moved into composite and its
	 * handle is returned.
	 */
	public int dockProgressWindow(Composite composite, String handle, String pTxt);
	
	public boolean setWindowPos(int hWnd, int hWndInsertAfter, int X, int Y, int cx, int cy, int uFlags);
	
	public boolean reposWindow(Composite composite, int win);

	public void setParent(long hWndChild, long hWndNewParent);

	public void setParentWindows(int hCurrentParent, int hNewParent);

	/**
	 * @param hParent
	 * @param keepVisible
	 * @param exceptHwnd
	 * @return List of windows that was closed and were visible
	 */
	public List closeWindows(int hParent, boolean keepVisible, int exceptHwnd);

	/**
	 * Same as closeWindows, but no window is exempt from closing.
	 */
	public List closeAllWindows(long hParent, boolean keepVisible);

	/**
	 * Takes the list returned by closeWindows.
	 */
	public void showWindows(List list);
	public void sendMessage(int hWnd, int Msg, int wParam, int lParam);
	/**
	 * Returns the owner window belonging to the given thread, or 0 if none is found.
	 */
	public int getProgressOwnerWindow(int threadId);
	public boolean bringWindowToTop(long hWnd);
	public boolean SetForegroundWindow(long hWnd);
	public int findWindow(int hWnd, String windowTitle);
	public boolean isValidWindow(int hWnd);
	public boolean enableWindow(long hWnd, boolean enabled);
	public int getForeGroundWindow();
	public int GetWindowThreadProcessId(int hWnd, int[] lpdwProcessId);
}
