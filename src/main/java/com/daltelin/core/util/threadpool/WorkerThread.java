package com.daltelin.core.util.threadpool;

import com.daltelin.pdt.core.OECommonServicesPlugin;

/**
 * Daemon thread, so idle workers never keep the JVM alive. It runs one step below normal priority.
 */
class WorkerThread extends Thread
{
	private Dispatcher dispatcher; 

	WorkerThread(ThreadGroup workerGroup, String name, Dispatcher dispatcher) 
	{
		super(workerGroup, name);

		setDaemon(true);
		this.dispatcher = dispatcher;
		setPriority(NORM_PRIORITY - 1);
	}

	/**
	 * a call to the implementation of the Work interface.
	 * Notice here that every Work thread gets its work from the instance 
	 * of Dispatcher class.
	 */
	public void run() 
	{
		while (!interrupted()) {
			Work work = dispatcher.getWork();

			// A null work item is the stop signal, and the thread then leaves its loop.
			if (work == null) {
				break;
			}

			// A RuntimeException from one work item is only logged, so this worker keeps taking
			// work. An Error still ends the thread.
			try {
				work.execute();
			} 
			catch (RuntimeException e) {
				OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
			}
		}
	}
}
