/*
 * Describes a foreign key: this table and its fields, the referenced parent table and its fields,
 * and the constraint name.
 */
package com.daltelin.core.runtime;

import java.util.List;

public interface IDatabaseForeignKeyReference extends IDatabaseData 
{
	public String getTable();
	
	public List<String> getForeignKeyRefTableFeilds();
	
	public String getParentTable();
	
	public List<String> getForeignKeyRefParentTableFeilds();
	
	public String getRefCnstrName();
}
