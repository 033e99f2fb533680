/*
 * Supplies PROPATH entries computed for a given OpenEdge project.
 */
package com.daltelin.pdt.project;

public interface IPropathContributorExtension {
    
    public PropathEntry[] getEntries(IOpenEdgeProject oeproject);

}
