package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IPropath;

/**
 * Interface to provide access to the changed PROPATH and its OpenEdge Project.
 */

public interface IPropathChangedEvent {
    
    /**
     * Returns the changed PROPATH as a whole, not its additions and removals.
     */
    public IPropath getPropath();
    
    public IOpenEdgeProject getOEProject();
    
}
