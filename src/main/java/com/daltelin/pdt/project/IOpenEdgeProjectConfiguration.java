package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IPath;

/**
 * Contains the OpenEdge Project configuration properties.
 * 
 */
public interface IOpenEdgeProjectConfiguration {
    
    /**
     * @return True if the workspace AVM should be used, false if an external 
     *          AVM is used.
     */
    public boolean useWorkspaceAVM();
    
    /**
     * @return True if AppBuilder should fire on .W or .WW file saves
     */
    public boolean startAppbuilderForWFiles();

    /**
     * @return True if r-code should be saved
     */
    public boolean saveRCode();
    
    /**
     * @return True if only new files should be built
     */
    public boolean buildOnlyNewFiles();
    /**
     * @return True if AppBuilder should fire on a perspective switch
     */
    public boolean startAppbuilderOnPerspectiveSwitch();
    /**
     * @return A string containing all the strict compiler options.
     */
    public String getStrictCompilerOptions();    
    /**
     * Returns the Key to be used for xcode of files.
     * Could be empty string for no encode.
     */
    public String getXCodeKey();
    
    /**
     * Declared without Javadoc; the name is the only description this interface gives.
     */
    public boolean useXrefXML();
    
    public IPath getXREFXMLPath();
    
    /**
     * Returns the path to the application.
     * @return application path.
     */
    public IPath getApplicationPath();

    public IPath getDatabasePath();
    
    public String getBrokerURL();   
    
    /**
     * Added modifiers are IProjectPropertyModifier instances, each with its own refreshValues()
     * and storeValues().
     */
    public void addPropertyModifier(IProjectPropertyModifier mod);
    
    public void removePropertyModifier(IProjectPropertyModifier mod);
    
    /**
     * Project-wide counterpart of IProjectPropertyModifier.storeValues().
     */
    public void commitPropertyModifiers();
    
    /**
     * Project-wide counterpart of IProjectPropertyModifier.refreshValues().
     */
    public void refreshPropertyModifiers();
    
    public IPath getRCodePath();
    
    public IPath getStaticFilePath();

    /**
     * Registered listeners receive propertiesUpdated with the affected project.
     */
    public void addPropertyUpdateListener(IProjectPropertyUpdateListener listener);
    public void removePropertyUpdateListener(IProjectPropertyUpdateListener listener);

	/**
	 * Declared without public, which changes nothing, since interface methods are always public.
	 */
	boolean useGlobalToolbox();
	public IPath getToolboxLocation();

}
