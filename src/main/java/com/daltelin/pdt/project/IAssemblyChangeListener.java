/*
 * Callback through which a listener is told of a change to a project's assemblies.
 */
package com.daltelin.pdt.project;

public interface IAssemblyChangeListener {
	
	void assembliesChanged(IAssemblyChangedEvent event);

}
