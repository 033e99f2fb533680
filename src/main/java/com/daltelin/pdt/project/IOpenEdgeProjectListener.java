/*
 * Callback pair that receives the OpenEdge project when one is created or deleted.
 */
package com.daltelin.pdt.project;

public interface IOpenEdgeProjectListener {

    void projectCreated(IOpenEdgeProject oeproject);

    void projectDeleted(IOpenEdgeProject oeproject);
    
}
