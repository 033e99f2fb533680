package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IPropath;

import org.eclipse.core.runtime.IPath;

/**
 * Default implementation of the <code>IPropathChangedEvent</code> interface.
 * A Propath event communicates changes to an <code>OEProject</code> and provides information on what
 * entries were removed from the old PROPATH event and what paths were added when compared to 
 * the <code>IPropath</code> implementation that was associated with this event. No indication is 
 * given on what order the paths were added or removed.</p>
 * 
 * <p>Clients should not implement this interface directly, instead they should use the
 * default implementation (<code>PropathChangeEvent</code>) or extend that class, only overriding 
 * if absolutely necessary.</p>
 * 
 */
public class PropathChangeEvent implements
		IPropathChangedEvent,
		IPropathChangedEvent2,
		IPropathChangedEvent3 {

	private IPropath propath;
	private OEProject oeproject;
	private IPath[] additions;
	private IPath[] removals;
	
	// disambiguates tooling additions/removals
	private IPath[] toolingAdditions  = new IPath[0];
	/**
	 * Tooling arrays start empty so their getters return an array by default. The setters store
	 * whatever is passed, null included.
	 */
	private IPath[] toolingRemovals  = new IPath[0];
	
	/**
	 * All four arguments are required. The arrays are kept by reference, so later changes by the
	 * caller show through the getters.
	 */
	public PropathChangeEvent(OEProject oeproject, IPropath propath, IPath[] additions, IPath[] removals)
	{
		if (additions == null) throw new IllegalArgumentException("additions may not be null");
		if (removals == null) throw new IllegalArgumentException("removals may not be null");
		if (oeproject == null) throw new IllegalArgumentException("openedge project may not be null");
		if (propath == null) throw new IllegalArgumentException("propath may not be null");
		
		this.propath = propath;
		this.oeproject = oeproject;
		this.additions = additions;
		this.removals = removals;
	}
	
	/**
	 * Event with no additions and no removals.
	 */
	public PropathChangeEvent(OEProject oeproject, IPropath propath)
	{
		this(oeproject, propath, new IPath[0], new IPath[0]);
	}
	
	public IPropath getPropath() {
		return propath;
	}

	public OEProject getOEProject() {
		return oeproject;
	}

	public IPath[] getAdditions() {
		return additions;
	}

	public IPath[] getRemovals() {
		return removals;
	}

	public IPath[] getToolingAdditions() {
		return toolingAdditions;
	}

	public IPath[] getToolingRemovals() {
		return toolingRemovals;
	}
	
	public void setToolingAdditions(IPath[] adds) {
		toolingAdditions = adds;
	}

	public void setToolingRemovals(IPath[] removes) {
		toolingRemovals = removes;
	}
}
