/*
 * Implements the windowing operations for Windows by calling SWT's win32 OS bindings directly.
 * Native handles are narrowed to int in most methods. dockProgressWindow reparents a window, given
 * by its handle text, into an SWT composite and sizes it to fill the composite. closeWindows first
 * detaches and hides a parent's children and then sends each of them close messages. It returns
 * the ones that were visible and still have no parent, which showWindows can later show again.
 * Other methods search top-level or child windows by class name, thread or title.
 */
package com.daltelin.pdt.platform.win64;

import com.daltelin.pdt.platform.WindowingSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;

public class OSwindow implements WindowingSupport {

	/**
	 * Byte size of the buffer used to read class names and titles; longer text is cut to this
	 * length.
	 */
	private static final int BUFFER_SIZE = 512;

	public static final int WM_CLOSE = 0x0010;
	
	public int dockProgressWindow(Composite composite, String handle, String pTxt) {

		char[] className = "ProMainWin".toCharArray();
		char[] subwindow = pTxt.toCharArray();

		OS.FindWindowW(className, subwindow);

		// Parses the handle as a decimal number after removing spaces, newlines and carriage
		// returns, so " 1234\r\n" gives 1234. Text that is not a number throws
		// NumberFormatException.
		int win = Integer.parseInt(handle.replaceAll(" ", "").replaceAll("\\\n", "").replaceAll("\\\r", ""));

		OS.SetParent(win, composite.handle);

		reposWindow(composite, win);

		return win;

	}

	public boolean setWindowPos(int hWnd, int hWndInsertAfter, int X, int Y, int cx, int cy, int uFlags) {
		
		return OS.SetWindowPos(hWnd, hWndInsertAfter, X, Y, cx, cy, uFlags);
		
	}
	
	public boolean reposWindow(Composite composite, int win) {
		
		Point p = composite.getSize();
		// Places the window at the parent's origin with the composite's size. With flags 0, the
		// window is also moved in z-order after handle 0.
		return OS.SetWindowPos(win, 0, 0, 0, p.x, p.y, 0);

	}

	public void setParent(long hWndChild, long hWndParent) {
		OS.SetParent(hWndChild, hWndParent);
	}

	public void setParentWindows(int hCurrentParent, int hNewParent) {
		// Each pass asks again for the first child, because reparenting removes that child from
		// the old parent; the loop ends once the old parent has no children.
		int hwnd = (int)OS.GetWindow(hCurrentParent, OS.GW_CHILD);
		while (hwnd != 0) {
			OS.SetParent(hwnd, hNewParent);
			hwnd = (int)OS.GetWindow(hCurrentParent, OS.GW_CHILD);
		}
	}

	public List closeWindows(int hParent, boolean keepVisible, int exceptHwnd) {

		List list = new ArrayList();
		List windows = new ArrayList();
		List visibleWindows = new ArrayList();

		boolean windowIsVisible;
		
		int hwnd = (int)OS.GetWindow(hParent, OS.GW_CHILD);

		while (hwnd != 0) {
			// Visibility comes from the WS_VISIBLE style bit and is recorded before the window is
			// hidden.
			windowIsVisible = (OS.GetWindowLong(hwnd, OS.GWL_STYLE) & OS.WS_VISIBLE) != 0;
			if (windowIsVisible) {
				visibleWindows.add(new Integer(hwnd));
				OS.ShowWindow(hwnd, OS.SW_HIDE);
			}
			windows.add(new Integer(hwnd));
			// Detaching the window is what lets the next GW_CHILD query return a different child
			// and the loop finish.
			OS.SetParent(hwnd, 0);
			hwnd = (int)OS.GetWindow(hParent, OS.GW_CHILD);
		}
		
		for (Iterator iter = windows.iterator(); iter.hasNext();) {
			hwnd = ((Integer)iter.next()).intValue();
			// An exceptHwnd of 0 means every detached window is sent WM_CLOSE and then SC_CLOSE,
			// each through a synchronous SendMessage.
			if (exceptHwnd == 0 || exceptHwnd != hwnd) {
				sendMessage(hwnd, WM_CLOSE, 0, 0);
				sendMessage(hwnd, OS.WM_SYSCOMMAND, OS.SC_CLOSE, 0);
			}
			windowIsVisible = visibleWindows.contains(new Integer(hwnd));
			// Only windows that were visible before and still report no parent go into the result;
			// keepVisible shows them again at once.
			if (OS.GetParent(hwnd) == 0 && windowIsVisible) {
				list.add(new Integer(hwnd));
				if (keepVisible) {
					OS.ShowWindow(hwnd, OS.SW_SHOW);
				}
			}
		}
		
		return list;

	}

