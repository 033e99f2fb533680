package com.daltelin.pdt.project;

/**
 * Manager interface that is used to add and remove listeners for receiving
 * notifications about new or deleted OpenEdge projects contained within this
 * manager.
 */
public interface IOpenEdgeProjectManager {
    
     /**
      * Listeners here hear only about projects being created or deleted.
      */
     void addOpenEdgeProjectListener(IOpenEdgeProjectListener listener);
     
     void removeOpenEdgeProjectListener(IOpenEdgeProjectListener listener);
     
     /**
      * Change listeners are registered apart from the creation and deletion listeners above.
      */
     void addOpenEdgeProjectChangeListener(IOpenEdgeProjectChangeListener listener);
     
     void removeOpenEdgeProjectChangeListener(IOpenEdgeProjectChangeListener listener);
     
     IOpenEdgeModel getOpenEdgeModel();

}
