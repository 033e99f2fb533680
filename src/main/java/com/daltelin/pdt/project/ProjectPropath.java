/*
 * Supplies the PROPATH handler with its project context, taken either from an OEProject or from a
 * bare directory location. With a project, the configuration, container, project and .propath file
 * come from that project. With only a location, the .propath path and working directory come from
 * it. Each getter returns null when its backing field is unset, and the provider lookup falls back
 * through three sources in turn.
 */
package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IAVMOwner;
import com.daltelin.core.runtime.IAVMRuntimeConfiguration;
import com.daltelin.pdt.project.properties.OEProperties;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public class ProjectPropath extends AbstractPropathHandler {

	private OEProject oeproject = null;

	protected IPath location = null;
	
	public ProjectPropath(OEProject oeproject) {
		super();
		this.oeproject = oeproject;
	}
	
	/**
	 * The super constructor runs implicitly, and oeproject is still null when
	 * updatePropathFromFile is called, so only the location-based getters have a value during that
	 * load.
	 */
	public ProjectPropath(IPath location)
	{
		this.location = location;
		updatePropathFromFile();
	}
	
	protected IOpenEdgeProjectConfiguration getAVMOwnerConfiguration() {
		// return the source's configuration
		if (oeproject != null) {
			return oeproject.getConfiguration();
		}
		return null;
	}
	
	protected IAVMRuntimeConfiguration getAVMRuntimeConfiguration() {
		if (oeproject != null) {
			return (IAVMRuntimeConfiguration)oeproject.getConfiguration();
		}
		return null;
	}
	
	protected IContainer getContainer() {
		if (oeproject != null) {
			return oeproject.getProject();
		}
		return null;
	}
	
	protected IAVMOwner getSource() {
		return oeproject;
	}

	/**
	 * The first non-null provider wins: the current contents, then a legacy provider chosen from
	 * the project's stored property, then the default contents.
	 */
	protected IPropathContentProvider getPropathProvider() {
		
		// try the current contents first...
		IPropathContentProvider retVal = getPropathContents();
		if (retVal == null) {
			// ...nope, so get the provider from the store
			retVal = getProviderFromStore();
			if (retVal == null) {
				// ...nope, so try and get default storage contents
				retVal = getDefaultPropathContents();
			}
		}
		return retVal;
	}

	// retrieve the provider from the stored property for the project
	private IPropathContentProvider getProviderFromStore() {
		if (oeproject != null) {
			String startPath = OEProperties.getProperty(oeproject.getProject(), "pvm_propath");
			// A stored value that is empty or one character long, such as "" or "x", selects the
			// legacy provider; a missing property or any longer value returns null, and the caller
			// falls back to the defaults.
			if (startPath != null && startPath.length() < 2) {
				return new LegacyPropathProvider(oeproject);
			}
		}
		return null;
	}
	
	protected IProject getProject() {
		if (oeproject != null) {
			return oeproject.getProject();
		}
		return null;
	}

	public IFile getPropathFile() {
		if (oeproject != null) {
			return oeproject.getProject().getFile(PropathConstants.PROPATH_NAME);
		}
		return null;
	}
	
	public void setOEProject(OEProject oeproject) {
		this.oeproject = oeproject;
	}
	
	public void setLocation(IPath location) {
		this.location = location;
	}
	
	/**
	 * For a location of /work/app this yields /work/app/.propath, the same file name that
	 * getPropathFile uses inside a project.
	 */
	protected IPath getPropathFilePath() {
		if (location != null) {
			return location.append(PropathConstants.PROPATH_NAME);
		}
		return null;
	}
	
	protected IPath getWorkingDirectory() {
		if (location != null) {
			return location;
		}
		return null;
	}

}
