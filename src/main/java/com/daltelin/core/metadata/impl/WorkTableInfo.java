/*
 * A work-table that inherits the name handling and empty column list of TempTableInfo and differs
 * only in type code 15.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IWorkTableInfo;

/**
 * A work-table.
 */
public class WorkTableInfo extends TempTableInfo implements IWorkTableInfo {
	private static final long serialVersionUID = 1L;

	public WorkTableInfo(ICodeElementInfo parent, String name) {
		super(parent, name);
	}

	public int getType() {
		return 15;
	}
}
