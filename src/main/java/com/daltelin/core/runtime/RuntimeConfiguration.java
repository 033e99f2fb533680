package com.daltelin.core.runtime;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.util.CorePdtUtil;
import com.daltelin.pdt.platform.PlatformPlugin;
import com.daltelin.pdt.platform.Proversion;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the state of the configurations.
 */
public class RuntimeConfiguration implements Cloneable
{

    /**
     * Environment variable name used to set the OEA port
     */
    public static final String OEA_PORT_VARIABLE_NAME = "OEA_PORT";
    
    /**
     * Key of the setting whether the OEA_PORT environment variable is included
     */
    private static final String USE_OEA_PORT = "USE_OEA_PORT";

    // configuration values, written to and read from the config file
    private Map configData = new HashMap();


    private File readFile;

    // keeps track of whether or not the struct has changed
    private boolean changed = false;

    /**
     * Creates a default configuration.
     * This is done when an IDE is first launched or when a new config must be created.
     * */
    public RuntimeConfiguration( String configName )
    {
        this.setName( configName );

        setDefaults();
        changed = false;
    }

    /**
     * Set to true if something has changed in the configuration.
     * @return Returns the changed.
     */
    public boolean getChanged()
    {
        return changed;
    }

    /**
     * Set to false to reset whether a configuration has changed.
     * @param changed The changed to set.
     */
    public void setChanged( boolean changed )
    {
        this.changed = changed;
    }

    /**
     * Reads a configuration
     */
    public boolean read()
    {
        File configFile = getConfigFile();
        if ( !configFile.exists() ) {
            return false;
        }
        try ( XMLDecoder decoder = new XMLDecoder(
                    new BufferedInputStream(
                        new FileInputStream( configFile )), null, null, getClass().getClassLoader()) ) {
            configData = (Map) decoder.readObject();
        }
        catch ( Exception e ) {
        	OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
            return false;
        }
        readFile = configFile;
        changed = false;
        return true;
    }


    /**
     * Writes a configuration to the config file named after this configuration.
     * If the file differs from the one previously read, the old file is deleted.
     * @return boolean Returns true if the file was written, false if writing failed.
     */
    public boolean write()
    {
        File configFile = getConfigFile();
        boolean writeok = false;
        try {
            XMLEncoder encoder = new XMLEncoder(
                    new BufferedOutputStream(
                        new FileOutputStream( configFile )));
            final Exception[] failure = new Exception[1];
            encoder.setExceptionListener( ex -> failure[0] = ex );
            encoder.writeObject( configData );
            encoder.close();
            if (failure[0] != null) {
                throw failure[0];
            }
        } catch (Exception e) {
        	OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
            return false;
        }
        writeok = true;
        changed = false;
        if (readFile != null) {
            int difference = configFile.compareTo( readFile );
            if (difference != 0) {
                this.readFile.delete();
                this.readFile = null;
            }
        }
        this.readFile = configFile;
        return writeok;
    }

    /**
     * This method gets the progress configuration file.  This calls
     * into the RuntimeConfigurationManager to ensure that the latest
     * file is in the given location.
     */
    public File getConfigFile()
    {
        return RuntimeConfigurationManager.getDefault().getConfigFile( this.getName() );
    }

    /**
     * get PROPATH, an array of paths.
     *
     * @return this
     */
    public String[] getPropath()
    {
       return ( String[] ) configData.get( "PROPATH" );
    }


    /**
     * set PROPATH, an array of paths.
     *
     * @param propath
     *
     */
    public void setPropath( String[] propath )
    {
        set( "PROPATH", propath );
    }

    /**
     * get the starup procedure. <BR>
     *
     * @return This
     */
    public String getStartupProcedure()
    {
        return ( String ) configData.get( "STARTUP_PROCEDURE" );
    }


    /**
     * set startup procedure. <BR>
     *
     * @param startupProcedure
     *
     */
    public void setStartupProcedure( String startupProcedure )
    {
        set( "STARTUP_PROCEDURE", startupProcedure);
    }

    public String getWorkpath()
    {
        return ( String ) configData.get( "WORKPATH" );
    }
    
    public void setWorkpath( String workpath )
    {
        set( "WORKPATH", workpath );
    }

    /**
     * set the name of the config. <BR>
     *
     * @param configName
     *
     */
    public void setName( String configName )
    {
        if (configName == null || configName.equals( "" )) {
            System.err.println("Something set config name to blank...bad programmer.");
        } else {
            set( "CONFIG_NAME", configName );
        }
    }


    /**
     * get the name of the config. <BR>
     *
     * @return the name.
     */
    public String getName()
    {
        return ( String ) configData.get( "CONFIG_NAME" );
    }

    /**
     * get the name of the ini. <BR>
     *
     * @return this.
     */
    public String getIniName()
    {
        return ( String ) configData.get( "INI_NAME" );
    }


    /**
     * set the name of the ini.
     *
     * @param iniName
     *
     */
    public void setIniName( String iniName )
    {
        set( "INI_NAME", iniName );
    }

    /**
     * get the name of the pf. <BR>
     *
     * @return that
     */
    public String getPfName()
    {
        return ( String ) configData.get( "PF_NAME" );
    }


    /**
     * set the name of the pf. <BR>
     *
     * @param pfName
     *
     */
    public void setPfName( String pfName )
    {
        set( "PF_NAME", pfName );
    }

    /**
     * Set the name of the project, as this may be different from the name of the IDE.
     * @param projectName
     */
    public void setProjectName( String projectName ) {
        set( "PROJECT_NAME", projectName);
    }

