/*
 * String names for published events, mostly in before/after or start/stop pairs, covering file
 * editing, compiling, running, debugging, project and session lifetime, server state and
 * publishing.
 */
package com.daltelin.core.runtime;

public interface IPublishedEventConstants 
{
	/**
	 * Events for a single file: opening, closing, saving and gaining focus.
	 */
	public static final String OPEN              = "open-file";
	public static final String CLOSE             = "close-file";
	public static final String BEFORE_SAVE       = "before-save";
	public static final String AFTER_SAVE          = "after-save";
	public static final String GET_FOCUS         = "get-focus";
	
	public static final String BEFORE_COMPILE    = "before-compile";
	public static final String AFTER_COMPILE     = "after-compile";
	
	public static final String BEFORE_RUN        = "before-run";
	public static final String AFTER_RUN         = "after-run";
	
	public static final String BEFORE_DEBUG      = "before-debug";
	public static final String AFTER_DEBUG       = "after-debug";
	
	public static final String PROJECT_START     = "project-startup";
	public static final String PROJECT_SHUTDOWN  = "project-shutdown";
	
	public static final String SESSION_START     = "session-startup";
	public static final String SESSION_SHUTDOWN  = "session-shutdown";
	
	/**
	 * Server state uses four names, marking both the start and the end of starting and of
	 * stopping.
	 */
	public static final String SERVER_STARTING   = "server-starting";
	public static final String SERVER_STARTED    = "server-started";
	public static final String SERVER_STOPPING   = "server-stopping";
	public static final String SERVER_STOPPED    = "server-stopped";
	
	/**
	 * Publishing events come at two levels, a whole server and a single module, each bracketed by
	 * before and after.
	 */
	public static final String BEFORE_SERVER_PUBLISH = "before-server-publish";
	public static final String AFTER_SERVER_PUBLISH  = "after-server-publish";

	public static final String BEFORE_MODULE_PUBLISH = "before-module-publish";
	public static final String AFTER_MODULE_PUBLISH  = "after-module-publish";
	
}
