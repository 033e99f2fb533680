/*
 * Pairs an alias name with the database schema it refers to.
 */
package com.daltelin.core.runtime;

public interface IDatabaseAlias 
{
	public IDatabaseSchema getRealDatabase();
	
	public String getAlias();
}
