package com.daltelin.core.util;

/**
 * Constants for the file types we understand.
 */
public interface ProgressFileExtentions
{
    /**
     * Class file
     */
    public static final String CLASS_EXTENTION = "cls";
    /**
     * Program or procedure extension.
     */
    public static final String PROCEDURE_EXTENTION = "p";
    /**
     * Procedure library
     */
    public static final String PROCEDURE_LIBRARY_EXTENSION = "pl";
    /**
     * Program object compiled by the compiler
     */
    public static final String RCODE_EXTENTION = "r";
    
    /**
     * Include file
     */
    public static final String INCLUDE_EXTENTION = "i";
    
    /**
     * .NET Resources File - XML format
     */
    public static final String RESX_EXTENSION = "resx";
    
    /**
     * Program for the GUI
     */
    public static final String GUI_EXTENSION = "w";
    
    /**
     * HTML WebPage for WebSpeed
     */
    public static final String GUI_EXTENSION_HTML = "html";
    
    /**
     * HTML WebPage for WebSpeed
     */
    public static final String GUI_EXTENSION_HTM = "htm";
    
    /**
     * Configuration file 
     */
    public static final String INI_EXTENSION = "ini";
    
    /**
     * Parameter File used by the compiler
     */
    public static final String PARAMETER_FILE_EXTENSION = "pf";
    
    /**
     * Character Set Conversion Map Files
     */
    public static final String CONVERSION_MAP_EXTENSION = "cp";

    /**
     * Database file extension
     */
    public static final String DATABASE_EXTENSION = "db";
    
    /**
     * Database schema file extension
     */
    public static final String DATABASE_SCHEMA_EXTENSION = "df";
    
    /**
     * Database structure file extension
     */
    public static final String DATABASE_STRUCTURE_EXTENSION = "st";

    /**
     * AppServer ProxyGen XPXG file extension
     */
    public static final String PROXYGEN_EXTENSION = "xpxg";

    /**
     * AppServer ProxyGen PXG file extension
     */
    public static final String OLD_PROXYGEN_EXTENSION = "pxg";
    
    /**
     * WebClient project file extension
     */
    public static final String WEBCLIENT_PROJECT_EXTENSION = "wcp";
    
    /**
     * REST file extension
     */
    public static final String RESTOE_EXTENSION = "restoe";

    /**
     * PIDL file extension
     */
    public static final String PIDL_EXTENSION = "pidl";

    /**
     * WAR file extension
     */
    public static final String WAR_EXTENSION = "war";

    /**
     * Zip file extension
     */
    public static final String ZIP_EXTENSION = "zip";

    /**
     * PAAR file extension
     */
    public static final String PAAR_EXTENSION = "paar";
    
    /**
     * Configuration file 
     */
    public static final String PROPERTIES_EXTENSION = "properties";
    
    /**
     * BRVD file extension
     */
    public static final String BRVD_EXTENSION = "brvd";

}
