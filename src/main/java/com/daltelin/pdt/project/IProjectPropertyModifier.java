package com.daltelin.pdt.project;

/**
 * Property modifiers are used to access and modify project specific properties.
 *
 */
public interface IProjectPropertyModifier {

    /**
     * Refreshes the current values of the associated
     * properties.
     */
    public void refreshValues();
    
    /**
     * Stores the set values of the associated 
     * properties.
     */
    public void storeValues();
    
}
