package com.daltelin.pdt.project;

import com.daltelin.core.metadata.ICodeModel;
import com.daltelin.core.metadata.IOpenEdgeElement;
import com.daltelin.core.runtime.IAVMOwner;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * An OpenEdge project. These are added to the model and have an AVM. 
 */
public interface IOpenEdgeProject extends IAVMOwner, IOpenEdgeElement,
		IAdaptable, ISchedulingRule {
	/**
	 * Returns the underlying eclipse project.
	 * 
	 * @return the underlying eclipse project.
	 */
	IProject getProject();

	/**
	 * returns the project configuration, encapsulated for the user.
	 * 
	 * @return the object representing the project configuration.
	 */
	IOpenEdgeProjectConfiguration getConfiguration();

	/**
	 * Adds a AVM update listener (IAVMUpdateListener) to receive AVM
	 * update events.
	 * 
	 * @param listener
	 *            the update listener
	 */
	void addAVMUpdateListener(IAVMUpdateListener listener);

	/**
	 * Removes an AVM Update listener (IAVMUpdateListener) from
	 * receiving future AVM update events
	 * 
	 * @param listener
	 *            the update listener to remove
	 */
	void removeAVMUpdateListener(IAVMUpdateListener listener);

	/**
	 * This method posts the registered {@link IAVMUpdateListener} with an event.
	 * This is a generalised event publish method, that posts the event to the appropriate interface method on the registered listener.
	 * 
	 * @param methodName The method name to publish
	 * @param parmDatatypeClass The parameter datatype for the publish
	 * @param parmValue The parameter value for the publish.
	 * @return true if any listeners were published, false if no listeners.
	 */
	boolean publishEvent(String methodName, String parmDatatypeClass, String parmValue);
	
	/**
	 * This method will only reload the engine databases, and notify listeners.
	 */
	void reloadDatabases();
	
	/**
	 * This method will provide access to the propath handler
	 * that manages the propath for this project.
	 * @return the propath handler.
	 */
	IPropathHandler getPropathHandler();

	/**
	 * Indicates whether the project is using the database connections defined
	 * at the workspace level, or whether it is using the project connections. 
	 * @return true if the workspace settings are being used.
	 */
	boolean useWorkspaceAVM();

	/**
	 * Returns the code model of the project.
	 * @return the code model.
	 */
	ICodeModel getCodeModel();

}
