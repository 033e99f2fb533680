package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IPropath;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface for managing PROPATH.
 */

public interface IPropathHandler {

	/**
     * Getter method for returning the OpenEdge PROPATH.
     * @return OpenEdge PROPATH
     */
	public IPropath getPropath();
    
	/**
	 * Returns an array of PropathEntrys matching the given kind.
	 * @param kind The kind to search for
	 * @return matching PROPATH entries
	 */
    public PropathEntry[] getPropathEntriesByKind(String kind);
    
    /**
     * Adds a PROPATH changed listener.
     * @param listener The listener to be added
     */
    public void addPropathChangeListener(IPropathChangeListener listener);
    
    /**
     * Removes a PROPATH changed listener
     * @param listener The listener to be removed
     */
    public void removePropathChangeListener(IPropathChangeListener listener);
    
    /**
     * Returns the entries from the PROPATH
     * @return An array of the entries from the PROPATH
     */
    public PropathEntry[] getPropathEntries();
    
    
    /**
     * Turns entries into file system paths. Implementations may drop entries, so the result can be
     * shorter than the input and positions need not line up.
     */
    public IPath[] translateEntriesToPaths(PropathEntry[] entries);
    
    /**
	 * Sets the PROPATH entries
	 * @param entries Array of PROPATH entries
	 */
	public void setPropathEntries(PropathEntry[] entries);
	
	/**
	 * Save the PROPATH to disk.
	 * @throws CoreException  
	 */
    public void savePropathFile(IProgressMonitor progressmonitor) throws CoreException;

    /**
     * Sync the internal PROPATH with the PROPATH file on disk.
     */
	public void updatePropathFromFile();
}
