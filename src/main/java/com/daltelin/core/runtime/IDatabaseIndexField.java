/*
 * One field within a database index, given by name, plus a boolean flag.
 */
package com.daltelin.core.runtime;

public interface IDatabaseIndexField extends IDatabaseData 
{
	public String getFieldName();
	public boolean isAscedning();
}
