/*
 * Holds a return type and its extent as values fixed at construction and compared by content;
 * hashCode adds the extent to the type's hash, so equal values hash alike.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IReturnValueInfo;

/**
 * The return type of a function or method, with its extent.
 */
public class ReturnValueInfo extends CodeElementInfo implements IReturnValueInfo {
	private static final long serialVersionUID = 1L;

	private final IDataType dataType;
	private final int extent;

	public ReturnValueInfo(ICodeElementInfo parent, IDataType dataType) {
		// With no extent given, the value takes IDataType.EXTENT_NONE.
		this(parent, dataType, IDataType.EXTENT_NONE);
	}

	public ReturnValueInfo(ICodeElementInfo parent, IDataType dataType, int extent) {
		super(parent);
		this.dataType = dataType;
		this.extent = extent;
	}

	public IDataType getDataType() {
		return dataType;
	}

	public int getExtent() {
		return extent;
	}

	public int getType() {
		return 12;
	}

	public boolean equals(Object obj) {
		// Both sides are read through the interface, so any IReturnValueInfo implementation with
		// the same extent and an equal data type counts as equal to this one.
		return obj instanceof IReturnValueInfo && extent == ((IReturnValueInfo) obj).getExtent()
				&& dataType.equals(((IReturnValueInfo) obj).getDataType());
	}

	public int hashCode() {
		return dataType.hashCode() + extent;
	}

	public String toString() {
		return dataType.getABLName(true) + DataTypes.getExtentString(extent);
	}
}
