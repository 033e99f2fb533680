package com.daltelin.pdt.project;

/**
 * Interface for Listeners who track changes to an AVMs. (IAVMUpdateListener).
 */
public interface IAVMUpdateListener {

	/**
	 * Method invoked when the AVM for an IOpenEdgeProject is replaced.
	 * @param event
	 */
	void handleAVMSwitch(AVMUpdateEvent event);

}
