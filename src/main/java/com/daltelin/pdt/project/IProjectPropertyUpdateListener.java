/*
 * Callback that receives the OpenEdge project whose properties were updated.
 */
package com.daltelin.pdt.project;

public interface IProjectPropertyUpdateListener {
    
    public void propertiesUpdated(IOpenEdgeProject project);

}
