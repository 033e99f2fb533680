/*
 * Builds the analytics monitor once, when the class is loaded. It first reads whether the config
 * file under the default version's DLC marks the OEDK edition. It then uses that flag to pick a
 * product ID and creates the monitor with the plugin bundle's major, minor and micro version. If
 * creation throws, a NullAnalyticsMonitor is used instead.
 */
package com.daltelin.pdt.core.analytics;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.util.CorePdtUtil;
import com.daltelin.pdt.platform.PlatformPlugin;
import com.daltelin.pdt.platform.Proversion;

import eqatec.analytics.monitor.AnalyticsMonitorFactory;
import eqatec.analytics.monitor.IAnalyticsMonitor;
import eqatec.analytics.monitor.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;

/**
 * This class acts as a singleton class to initialise 
 * analytics service .
 */
public class TeleriksLogger   {
	
	
	public static final TeleriksLogger instance = new TeleriksLogger();
	
	private IAnalyticsMonitor monitor;
	private final String OEIDE_PROPERTIES_PATH = new StringBuilder("oeide")
			.append(File.separator).append("properties").toString();

	private final String CONFIG_FILE = "ide.conf";
	
	/**
	 * Field initialisers run in order before the constructor body, so this flag is ready when the
	 * constructor reads it. It relies on OEIDE_PROPERTIES_PATH being initialised above it; moved
	 * higher, isOedkEdition would see that path as null.
	 */
	private final boolean oedkEdition = isOedkEdition();
	
	private TeleriksLogger() 
	{						
		try {
			monitor = AnalyticsMonitorFactory.createMonitor(getTeleriksProductID(oedkEdition), getVersion());
				} catch (Throwable e) {
			OECommonServicesPlugin.log(e,"Error in initializing Analytics logger.");
			// Catching Throwable also covers errors such as a missing class, so a failure falls
			// back here instead of escaping from the static initialiser of the singleton.
			if(monitor == null)
				monitor = new NullAnalyticsMonitor();
		}
		
	}
	
	
	/**
	 * A system property named analyticsID overrides the built-in ID for either edition. Without
	 * it, the edition decides which default is returned.
	 */
	private String getTeleriksProductID(boolean oedkEdition){
		if(oedkEdition){
			return System.getProperty(TeleriksLoggerConstants.TELERIKS_PRODUCT_KEY, 
							TeleriksLoggerConstants.TELERIKS_OEDK_PRODUCT_ID);
		}
		
		return System.getProperty(TeleriksLoggerConstants.TELERIKS_PRODUCT_KEY, 
				TeleriksLoggerConstants.TELERIKS_PRODUCT_ID);
	}
	
	private Version getVersion(){
		org.osgi.framework.Version version = OECommonServicesPlugin.getDefault().getBundle().getVersion();
		int major  = version.getMajor();
		int minor  = version.getMinor();
		int micro  = version.getMicro();		
		return new Version(major, minor, micro);
	}
	
	/**
	 * @return the monitor
	 */
	public IAnalyticsMonitor getMonitor() {
		return monitor;
	}

	public boolean isDefaultEnable(){
		return oedkEdition;
	}
	
	private boolean isOedkEdition(){
		String prov = CorePdtUtil.getDefaultProgressVersion();
		if(prov != null)
		{
			Proversion proversion = PlatformPlugin.getDefault().getPlatformSupport().getProversion(prov);
			if(proversion != null)
			{
				// Example: with a DLC of /dlc, the file read is /dlc/oeide/properties/ide.conf,
				// using the platform's separator.
				IPath filePath = proversion.getDLC().append(OEIDE_PROPERTIES_PATH).append(CONFIG_FILE);
				File file = new File(filePath.toOSString());
				if(file.exists())
				{
					Properties prop = new Properties();
					InputStream inStream = null;
					try {
						inStream = new FileInputStream(file);
						prop.load(inStream);
						// A missing OEDK key counts as false, and parseBoolean is true only for
						// "true" in any case, so every other value also means false.
						String oedkEdition = prop.getProperty("OEDK", "false");
						return Boolean.parseBoolean(oedkEdition);													
						} catch(IOException e)
						{							
						}finally{
							if(inStream != null)
							{
								try {
									inStream.close();
								} catch (IOException e) {								
								} 
							}
						} 						
				}
			}
		}
		// Reached when there is no default version, no matching installation or no config file, or
		// when reading fails; each of these means not OEDK.
		return false;
	}
	
}
