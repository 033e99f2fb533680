/*
 * Describes a variable or class property with its data type and extent, fixed at construction; the
 * property flag only changes the type code, 14 rather than 10.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IVariableInfo;

/**
 * A variable, or (type 14) a property of a class.
 */
public class VariableInfo extends MemberInfo implements IVariableInfo {
	private static final long serialVersionUID = 1L;

	private final IDataType dataType;
	private final int extent;
	private final boolean property;

	public VariableInfo(ICodeElementInfo parent, String name, IDataType dataType, int extent, boolean property) {
		super(parent);
		setName(name);
		this.dataType = dataType;
		this.extent = extent;
		this.property = property;
	}

	public IDataType getDataType() {
		return dataType;
	}

	public int getExtent() {
		return extent;
	}

	public int getType() {
		return property ? 14 : 10;
	}

	public String toString() {
		// A null data type leaves the text after "AS " empty, so a name x prints as "x AS "
		// followed by whatever DataTypes gives for the extent.
		return getName() + " AS " + (dataType == null ? "" : dataType.getABLName(true))
				+ DataTypes.getExtentString(extent);
	}
}
