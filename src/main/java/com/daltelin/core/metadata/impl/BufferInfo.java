/*
 * A named buffer that stores only its table's name and looks the table up in the nearest container
 * each time it is asked for.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.IBufferInfo;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.ITableInfo;

/**
 * A buffer for a table; the table resolves only to a temp-table of the same container.
 */
public class BufferInfo extends MemberInfo implements IBufferInfo {
	private static final long serialVersionUID = 1L;

	private final String tableName;

	public BufferInfo(ICodeElementInfo parent, String name, String tableName) {
		super(parent);
		setName(name);
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Without a container or a table name the lookup is empty and null comes back. With several
	 * matching members, the first one added wins. The type code is the one getTempTables also
	 * filters on.
	 */
	public ITableInfo getTable() {
		ICodeContainerInfo container = getCodeContainer();
		ICodeElementInfo[] tables = container == null || tableName == null ? new ICodeElementInfo[0]
				: container.findMembers(tableName, 13);
		return tables.length > 0 ? (ITableInfo) tables[0] : null;
	}

	public int getType() {
		return 19;
	}

	public String toString() {
		return getName() + " FOR " + tableName;
	}
}
