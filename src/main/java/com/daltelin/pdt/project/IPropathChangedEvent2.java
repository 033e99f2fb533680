package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IPath;

/**
 * Interface to deliver the additions / removals of the propath that has changed
 */

public interface IPropathChangedEvent2 {
    
    /**
     * Only the added paths; removed paths are reported separately by getRemovals().
     */
    public IPath[] getAdditions();
    
    public IPath[] getRemovals();

}
