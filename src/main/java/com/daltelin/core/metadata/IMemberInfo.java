package com.daltelin.core.metadata;

/**
 * Defines a member of a procedure or class.
 */
public interface IMemberInfo extends ICodeElementInfo {
	public enum AccessMode {
		PUBLIC, PROTECTED, PRIVATE;

		public int getMode() {
			return ordinal();
		}
	}

	public String getName();
	public AccessMode getAccessMode();
	public boolean isStatic();
	public boolean isImplicit();
}
