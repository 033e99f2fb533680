package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IPath;

/**
 * Default implementation of the <code>IPropathChangedEvent4</code> interface.
 * A Propath event communicates changes to an Openedge PROPATH and provides information on what
 * entries were removed from the old PROPATH event and what paths were added when compared
 * to the old propath state. No indication is given on what order the paths were added or removed.</p>
 * 
 * <p>Clients should not implement this interface directly, instead they should use the
 * default implementation (<code>PropathChangeEvent2</code>) or extend that class, only overriding 
 * if absolutely necessary.</p>
 * 
 */
public class PropathChangeEvent2 implements IPropathChangedEvent4 {

	private String projectName;
	private IPath projectLocation;
	private IPath[] additions;
	private IPath[] removals;
	private IPath dlc;
	
	/**
	 * Only this constructor rejects nulls. The setters below store their argument unchecked, so a
	 * getter can return null after a setter call.
	 */
	public PropathChangeEvent2 (String projectName, IPath projectLocation, IPath dlc,
			IPath[] additions, IPath[] removals)
	{
		if (projectName == null) throw new IllegalArgumentException("projectName may not be null");
		if (projectLocation == null) throw new IllegalArgumentException("projectLocation may not be null");
		if (dlc == null) throw new IllegalArgumentException("dlc may not be null");
		if (additions == null) throw new IllegalArgumentException("additions may not be null");
		if (removals == null) throw new IllegalArgumentException("removals may not be null");
		
		this.projectName = projectName;
		this.projectLocation = projectLocation;
		this.dlc = dlc;
		// Arrays are stored by reference, not copied.
		this.additions = additions;
		this.removals = removals;
	}
	
	public IPath[] getAdditions() {
		return additions;
	}

	public IPath[] getRemovals() {
		return removals;
	}

	public String getProjectName() {
		return projectName;
	}

	public IPath getProjectLocation() {
		return projectLocation;
	}

	public IPath getDLC() {
		return dlc;
	}
	

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectLocation(IPath projLoc) {
		this.projectLocation = projLoc;
	}

	public void setDLC(IPath dlc) {
		this.dlc = dlc;
	}
	/**
	 * No null check here, unlike the constructor.
	 */
	public void setAdditions(IPath[] additions) {

		this.additions = additions;
	}

	public void setRemovals(IPath[] removals) {

		this.removals = removals;
	}

}
