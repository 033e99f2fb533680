package com.daltelin.core.metadata;

/**
 * Visits code model elements; visit returns true to go into the children.
 */
public interface IOpenEdgeElementVisitor {
	public boolean visit(IOpenEdgeElement element);

	public boolean isDone();
}
