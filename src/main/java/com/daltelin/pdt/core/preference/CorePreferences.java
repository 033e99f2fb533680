/*
 * Gives static access to this plugin's string preferences, with defaults read from a resource
 * bundle. initDefaults registers every bundle key as a default in the plugin's preference store.
 * getPreference returns the bundle value while the store holds only a default, and the stored
 * string after a value is set. When no plugin instance exists, the store is null: reads fall back
 * to the bundle and writes are dropped.
 */
package com.daltelin.pdt.core.preference;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Central access point for the preferences in this plugin.
 */
public class CorePreferences 
{

    // template default preferences
    public static final String SEARCH_CURRENT_PROJECT = "templatesearchproject" ;
    public static final String SEARCH_OTHER_PROJECTS = "templatesearchallprojects" ;
    public static final String TEMPLATE_SEARCH_FOLDER = "templatesearchfolder" ;
    
    // console preferences
    public static final String P_CONSOLE_COMPILE = "consoleCompileMsg";
    public static final String P_CONSOLE_DEBUG = "consoleDebugMsg";
    public static final String P_CONSOLE_INFO = "consoleInfoMsg";
    public static final String P_CONSOLE_WARNING = "consoleWarningMsg";
    public static final String P_CONSOLE_CRITICAL = "consoleCriticalMsg";

    // AST preferences
    public static final String P_AST_OPT = "astOpt"; 
    public static final String P_AST_INC = "astInc";
    public static final String P_AST_SKP = "astSkp";

    //Path Variables
    public static final String P_CONFIG_PATHVARIABLES = "configPathVariables";
    
    // Core preference general values
    private static IPreferenceStore store = 
            (OECommonServicesPlugin.getDefault() != null ? 
                  OECommonServicesPlugin.getDefault().getPreferenceStore()
                : null);
    
    private static final String RESOURCE_BUNDLE = "com.daltelin.pdt.core.preference.defaults";
    
    /**
     * Loaded once at class initialization; a missing bundle throws MissingResourceException and
     * the class fails to initialize.
     */
    private static ResourceBundle defaults = ResourceBundle.getBundle(RESOURCE_BUNDLE);

    /**
     * Initializes all the default values.
     */
    public static void initDefaults()
    {
        // Without a store, nothing is registered.
        if ( store != null )
        {
            for ( Enumeration i = defaults.getKeys ( ); i.hasMoreElements ( ); )
            {
                String name = (String) i.nextElement();
                store.setDefault(name, getDefault(name)); 
            }
        }
    }

    /**
     * Gets a preference value, first checking the PreferenceStore, and if not 
     * found there, it looks at the resource bundle
     */
    public static String getPreference(String name)
    {
        // Starting from the bundle value means callers still get it when there is no store.
        String val = getDefault(name) ;
        if ( store != null ) {
            // isDefault is also true for a key that was never set, so the bundle text is returned
            // even if initDefaults was not called first.
            val = store.isDefault(name) ? getDefault(name) : store.getString(name) ;
        }
        return val ;
    }

    /**
     * Set's a preference value
     * 
     */
    public static void setPreference(String name, String value) {
         // With no store, the value is discarded silently.
         if ( store != null ) {
             store.setValue(name, value) ;
         } 
    }
    
    /**
     * Gets values from the lookup bundle
     */
    public static String getDefault(String key) {
        try {
            return defaults.getString(key) ;
        }
        catch (MissingResourceException mre) {
            // A missing key yields a marker instead of null or an exception, e.g. key "abc"
            // returns "!abc!".
            return "!" + key + "!" ;
        }
    }


    public static boolean isTrue(String key) {
        // Only the exact lowercase text "true" counts; "TRUE" or a missing-key marker gives false.
        return "true".equals(getPreference(key)) ;
    }

}
