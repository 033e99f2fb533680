/*
 * A foreign key constraint: its name, the table and its key fields, and the parent table and its
 * matching fields.
 */
package com.daltelin.core.metadata;

import java.util.List;

public interface IForeignKeyRefInfo{
	
	String getTable();
	
	List<String> getForeignKeyRefTableFeild();
	
	String getParentTable();
	
	List<String> getForeignKeyRefParentTableFeilds();
	
	String getRefCnstrName();

}
