/*
 * An immutable pair of label and description. The one-argument constructor uses the label for
 * both, as CodeElementInfo.getDescription does with toString, and getImage gives null.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.IElementDescriptor;

import org.eclipse.swt.graphics.Image;

/**
 * A label and a full description; no image outside a workbench.
 */
public class ElementDescriptor implements IElementDescriptor {
	private final String label;
	private final String fullDescription;

	public ElementDescriptor(String label) {
		this(label, label);
	}

	public ElementDescriptor(String label, String fullDescription) {
		this.label = label;
		this.fullDescription = fullDescription;
	}

	public String getLabel() {
		return label;
	}

	public String getFullDescription() {
		return fullDescription;
	}

	public Image getImage() {
		return null;
	}
}
