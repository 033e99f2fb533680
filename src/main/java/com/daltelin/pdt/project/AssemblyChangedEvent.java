/*
 * Carries one change to a project's assemblies: the project, the full current list, and the
 * references added and removed. The constructor rejects any null argument, and the two-argument
 * form supplies empty additions and removals, so no getter returns null. The arrays are stored and
 * returned as passed in.
 */
package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IAssemblyReference;

public class AssemblyChangedEvent implements IAssemblyChangedEvent,
		IAssemblyChangedEventExtension {

	private OEProject oeproject;
	private AssemblyReference[] assemblies;
	private IAssemblyReference[] removals;
	private IAssemblyReference[] additions;

	public AssemblyChangedEvent(OEProject oeproject, AssemblyReference[] assemblies) {
		this(oeproject, assemblies, new IAssemblyReference[0], new IAssemblyReference[0]);
	}
	
	public AssemblyChangedEvent(OEProject oeproject, AssemblyReference[] assemblies, IAssemblyReference[] additions, IAssemblyReference[] removals) {
		if (oeproject == null) {
			throw new IllegalArgumentException("project may not be null");
		}
		if (assemblies == null) {
			throw new IllegalArgumentException("full list of assemblies may not be null");
		}
		if (additions == null) {
			throw new IllegalArgumentException("additions may not be null");
		}
		if (removals == null) {
			throw new IllegalArgumentException("removals may not be null");
		}
		this.oeproject = oeproject;
		this.assemblies = assemblies;
		this.additions = additions;
		this.removals = removals;
	}

	public AssemblyReference[] getAssembles() {
		return assemblies;
	}

	public OEProject getOEProject() {
		return oeproject;
	}

	public IAssemblyReference[] getAdditions() {
		return additions;
	}

	public IAssemblyReference[] getRemovals() {
		return removals;
	}

}
