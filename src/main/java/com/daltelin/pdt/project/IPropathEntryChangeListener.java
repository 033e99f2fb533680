/*
 * Callback that receives an event describing a changed PROPATH entry.
 */
package com.daltelin.pdt.project;

public interface IPropathEntryChangeListener {
    
    void entryChanged(IPropathEntryChangedEvent event);
    
}
