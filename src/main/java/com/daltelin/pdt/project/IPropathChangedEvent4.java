/*
 * Change event carrying a project name, a project location, a DLC path, and PROPATH path additions
 * and removals.
 */
package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IPath;

public interface IPropathChangedEvent4 {
	
	public String getProjectName();
    
    public IPath[] getAdditions();
    
    public IPath[] getRemovals();
    
    public IPath getProjectLocation();
    
    public IPath getDLC();

}
