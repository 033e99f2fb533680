/*
 * Event carrying the changed PROPATH entry, typed only as Object.
 */
package com.daltelin.pdt.project;

public interface IPropathEntryChangedEvent {
    
    public Object getPropathEntry();

}