	/**
	 * Passing 0 as the excepted handle means no window is spared.
	 */
	public List closeAllWindows(int hParent, boolean keepVisible) {

		return closeWindows(hParent, keepVisible, 0);

	}

	public void showWindows(List list) {

		if (list == null || list.size() == 0) {
			return;
		}
		
		int hwnd;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			hwnd = ((Integer)iter.next()).intValue();
			OS.ShowWindow(hwnd, OS.SW_SHOW);;
		}

	}

	public void sendMessage(int hWnd, int Msg, int wParam, int lParam) {
		
		OS.SendMessage (hWnd, Msg, wParam, lParam);
		
	}

	/**
	 * Walks top-level windows in z-order, looking for class "ProOwnerWin" owned by the given
	 * thread. The first pass starts at the foreground window. If that pass reaches the end, window
	 * is 0 and the second pass starts from the first top-level window. The result is 0 if nothing
	 * matches.
	 */
	public int getProgressOwnerWindow(int threadId) {

		byte[] buffer = new byte[BUFFER_SIZE];
		int window = (int)OS.GetForegroundWindow();
		int result = 0;
		String className = null;
		
		// Search twice: first from the foreground window, then from the first top-level window
		for (int j = 1; j <= 2; j++) {
			
			// Search for ProOwnerWin
			if (window == 0) {
				window = (int)OS.FindWindow(null, null);
			}
			
			while ( window != 0 ) {
				result = OS.GetClassNameA(window, buffer, BUFFER_SIZE);
				if (result > 0) {
					className = new String(buffer, 0, result);
					if (className.equals("ProOwnerWin")) {
						// With a null process-id array, the return value is the id of the window's
						// thread, which is compared with threadId.
						result = OS.GetWindowThreadProcessId(window, null);
						if (result == threadId) {
							break;
						}
					}
				}
				window = (int)OS.GetWindow(window, OS.GW_HWNDNEXT);
			}
			if (window != 0) {
				break;
			}
			
		}
		
	return window;
	
	}
	
	public boolean bringWindowToTop(long hwnd) {
		
		return OS.BringWindowToTop(hwnd);
		
	}
	
	public boolean SetForegroundWindow(long hwnd) {
		
		return OS.SetForegroundWindow(hwnd);
		
	}

	/**
	 * Scans only the direct children of hParent and compares ANSI titles exactly. An empty
	 * windowTitle matches the first child that has no title text. The result is 0 if nothing
	 * matches.
	 */
	public int findWindow(int hParent, String windowTitle) {

		int result;
		byte[] buffer = new byte[BUFFER_SIZE];
		String title;
		int hwnd = (int)OS.GetWindow(hParent, OS.GW_CHILD);

		while (hwnd != 0) {
			result = OS.GetWindowTextA(hwnd, buffer, BUFFER_SIZE);
			if (result > 0) {
				title = new String(buffer, 0, result);
				if (title.equals(windowTitle)) {
					return hwnd;
				}
			} else if (result == 0 && windowTitle.length() == 0) {
				return hwnd;
			}
			hwnd = (int)OS.GetWindow(hwnd, OS.GW_HWNDNEXT);
		}
		
		return 0;

	}
	
	public boolean isValidWindow(int hwnd) {
		
		// -12 is GWL_ID
		int result = OS.GetWindowLong(hwnd, -12);
		
		// A window counts as valid only when its id is nonzero, so a window whose id is 0 reports
		// false.
		if (result != 0) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public boolean enableWindow(long hWnd, boolean bEnable) {
		
		return OS.EnableWindow(hWnd, bEnable);
		
	}
	
	public int getForeGroundWindow() {
		
		return (int)OS.GetForegroundWindow();
		
	}
	
	public int GetWindowThreadProcessId(int hWnd, int[] lpdwProcessId) {
		
		return OS.GetWindowThreadProcessId(hWnd, lpdwProcessId);
		
	}

	@Override
	public List closeAllWindows(long handle, boolean keepVisible) {
		return null;
	}

}
