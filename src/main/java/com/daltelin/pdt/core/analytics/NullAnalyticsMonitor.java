/*
 * Implements the analytics monitor interface with methods that do nothing. TeleriksLogger uses it
 * when creating the real monitor throws. Only start() and stop() leave a trace, a log entry, and
 * the methods that return a value give null or 0.
 */
package com.daltelin.pdt.core.analytics;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import eqatec.analytics.monitor.AnalyticsMonitorStatus;
import eqatec.analytics.monitor.IAnalyticsMonitor;
import eqatec.analytics.monitor.TimingScope;

import java.util.Map;

public class NullAnalyticsMonitor implements IAnalyticsMonitor {

	public void close() {
	}

	public void forceSync() {

	}

	/**
	 * Returns null, so code that reads the status must handle a missing value.
	 */
	public AnalyticsMonitorStatus getStatus() {
		return null;
	}

	public void setInstallationInfo(String installationId) {
	}

	public void setInstallationInfo(String installationId, Map<String, String> installationProperties) {		
	}

	/**
	 * Logs instead of starting, so an attempt to start tracking still shows up in the plugin log.
	 */
	public void start() {
		OECommonServicesPlugin.log(OECommonServicesPlugin.PLUGIN_ID,"AnalyticsMontior not initialised- monitor.start() will not have any effect ");
	}

	public void stop() {	
		OECommonServicesPlugin.log(OECommonServicesPlugin.PLUGIN_ID,"AnalyticsMontior not initialised- monitor.stop() will not have any effect ");	
	}

	/**
	 * Unlike the no-argument stop(), this overload writes no log entry.
	 */
	public void stop(int arg0) {		
	}

	public void trackException(Throwable e) {
	}

	public void trackException(Throwable e, String message) {

	}

	public void trackException(Throwable e, String message, Object... parameters) {

	}

	public void trackExceptionRawMessage(String type, String message,
			String stack, String area) {
	}

	public void trackFeature(String featureName) {
	}

	public void trackFeatureCancel(String featureName) {

	}

	/**
	 * Returns null instead of a timing scope, so a caller that uses the result has to check it
	 * first.
	 */
	public TimingScope trackFeatureStart(String featureName) {

		return null;
	}

	public int trackFeatureStop(String featureName) {

		return 0;
	}

	public void trackFeatureValue(String featureName, long featureValue) {

	}

	public void trackFeatures(String[] featureNames) {

	}

}
