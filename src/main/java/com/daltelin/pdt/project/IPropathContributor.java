package com.daltelin.pdt.project;

/**
 * PROPATH contributor contributes a set of propath entries instead of simple paths
 * to the PROPATH Handler.
 * 
 *
 */
public interface IPropathContributor {
    
    /**
     * 
     * @return The set of Propath entries
     */
    public PropathEntry[] getEntries();
    
    /**
     * 
     * @return The environment
     */
    public String getEnvironment();
    
    /**
     * An ID to easily identify the container
     * @return The id
     */
    public String getId(); 
    
    /**
     * The user friendly name of the
     * container
     * @return The name
     */
    public String getName();
    
    /**
     * 
     * @return <code>True</code> if containers is on a system level.
     * <code>False</code> otherwise.
     */
    public boolean isSystem();
    
}
