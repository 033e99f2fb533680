/*
 * A relation joining a parent buffer to a child buffer through field pairs, with serialized buffer
 * names and flags for recursive and nested relations.
 */
package com.daltelin.core.metadata;

/**
 * Defines how two buffers are related.
 */
public interface IDataRelationInfo extends ICodeElementInfo {
	public String getName();
	public String getChildBufferName();
	public String getChildBufferSerName();
	public String getParentBufferName();
	public String getParentBufferSerName();
    public IFieldPairInfo[] getFieldPairs();
    public boolean isRecursive();
    public boolean isNested();
}
