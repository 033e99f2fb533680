package com.daltelin.core.runtime;

/**
 * This is used to create allow control and retrieve information
 * about instances of IAVMRuntime.
 */
public interface IAVMRuntimeManager 
{
	public static final String DEFAULT_SCOPE   = "DEFAULT";
	public static final String INTERNAL_SCOPE  = "INTERNAL";
	public static final String EXTERNAL_SCOPE  = "EXTERNAL";
	public static final String UIB_SCOPE       = "UIB";
	public static final String REPLY_SCOPE     = "REPLY";
	public static final String WIZARD_SCOPE    = "WIZARD";

	
	/**
	 * This should only be used if the program has no knowledge of which scopes are defined.
	 * @deprecated 
	 */
	@Deprecated
	public static final String UNDEFINED_SCOPE = "UNDEFINED";


	/**
	 * This method returns the AVM runtime for a valid scope.
	 * @param scope This parameter represents the scope of the runtime needed.
	 * @return IAVMRuntime This returns a runtime with the given scope name, if available.  If 
	 * not it will return null.
	 */
	public IAVMClient getAVMRuntime(String scope);

	
	/**
	 * This method returns a list of available AVM runtimes.
	 * @return IAVMRuntime[] This gets a list of open IAVMRuntime instances.
	 */
	public IAVMClient[] getAVMRuntimes();
	
	
	/**
	 * This is called to add run time information to the AVM runtime manager.
	 * This is exclusively called by the AVMRuntime run time constructor.
	 * @param runtime The runtime being added.
	 */
	public void addAVMRuntime(IAVMClient runtime);
	
	
	/**
	 * This is called to remove runtime information.  This is exclusively called
	 * from within AVMRuntime instances in the release() method.
	 * @param runtime The runtime being removed.
	 */
	public void removeAVMRuntime(IAVMClient runtime);
	

	/**
	 * This is called to register a scope, applications should first check
	 * contributed scopes in the runtime before they can register their own.
	 * If the scope exists, it will remove the old scope and replace it with the new one.
	 * @param scope This is the scope that is to be registered.
	 */
	public void registerScope(ICommandScope scope);
	

	/**
	 * This is called to register a command hanlder.
	 * If the command id cannot be registered, it will set the value to null.
	 * @param commandId This is the command that will be registered.
	 * @param handler This is the class that will handle the command.
	 */
	public void registerCommandHandler(int commandId, IAVMInputCommandHandler handler);


	/**
	 * This is called to unregister called to unregister a scope.
	 * If the scope is not registered, it will ignore the request.
	 * @param scope The scope that is to be unregistered.
	 */
	public void unregisterScope(ICommandScope scope);
	

	/**
	 * This is called to retrieve the loaded command scopes.
	 * @return The command scopes that are loaded.
	 */
	public ICommandScope[] getCommandScopes();

	
	/**
	 * This registers a command scope listener.  This event is fired when
	 * a new command scope is added.
	 * @param listener The listener that repsonds to add events.
	 */
	public void addScopeListener(ICommandScopeListener listener);


	/**
	 * This unregisters a command scope listener.
	 * @param listener The listener that is removed.
	 */
	public void removeScopeListener(ICommandScopeListener listener);


	/**
	 * This gets a command scope for a given name.
	 * @param scopeName The scope to be retrieved.
	 * @return The command scope instance requested.  If not found, it returns null.
	 */
	public ICommandScope getCommandScope(String scopeName);


	/**
	 * This method returns the handler class for the given command.
	 * @param commandNumber The command that is to be handled.
	 * @return The handler class for the given command.  If no handler is available, it returns null.
	 */
	public IAVMInputCommandHandler getCommandHandler(int commandNumber);
}
