package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IColumnInfo;
import com.daltelin.core.metadata.ITempTableInfo;

/**
 * A temp-table.
 */
public class TempTableInfo extends MemberInfo implements ITempTableInfo {
	private static final long serialVersionUID = 1L;

	private IColumnInfo[] columns = new IColumnInfo[0];

	public TempTableInfo(ICodeElementInfo parent, String name) {
		super(parent);
		setName(name);
	}

	public IColumnInfo[] getColumns() {
		return columns.clone();
	}

	public void setColumns(IColumnInfo[] columns) {
		this.columns = columns.clone();
	}

	public int getType() {
		return 13;
	}
}
