/*
 * Gives the references that an assembly change added and removed.
 */
package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IAssemblyReference;

public interface IAssemblyChangedEventExtension {

	IAssemblyReference[] getRemovals();
	IAssemblyReference[] getAdditions();  
}
