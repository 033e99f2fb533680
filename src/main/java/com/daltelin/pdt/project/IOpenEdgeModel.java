package com.daltelin.pdt.project;

import com.daltelin.core.metadata.IOpenEdgeElement;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * A logical representation model that is attached to an Eclipse workbench.
 */
public interface IOpenEdgeModel extends IOpenEdgeElement {

	/**
	 * Returns the handle to the OpenEdge project represented by the given resource, or null if none.
	 * 
	 * @param resource The resource to query for the associated OpenEdge project.
	 * @return the found OpenEdge project or null if none is found.
	 */
	IOpenEdgeProject getOpenEdgeProject(IResource resource);

	/**
	 * Returns the handle to the OpenEdge project represented by the given project, or null if none.
	 * 
	 * @param project The project to query for the associated OpenEdge project.
	 * @return the found OpenEdge project or null if none is found.
	 */
	IOpenEdgeProject getOpenEdgeProject(IProject project);

	/**
	 * Returns the handle to the OpenEdge project represented by the given file, or null if none.
	 * 
	 * @param file The file to query for the associated OpenEdge project.
	 * @return the found OpenEdge project or null if none is found.
	 */
	IOpenEdgeProject getOpenEdgeProject(IFile file);

	/**
	 * Returns the handle to the OpenEdge project represented by the given folder, or null if none.
	 * 
	 * @param folder The folder to query for the associated OpenEdge project.
	 * @return the found OpenEdge project or null if none is found.
	 */
	IOpenEdgeProject getOpenEdgeProject(IFolder folder);

	/**
	 * Returns the handle to the OpenEdge project represented by the given resourceName, or null if none.
	 * 
	 * @param resourceName The resourceName to query for the associated OpenEdge project.
	 * @return the found OpenEdge project or null if none is found.
	 */
	IOpenEdgeProject getOpenEdgeProject(String resourceName);

	/**
	 * Returns all the OpenEdge projects attached to the model.
	 * @return an array of projects found in the model.
	 */
	IOpenEdgeProject[] getOpenEdgeProjects();

}
