/*
 * Represents a temp-table member by name only: the constructor sets the name through MemberInfo,
 * and no column data is kept.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IColumnInfo;
import com.daltelin.core.metadata.ITempTableInfo;

/**
 * A temp-table.
 */
public class TempTableInfo extends MemberInfo implements ITempTableInfo {
	private static final long serialVersionUID = 1L;

	public TempTableInfo(ICodeElementInfo parent, String name) {
		super(parent);
		setName(name);
	}

	/**
	 * The fields are not read into the code model.
	 */
	public IColumnInfo[] getColumns() {
		// A fresh zero-length array on each call.
		return new IColumnInfo[0];
	}

	public int getType() {
		return 13;
	}
}
