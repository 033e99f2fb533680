package com.daltelin.pdt.core.ast.model;

import com.daltelin.core.runtime.IDatabaseData;
import com.daltelin.core.runtime.IDatabaseField;
import com.daltelin.core.runtime.IDatabaseIndex;
import com.daltelin.core.runtime.IDatabaseTable;

import java.util.Set;

/**
 * Provides lookups of schema data words and database aliases. The table, field and index searches
 * return Sets, so a result never holds the same equal element twice.
 */
public interface IDatabaseContext {

	/**
	 * Searches for a dataword in all database tables
	 * 
	 * @param dataWord the data word
	 * @param database the database the dataword is prefixed with
	 */
	public Set<IDatabaseTable> searchDatawordTables(String dataWord, String database);

	/**
	 * Searches for a dataword in all database tables
	 * 
	 * @param dataWord the data word
	 * @param database
	 * @param matchDB
	 */
	public Set<IDatabaseTable> searchDatawordTables(String dataWord, String database, boolean matchDB);

	/**
	 * Get dataword fields
	 * 
	 * @param name the field name
	 * @param table the name of the table 
	 * @param database the database the table is prefixed with
	 */
	public Set<IDatabaseField> searchDatawordFields(String name, String table, String database);

	/**
	 * Get dataword indexes
	 * 
	 * @param name the index name
	 * @param table the name of the table 
	 * @param database the database the table is prefixed with
	 */
	public Set<IDatabaseIndex> searchDatawordIndexes(String name, String table, String database);

	/**
	 * Get first matching alias for a database (dataword) alias
	 * 
	 * @param prefix the prefix to match
	 * @return the prefix, null if no prefix was found
	 */
	public String searchDbPrefix(String prefix);

	/**
	 * Check if alias is defined in the database 
	 * 
	 * @param prefix the prefix to match
	 */
	public boolean isDbPrefix(String prefix);

	/**
	 * Returns a text description for the given database data object.
	 */
	public String getDataWordDescription(IDatabaseData data);

	/**
	 * Get database names in database context
	 * 
	 * @return list of database names
	 */
	public String[] getDatabases();

	/**
	 * Takes a database name, such as an entry of getDatabases, and returns a String alias for it.
	 */
	public String getPreferedAlias(String dbName);

	/**
	 * Get schema database schema for this project
	 * 
	 * @param alias database alias name
	 * @return return database IDatabaseSchemaReference
	 */
	com.daltelin.core.runtime.IDatabaseSchemaReference getDatabaseSchema(String alias);

}
