/*
 * An immutable parameter, printed in ABL declaration form and compared by signature.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IParameterInfo;

/**
 * A parameter. Two parameters are equal when mode, data type and extent match: the name is not
 * part of a signature.
 */
public class ParameterInfo extends CodeElementInfo implements IParameterInfo {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String mode;
	private final IDataType dataType;
	private final int extent;

	public ParameterInfo(ICodeElementInfo parent, String name, String mode, IDataType dataType, int extent) {
		super(parent);
		this.name = name;
		this.mode = mode;
		this.dataType = dataType;
		this.extent = extent;
	}

	public String getName() {
		return name;
	}

	public String getMode() {
		return mode;
	}

	public IDataType getDataType() {
		return dataType;
	}

	public int getExtent() {
		return extent;
	}

	public int getType() {
		return 11;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof IParameterInfo))
			return false;
		IParameterInfo other = (IParameterInfo) obj;
		// Mode and data type are compared as strings without regard to case, so "INPUT x AS
		// CHARACTER" equals "input y AS character". Null on both sides also matches, since
		// String.valueOf prints both as "null".
		return String.valueOf(mode).equalsIgnoreCase(String.valueOf(other.getMode())) && extent == other.getExtent()
				&& String.valueOf(dataType).equalsIgnoreCase(String.valueOf(other.getDataType()));
	}

	public int hashCode() {
		// Mode is left out of the hash. Equal parameters still share their data type and extent,
		// so they hash alike.
		return String.valueOf(dataType).toUpperCase().hashCode() + extent;
	}

	/**
	 * e.g. "INPUT pName AS CHARACTER".
	 */
	public String toString() {
		// A null data type leaves the text ending in "AS ". The extent suffix comes from
		// DataTypes.getExtentString.
		return mode + " " + name + " AS " + (dataType == null ? "" : dataType.getABLName(true))
				+ DataTypes.getExtentString(extent);
	}
}
