package com.daltelin.core.runtime;

public interface IDatabaseData 
{
	
	/**
	 * @return the database name
	 */
	public String getDatabase();

	/**
	 * Duplication name field data for easy compare to the schema reference
	 * @return either table.field or table
	 */
	public String getDataString();		
}
