package com.daltelin.pdt.project.properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Access to the stored properties of an OpenEdge project.
 */
public class OEProperties {

	private static final String QUALIFIER = "com.daltelin.pdt.project";

	/**
	 * Returns the persistent project property of that name, or null when it is not set or
	 * cannot be read.
	 */
	public static String getProperty(IProject project, String name) {
		try {
			return project.getPersistentProperty(new QualifiedName(QUALIFIER, name));
		} catch (CoreException e) {
			return null;
		}
	}
}
