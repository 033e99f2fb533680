/*
 * Gathers the string keys shared by the analytics code: a properties file name, system-property
 * names, the built-in product IDs that TeleriksLogger falls back on, and the feature and value
 * names handed to the tracking calls.
 */
package com.daltelin.pdt.core.analytics;

public interface TeleriksLoggerConstants {

	String ANALYTICS_PROPERTIES = "analytics.properties";
	/**
	 * Name of the system property that TeleriksLogger checks before it uses either built-in
	 * product ID.
	 */
	String TELERIKS_PRODUCT_KEY = "analyticsID";
	String TELERIKS_PRODUCT_ID = "ANALYTICS_PRODUCT_ID_PLACEHOLDER";
	String TELERIKS_OEDK_PRODUCT_ID = "ANALYTICS_OEDK_PRODUCT_ID_PLACEHOLDER";
	String DISABLE_TELERIKS_LOGGING = "disableAnalyticsLogging";
   
	String ENABLE_LOGGING_PROP_NAME = "enableLogging";
	
	/**
	 * The shutdown names extend "Shutdown" with a dotted suffix, so the shutdown details share one
	 * prefix.
	 */
	String SHUTDOWN = "Shutdown";
	String SHUTDOWN_OPEN_EDITOR_NUMBER = "Shutdown.OpenEditorNumbers";
	String SHUTDOWN_OPEN_PROJECT_TYPE = "Shutdown.OpenProjectType";
	String SHUTDOWN_CLOSED_PROJECT_TYPE = "Shutdown.ClosedProjectType";
	String PROJS_WORKSPACE_SHUTDOWN = "Projects in Workspace at Shutdown (1161 onwards)";
	
	String OPEN_PROJECT_TYPE = "OpenProjectType";
	String NEW_PROJECT_TYPE = "NewProjectType";
	String NEW_PROJECT_NAME = "newProjectName";
	
	String REST_PUBLISH_TIME = "RestPublishTime";
	String BUILD = "BuildTime";
	String SEARCH_ENGINE_INIT = "SearchInitTime";
	
	String OPT_IN = "Analytics.OptIn";
	String OPT_OUT = "Analytics.OptOut";
	/**
	 * These names carry their unit in the text, minutes or milliseconds, so a value passed with
	 * one of them, for example through trackFeatureValue, needs to be in that unit.
	 */
	String EDITORS_ACTIVE_DURATION ="Editors Active Duration(in Minutes)";
	String SESSION_DURATION = "PDSOE Session duration(in Minutes)";
	String LAUNCH_EVENTS_DURATION = "PDOSE launch events duration (in Milisecs)";
	String PERSPECTIVE_ACTIVE_DURATION = "Perspective Active duration (in Minutes)" ;
	String VIEWS_ACTIVE_DURATION = "Views Active Duration(in Minutes)";
	String PASOE_PUBLISH_TIME = "PASOE Publish Time (Milisecs)" ;
	String PUBLISH_COUNT = "Server Publish Count" ;
	String TOOLING_TIME = "Open Edge Tooling Initialization Time" ;
	
	String ANNOTATION = "Type of Annotation";
	String DATA_OBJECT_ANNOTATION = "Data Object Annotation";
	String DOTNETUI_TELERIK_WINFORMS = "DotNetUI.TelerikWinForms";
	String DOTNETUI_INFRAGISTICS = "DotNetUI.Infragistics";
	String DOTNETUI_TELERIK_WINFORMS_PROJECT_COUNT = "DotNetUI.TelerikWinForms.ProjectCount";
	String DOTNETUI_INFRAGISTICS_PROJECT_COUNT = "DotNetUI.Infragistics.ProjectCount";
	String ECLIPSE_VERSION = "EclipseVersion";
	
	
}
