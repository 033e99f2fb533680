/*
 * A dataset member with its buffers by name or resolved and its relations. It has a serialize name
 * and hidden flag, and says whether it came from an include file, with that file's path.
 */
package com.daltelin.core.metadata;

/**
 * Defines a dataset.
 */
public interface IDatasetInfo extends IMemberInfo {   
    public String[] getBufferNames();
    public IBufferInfo[] getBuffers();
    
    public IDataRelationInfo[] getRelations();
    
    public boolean isFromIncludeFile();
    public String getIncludeFilePath();
    
    public String getSerializeName();
    public boolean isSerializeHidden();
}
