/*
 * Gives the plugin a single fixed entry point for usage tracking. Each method fetches the monitor
 * held by TeleriksLogger.instance and passes the call on unchanged. When creating that monitor
 * threw, the calls reach the NullAnalyticsMonitor used in its place.
 */
package com.daltelin.pdt.core.analytics;

import eqatec.analytics.monitor.IAnalyticsMonitor;

public class AnalyticsHandler {

	private static final AnalyticsHandler handler = new AnalyticsHandler();
	
	private AnalyticsHandler(){}
	
	public void start()
	{
		getMonitor().start();
	}
	
	
	public void stop()
	{
		// The monitor is fetched again for close(), but it is the same object, because
		// TeleriksLogger assigns it only once.
		getMonitor().stop();
		getMonitor().close();
	}
	
	/**
	 * Reports the OEDK flag that TeleriksLogger read a single time while it was being built.
	 */
	public boolean isDefaultEnabled()
	{
		return TeleriksLogger.instance.isDefaultEnable();
	}
	

	public static AnalyticsHandler getInstance() {
		return handler;
	}
	
	private IAnalyticsMonitor getMonitor()
	{
		return TeleriksLogger.instance.getMonitor();
	}
	
	public void trackException(Throwable e, String msg)
	{
		getMonitor().trackException(e, msg);
	}
	
	public void trackException(Throwable e)
	{
		getMonitor().trackException(e);
	}
	
	public void trackFeature(String featureName)
	{
		getMonitor().trackFeature(featureName);
	}
	
	public void trackFeatureStart(String featureName)
	{
		getMonitor().trackFeatureStart(featureName);
	}
	
	public void trackFeatureStop(String featureName)
	{
		getMonitor().trackFeatureStop(featureName);
	}
	
	public void trackFeatureValue(String featureName, long featureValue)
	{
		getMonitor().trackFeatureValue(featureName, featureValue);
	}
	
}
