package com.daltelin.core.runtime;

import org.eclipse.core.runtime.IPath;

public interface ICommandScope
{
	/**
	 * This retrieves the name of the scope.
	 */
	public String getName();
	
	
	/**
	 * This returns the procedure associated with the scope.  If the
	 * command scope does not have a startup program, it will return
	 * null.
	 */
	public IPath getProgramName();
	
	
	/**
	 * This method returns to the command manager whether or not a client needs
	 * to be launched to run special programs.
	 */
	public boolean needsAppbuilder();
}
