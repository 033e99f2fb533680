/*
 * Gets and replaces a whole array of assembly references.
 */
package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IAssemblyReference;

public interface IAssemblyManager {
	
	IAssemblyReference[] getAssemblies();
	
	void setAssemblies(IAssemblyReference[] assemblies);

}
