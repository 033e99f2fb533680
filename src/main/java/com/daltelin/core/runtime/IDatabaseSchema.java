package com.daltelin.core.runtime;

import java.util.List;

public interface IDatabaseSchema extends IDatabaseData 
{
	public List<IDatabaseTable> getTables();

	/**
	 * Finds the table with the given name and returns it.  Here, this string should
	 * not be a fully-qualified name.
	 * @param tableName The name of the table to be retrieved.
	 * @return The table with the given name, or null if one wasn't found.
	 */
	public IDatabaseTable getTable(String tableName);     
	
	/**
	 * This runs getTable(), but ensures that the table name doesn't exist as a USER-DEFINED table.
	 */
	public List<IDatabaseTable> getTables(String tableName);
}
