package com.daltelin.pdt.project;

/**
 * Interface to detect and respond to the closure or removal of an
 * IOpenEdgeProject model object.
 */
public interface IOpenEdgeProjectChangeListener {

	/**
	 * This method is called when an IOpenEdgeProject object is closed.
	 * 
	 * The method will be invoked after the resource close event is notified.
	 * 
	 * Note: It is safe to perform actions against the closed IOpenEdgeProject
	 * object in this method, as the model will not remove the IOpenEdgeProject
	 * object from the model until this has completed.
	 * 
	 * @param oeProject
	 *            The IOpenEdgeProject object that has closed.
	 */
	void projectClosed(IOpenEdgeProject oeProject);

	/**
	 * This method is called when an IOpenEdgeProject object is deleted.
	 * 
	 * The method will be invoked after the resource delete event is detected.
	 * 
	 * Note: It is safe to perform actions against the closed IOpenEdgeProject
	 * object in this method, as the model will not remove the IOpenEdgeProject
	 * object from the model until this has completed.
	 * 
	 * @param oeproject
	 *            The IOpenEdgeProject object that has been deleted.
	 */
	void projectDeleted(IOpenEdgeProject oeproject);

}
