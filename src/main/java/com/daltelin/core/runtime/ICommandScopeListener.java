/*
 * Callbacks notified with a command scope when it is added or removed.
 */
package com.daltelin.core.runtime;

public interface ICommandScopeListener 
{
	void scopeAdded(ICommandScope scope);

	void scopeRemoved(ICommandScope scope);
}
