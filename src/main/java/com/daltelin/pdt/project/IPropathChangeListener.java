package com.daltelin.pdt.project;

/**
 * Interface for listening to PROPATH changes at runtime.
 */

public interface IPropathChangeListener {
    
    /**
     * Receives the changed PROPATH together with the project it belongs to.
     */
    void propathChanged(IPropathChangedEvent event);
}
