package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IPropath;

/**
 * Interface for a finding a projects PROPATH.
 * <p>
 * Implemented for instance by:
 * <ol>
 *   <li>{@link ProjectPropath} for core project</li>
 *   <li>{@link NonProjectPropath} for code in non-project directory</li>
 * </ol>
 */
public interface IPropathManager {
    
    /**
     * Returns a propath based on the manager.
     * 
     * @return propath for manager
     */
    public IPropath getPropath();

}
