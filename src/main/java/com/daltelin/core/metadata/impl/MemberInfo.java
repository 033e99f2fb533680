/*
 * Holds the name, access mode and static flag that all members share. Each is set after
 * construction through its setter.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IMemberInfo;

/**
 * Base of the named members of a procedure or class.
 */
public abstract class MemberInfo extends CodeElementInfo implements IMemberInfo {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Defaults are PUBLIC access and non-static until a setter changes them, and the name stays
	 * null until setName is called.
	 */
	private AccessMode accessMode = AccessMode.PUBLIC;
	private boolean isStatic;

	public MemberInfo(ICodeElementInfo parent) {
		super(parent);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AccessMode getAccessMode() {
		return accessMode;
	}

	public void setAccessMode(AccessMode accessMode) {
		this.accessMode = accessMode;
	}

	public boolean isStatic() {
		return isStatic;
	}

	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	public boolean isImplicit() {
		return false;
	}

	public String toString() {
		// Returns null while no name has been set.
		return name;
	}
}
