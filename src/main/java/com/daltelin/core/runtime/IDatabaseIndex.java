package com.daltelin.core.runtime;

public interface IDatabaseIndex extends IDatabaseData 
{
	/**
	 * @return database table for this index.
	 */
	public String getTable();
	
	/**
	 * @return name of the index.
	 */
	public String getIndex();
	
	/**
	 * @return the fields (columns) included in this index.
	 */
	public String [] getIndexFields();
	
	/**
	 * @return the fields (columns) included in this index.
	 */
	public IDatabaseIndexField[] getIndexFieldObjects();
	
	/**
	 * @return true if this index is unique.
	 */
	public boolean isUnique();
	
	/**
	 * @return true if this index is primary.
	 */
	public boolean isPrimary();

}
