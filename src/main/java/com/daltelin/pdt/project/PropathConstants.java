package com.daltelin.pdt.project;

/**
 * Defines various constants that are used as part of the storage of OpenEdge PROPATH configurations.
 */
public interface PropathConstants {
	
	public final static String LIBRARIES_BASE = "com.daltelin.pdt.text";
	/**
	 * Derived keys, e.g. GUI_LIBRARIES is "com.daltelin.pdt.text.GUI_LIBRARIES".
	 */
	public final static String GUI_LIBRARIES = LIBRARIES_BASE + ".GUI_LIBRARIES";
	public final static String TTY_LIBRARIES = LIBRARIES_BASE + ".TTY_LIBRARIES";
	public final static String WEB_LIBRARIES = LIBRARIES_BASE + ".WEB_LIBRARIES";
	public final static String DLC_PATHS = LIBRARIES_BASE + ".DLC_PATHS";
	public final static String DYNAMICS_LIBRARIES = LIBRARIES_BASE + ".DYNAMICS_LIBRARIES";
	
	// constants for the platforms
	public final static String PLATFORM_LINUX = "Linux";
	/**
	 * Platform values accepted by PropathPlatformEntry. "All" is capitalized, unlike the
	 * environment value "all".
	 */
	public final static String PLATFORM_WINDOWS = "Windows";
	
	// constants for the kinds of libraries
	public final static String GUI_LIBRARIES_NAME = "Standard GUI Libraries";
	public final static String TTY_LIBRARIES_NAME = "Standard TTY Libraries";
	public final static String WEB_LIBRARIES_NAME = "Standard Web Libraries";
	public final static String DLC_PATHS_NAME = "Standard DLC Paths";
	public final static String DYNAMICS_PATHS_NAME = "Standard Progress Dynamics Libraries";
	
	
	/**
	 * The only kinds PropathEntry accepts, matched case-sensitively. "res" and "includeTooling"
	 * are not listed, so an entry cannot be created with either.
	 */
	public final static String[] PROPATH_ENTRY_KINDS = 
			new String[] {"con",  "src", "var", "lib", "output", "dir", "proj", "folder", "file", "ini"};
	
	public static final String CONTAINER = "con";
	public static final String INCLUDE_TOOLING = "includeTooling";
    public static final String SOURCE_DIRECTORY = "src";
	public static final String VARIABLE_DEFINITION = "var";
	public static final String PROCEDURE_LIBRARY = "lib";
	public static final String BUILD_DIRECTORY = "output";
	public static final String PROPATH_DIRECTORY = "dir";
	public static final String PROJECT_REFERENCE = "proj";
	public static final String RESOURCE_REFERENCE = "res";
	public static final String INI_REFERENCE = "ini";
	public static final String FOLDER_REFERENCE = "folder";
	public static final String FILE_REFERENCE = "file";
    
	//Constants for indicating the environment
	public final static String GUI_ENVIRONMENT = "gui";  
	/**
	 * Environment values accepted by PropathEnvironmentEntry, matched case-sensitively when set.
	 */
	public final static String TTY_ENVIRONMENT = "tty";  
	public final static String WEB_ENVIRONMENT = "web";  
	public final static String ALL_ENVIRONMENTS = "all";
	
	//Constants for indicating the platform
	public final static String ALL_PLATFORMS = "All";  
	// Variable that refers to the root of the openedge project
	public final static String ROOT_VARIABLE = "@{ROOT}";
	/**
	 * Placeholders for the project root and the working directory, kept literally in stored paths.
	 */
	public final static String WORKING_DIRECTORY_VARIABLE = "@{WORK}";
    
	// default propath file name
	public final static String PROPATH_NAME = ".propath";
	
}
