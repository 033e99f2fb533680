/*
 * Event that gives the project and its full current assembly list after a change.
 */
package com.daltelin.pdt.project;

public interface IAssemblyChangedEvent {
	
	OEProject getOEProject();
	
	AssemblyReference[] getAssembles();
	
}
