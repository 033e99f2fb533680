package com.daltelin.core.runtime;

import java.util.List;

public interface IDatabaseTable extends IDatabaseData 
{
	public String getTable();
	public List<IDatabaseField> getFields();
	
	/**
	 * @return indexes or an empty list if none exists.
	 */
	public List<IDatabaseIndex> getIndexes();
	
	/**
	 * @param indexName name of the index to return.
	 * @return indexes with the specified name.
	 */
	public List<IDatabaseIndex> getIndexes(String indexName);
	
	/**
	 * Finds the field with the given name and returns it.  Here, this string should
	 * not be a fully-qualified name.
	 * @param fieldName The name of the field to be retrieved.
	 * @return The field with the given name, or null if one wasn't found.
	 */
	public IDatabaseField getField(String fieldName);
	/**
	 * Get ALL fields regardless of scope.
	 * 
	 * @param fieldName
	 *            Name of the field
	 * @return List of complete field info objects
	 */
	public List<IDatabaseField> getFields(String fieldName);
	
	/**
	 * @return all foreign key references from this table to other tables.
	 */
	public List<IDatabaseForeignKeyReference> getForeignKeyReferences(); 
}
