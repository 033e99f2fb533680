package com.daltelin.pdt.project;

/**
 *  PROPATH content provider is used for different file based PROPATH languages.
 */

public interface IPropathContentProvider {
    /**
     * returns the entries in the PROPATH.
     * 
     * @return PROPATH entries.
     */
    public PropathEntry[] getPropathEntries();
    /**
     * 
     * @return the version of the PROPATH, for instance 1.6.0.00
     */
    public String getVersion();
    /**
     * Dispose of PROPATH.
     */
    public void dispose();
}
