package com.daltelin.core.metadata;

/**
 * Root of the code model elements: a numeric element type and visitor support.
 */
public interface IOpenEdgeElement {
	public int getType();

	public void accept(IOpenEdgeElementVisitor visitor);
}
