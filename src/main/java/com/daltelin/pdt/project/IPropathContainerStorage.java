package com.daltelin.pdt.project;

/**
 * Containers are IPropathContributor instances, each addressed by its getId() value.
 */
public interface IPropathContainerStorage {

	/**
	 * Returns a container from the given id.
	 * 
	 * @param id the container id
	 * @return the matching container
	 */
	IPropathContributor getContainerbyId(String id);
	
	/**
	 * Returns the list of all system containers.
	 * @return the system containers
	 */
	IPropathContributor[] getSystemContainers();
	
}