    /**
     * Gets the project name for this configuration.
     *
     * @return The name of the associated project.
     */
    public String getProjectName() {
        return (String)configData.get("PROJECT_NAME");
    }

    /**
     * This gets whether or not this configuration is to be dynamic, meaning
     * that it is not meant to appear in lists.
     */
    public boolean getDynamicConfig() {
        String dynamic = (String)configData.get("IS_DYNAMIC");
        if (dynamic == null) {
            return false;
        }
        return dynamic.equals("true");
    }


    /**
     * This sets whether this is a dynamic configuration.
     */
    public void setDynamicConfig(boolean isDynamic) {
        set("IS_DYNAMIC", String.valueOf(isDynamic));
    }

    /**
     * Gets the Windowing System for this configuration.
     *
     */
    public String getWindowingSystem() {
      return ( String ) configData.get( "WS" );
    }


    /**
     * Sets the Windowing System for this configuration.
     *
     * @param windowingSystem
     *
     */
    public void setWindowingSystem( String windowingSystem )
    {
        set( "WS", windowingSystem );
    }

    /**
     * Sets the version of the Progress used.  Must be one of
     * the provious versions in Proversion.getProversions()[].
     * @param proversion
     */
    public void setProversion( String proversion ) {
        set("PROVERSION", proversion );
    }

    /**
     * Gets the Progress version for this Progress configuration.
     * The version must match one of the installed Progress versions
     * under Edit->Preferences->Progress Installations.  If no value
     * exists when accessed, the default Progress version is used.
     *
     */
    public String getProversion()  {
        String version= ( String ) configData.get( "PROVERSION" );
        if (version == null) {
        	return CorePdtUtil.getDefaultProgressVersion();
        } else {
        	return version;
        }
    }

    /**
     * Sets the temp directory for this configuration.
     */
    public void setTempDirectory( String temp ) {
        set("TEMP", temp);
    }

    /**
     * Gets the temp directory for this configuration.
     *
     */
    public String getTempDirectory() {
        return ( String ) configData.get( "TEMP" );
    }

    /**
     * This is the set of DatabaseAliases and Databases.
     */
    public void setDatabases( Object[] databases ) {
        set("DATABASES", databases);
    }

    /**
     * Gets the databases associated with this configuration.
     */
    public Object[] getDatabases() {
        return (Object[])configData.get("DATABASES");
    }


    /**
     * Sets the environment variables associated with this configuration.
     *
     * @param environment
     *
     */
    public void setEnvironment( String[] environment )
    {
        set( "ENVIRONMENT", environment );
    }

    /**
     * Gets the values set for environment variables for this configuration.
     */
    public String[] getEnvironment()
    {
        return ( String[] ) configData.get( "ENVIRONMENT" );
    }


    /**
     * Parameters are the start mode of the AVM.  It must be set to SERVER in
     * order for the AVM to function as a server.
     * @param params
     *
     */
    public void setParameters( String params )
    {
        set( "PARAMETERS", params );
    }

    /**
     * Parameters are the start mode of the AVM.  It must be set to SERVER in
     * order for the AVM to function as a server.
     */
    public String getParameters()
    {
        return ( String ) configData.get( "PARAMETERS" );
    }


    /**
     * This method is used for setting information within the struct.
     * @param name
     * @param value
     */
    private void set( Object name, Object value )
    {
        changed = true;
        configData.put( name, value );
    }

    public String toString()
    {
        return this.getName();
    }

    public void setUseIni(boolean useini) {
        set("USE_INI", String.valueOf(useini) );
    }

    public boolean getUseIni() {
        String useini = ( String ) configData.get("USE_INI");
        if (useini == null) {
            return false;
        } else {
            return useini.equals("true");
        }
    }

    /**
     * Sets whether the OEA_PORT environment variable is included.
     * @param useOEAPort
     */
    public void setIncludeOEAPortVariable(boolean useOEAPort) {
        set(USE_OEA_PORT, String.valueOf(useOEAPort) );
    }

    /**
     * Gets whether the OEA_PORT environment variable is included.
     */
    public boolean getIncludeOEAPortVariable() {
        String useoeaport = ( String ) configData.get(USE_OEA_PORT);
        if (useoeaport == null) {
            return false;
        } else {
            return useoeaport.equals("true");
        }
    }

    public void setDefaults()
    {
        // generic
        setWindowingSystem("GUI");
        setDynamicConfig(false);
        setParameters("");

        // progress version
        String defaultVersion = CorePdtUtil.getDefaultProgressVersion();
        Proversion proversion = PlatformPlugin.getDefault().
            getPlatformSupport().getProversion(defaultVersion);
        if (proversion != null) {
            setProversion(proversion.getVersion());
            setWorkpath(proversion.getWorkpath().toOSString());
        }


        // environment
        setEnvironment(new String[] {"test=testvalue"});

        // project
        setProjectName("");
        setStartupProcedure("_ab.p");
    }

    public void dispose() {
        configData = null;
    }

    protected Map getConfigData()
    {
    	return configData;
    }

    protected void setConfigData( Map configData )
    {
    	this.configData = configData;
    }

    public Object clone()
    {
    	RuntimeConfiguration newConfig = new RuntimeConfiguration( getName() );
    	Map newConfigData = new HashMap();
    	newConfigData.putAll( this.getConfigData() );
    	newConfig.setConfigData( newConfigData );
    	return newConfig;
    }
}
