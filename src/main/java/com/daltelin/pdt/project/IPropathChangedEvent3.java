package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IPath;

/**
 * Interface to deliver the tooling additions / removals of the propath that has changed
 */

public interface IPropathChangedEvent3 {
    
    /**
     * Tooling paths only, kept apart from the regular additions and removals.
     */
    public IPath[] getToolingAdditions();
    
    public IPath[] getToolingRemovals();

}
