package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.ICodeFolderInfo;
import com.daltelin.core.metadata.IElementDescriptor;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;

import java.io.Serializable;

/**
 * Base of the code model elements: the link to the parent element. Serializable so that a library
 * can be saved to the index with everything it holds.
 */
public abstract class CodeElementInfo implements ICodeElementInfo, Serializable {
	private static final long serialVersionUID = 1L;

	private ICodeElementInfo parent;

	public CodeElementInfo(ICodeElementInfo parent) {
		this.parent = parent;
	}

	public ICodeElementInfo getParent() {
		return parent;
	}

	public void setParent(ICodeElementInfo parent) {
		this.parent = parent;
	}

	/**
	 * 0 gives the parent, 1 its parent, and so on; null past the top.
	 */
	public ICodeElementInfo getAncestor(int ancestorGeneration) {
		ICodeElementInfo element = parent;
		for (int i = 0; i < ancestorGeneration && element != null; i++)
			element = element.getParent();
		return element;
	}

	public ICodeFolderInfo getCodeFolder() {
		ICodeElementInfo element = parent;
		while (element != null && !(element instanceof ICodeFolderInfo))
			element = element.getParent();
		return (ICodeFolderInfo) element;
	}

	/**
	 * The nearest container, this element included.
	 */
	public ICodeContainerInfo getCodeContainer() {
		ICodeElementInfo element = this;
		while (element != null && !(element instanceof ICodeContainerInfo))
			element = element.getParent();
		return (ICodeContainerInfo) element;
	}

	public IElementDescriptor getDescription() {
		return new ElementDescriptor(toString());
	}

	/**
	 * Visits this element alone; elements with children override it.
	 */
	public void accept(IOpenEdgeElementVisitor visitor) {
		if (!visitor.isDone())
			visitor.visit(this);
	}
}
