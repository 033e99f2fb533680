/*
 * Describes a code model notification: its kind, the project as a string, the affected element and
 * the code containers involved.
 */
package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.IOpenEdgeElement;

import java.util.List;

public interface ICodeModelEvent
{

    public enum EventType
    {
        BUILD_COMPLETE, ADDED, CHANGED, REMOVED;
    }

    public EventType getType();

    public String getOEProject();

    public IOpenEdgeElement getOpenEdgeElement();
    
    public List<ICodeContainerInfo> getCodeContainers();

}
