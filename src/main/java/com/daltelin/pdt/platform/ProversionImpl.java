/*
 * Describes one OpenEdge installation: its DLC root, working path, version string, build date and
 * whether it is 32-bit. The version string is parsed into major, minor, maintenance, patch,
 * service pack, hotfix and tag parts, which compareTo uses for ordering. Executable and library
 * paths come from DLC's bin and lib folders. A class loader over the installation's Java jars is
 * built lazily once per instance, and a code-page map read from the installation's
 * international.properties is kept behind a soft reference. Custom serialization stores only the
 * two paths as strings plus the version and build date, and it rebuilds the parsed parts by
 * rerunning setVersion on read.
 */
package com.daltelin.pdt.platform;

import com.daltelin.pdt.platform.util.INIReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class ProversionImpl implements Proversion, Serializable, Comparable
{
	/** Must match the OpenEdge classes off installation **/
	private static final String[] REQUIRED_LIBRARIES =
	{
			"java/messages.jar", "java/progress.jar", "java/schema.jar", "java/ext/common.jar",
			"java/ext/commonj.sdo.jar", "java/ext/ecore.jar", "java/ext/ecore.change.jar",
			"java/ext/ecore.sdo.jar", "java/ext/ecore.resources.jar", "java/ext/ecore.xmi.jar"};
	
	private IPath dlc;
	private IPath workpath;
	private String version;
	private String builddate;
	private int majorVersion = 0;
	private int minorVersion = 0;
	private String maintenanceVersion = "";
	private String patchVersion = "";
	private int servicePack = 0;
	private int hotfix = 0;
	private String tag = "";
	private ClassLoader openedgeClassLoader;
	private SoftReference<Map<String, String>> codePages;

	private static final long serialVersionUID = 1L;
	private static final String TAG_MATCH = "^(\\d)(.*)";
	private boolean is32Bit;

	/**
	 * Sets fields through the setters so that the version string is parsed at construction.
	 */
	public ProversionImpl(IPath dlc, IPath workpath, String version, String builddate, boolean is32Bit)
	{
		this.is32Bit = is32Bit;
		setDLC(dlc);
		setWorkpath(workpath);
		setVersion(version);
		setBuildDate(builddate);
	}

	/**
	 * Treats the installation as 32-bit when no bit width is given.
	 */
	public ProversionImpl(IPath dlc, IPath workpath, String version, String builddate)
	{
		this(dlc, workpath, version, builddate, true);
	}
	
	/**
	 * Leaves every field at its default, so is32Bit is false and the paths and version stay null
	 * until the setters are called, as RDLPlatformSupport does.
	 */
	public ProversionImpl()
	{

	}

	public IPath getDLC()
	{
		return dlc;
	}

	public IPath getWorkpath()
	{
		return workpath;
	}

	public String getVersion()
	{
		// A null version is reported as an empty string here, while toString returns the raw field
		// and can give null.
		if (version == null)
		{
			return "";
		}
		return version;
	}

	public String getBuildDate()
	{
		return builddate;
	}

	public void setDLC(IPath dlc)
	{
		this.dlc = dlc;
	}

	public void setVersion(String version)
	{
		// Clears the parsed parts first, so a null version or one without a dot leaves major and
		// minor at 0 and maintenance and patch empty. A major part that is not an integer makes
		// parseInt throw NumberFormatException to the caller.
		this.version = version;
		majorVersion = 0;
		minorVersion = 0;
		maintenanceVersion = "";
		patchVersion = "";
		
		if (version != null)
		{
			String[] versionPart = version.split("\\.");
			if (versionPart.length >= 2)
			{
				majorVersion = Integer.parseInt(versionPart[0]);
				minorVersion = Integer.parseInt(versionPart[1].substring(0, 1));
				// Before 11 the second part packs minor, maintenance and patch together: "10.2B05"
				// gives minor 2, maintenance "B" and patch "05".
				if (majorVersion < 11)
				{
					maintenanceVersion = versionPart[1].substring(1, 2);
					patchVersion = versionPart[1].substring(2);
					servicePack = 0;
					hotfix = 0;
					tag = "";
				}
				else
				{
					maintenanceVersion = "";
					patchVersion = "";
					if (versionPart.length == 3)
					{
						String lastPart = versionPart[2];
						Pattern patchPattern = Pattern.compile(TAG_MATCH);
						Matcher m = patchPattern.matcher(lastPart);
						servicePack = 0;
						hotfix = 0;
						tag = "";
						if (m.find())
						{
							try
							{
								servicePack = Integer.parseInt(m.group(1));
								tag = m.group(2);
							} catch (NumberFormatException e){}
						}
					}
					else if (versionPart.length == 4)
					{
						try
						{
							servicePack = Integer.parseInt(versionPart[2]);
						} catch (NumberFormatException e)
						{
							servicePack = 0;
						}
						String lastPart = versionPart[3];
						Pattern patchPattern = Pattern.compile(TAG_MATCH);
						Matcher m = patchPattern.matcher(lastPart);
						if (m.find())
						{
							try
							{
								hotfix = Integer.parseInt(m.group(1));
								tag = m.group(2);
							} catch (NumberFormatException e) {}
						}
					}
				}
			}
		}
		
	}

	public void setWorkpath(IPath workpath)
	{
		this.workpath = workpath;
	}

	public void setBuildDate(String builddate)
	{
		this.builddate = builddate;
	}

	public boolean equals(Proversion proversion)
	{
		if (proversion == null)
		{
			return false;
		}

		if (proversion.getVersion().equals(this.getVersion()))
		{
			return true;
		}
		return false;
	}

	public String toString()
	{
		return version;
	}

	/**
	 * Writes four objects in a fixed order that readObject must read back in the same order. Paths
	 * are stored as OS strings because IPath is not written directly.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		if (dlc == null)
		{
			out.writeObject(null);
		}
		else
		{
			out.writeObject(dlc.toOSString());
		}
		if (workpath == null)
		{
			out.writeObject(null);
		}
		else
		{
			out.writeObject(workpath.toOSString());
		}
		out.writeObject(version);
		out.writeObject(builddate);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		Object value;
		value = in.readObject();
		if (value != null)
		{
			setDLC(new Path((String)value));
		}
		value = in.readObject();
		if (value != null)
		{
			setWorkpath(new Path((String)value));
		}
		// Runs setVersion rather than assigning the field, so the parsed parts are rebuilt.
		// is32Bit is not stored, so it reads back as false.
		setVersion((String)in.readObject());
		setBuildDate((String)in.readObject());
	}

	public String getMaintenanceVersion()
	{
		return maintenanceVersion;
	}

	public int getMajorVersion()
	{
		return majorVersion;
	}

	public int getMinorVersion()
	{
		return minorVersion;
	}
	
	
	public int getServicePack()
	{
		return servicePack;
	}

	public String getPatchVersion()
	{
		return patchVersion;
	}

	public int getHotFix()
	{
		return hotfix;
	}

	public String getTag()
	{
		return tag;
	}

	/**
	 * A negative result means the other installation has the lower version. Sorting with this
	 * method therefore puts newer versions first: with this at 11 and the other at 10, the result
	 * is -1. Maintenance, patch and tag are compared as text, and the other's value is taken as
	 * the receiver.
	 */
	public int compareTo(Object o)
	{
		if (o instanceof Proversion)
		{
			Proversion op = (Proversion)o;
			if (op.equals(this))
			{
				return 0;
			}
			if (op.getMajorVersion() < majorVersion)
			{
				return -1;
			}
			else if (op.getMajorVersion() > majorVersion)
			{
				return 1;
			}
			if (op.getMinorVersion() < minorVersion)
			{
				return -1;
			}
			else if (op.getMinorVersion() > minorVersion)
			{
				return 1;
			}
			int maint = op.getMaintenanceVersion().compareToIgnoreCase(maintenanceVersion);
			if (maint == 0)
			{
				int patch = op.getPatchVersion().compareTo(patchVersion);
				if (patch == 0)
				{
					if (op.getServicePack() < servicePack)
					{
						return -1;
					}
					else if (op.getServicePack() > servicePack)
					{
						return 1;
					}
					if (op.getHotFix() < hotfix)
					{
						return -1;
					}
					else if (op.getHotFix() > hotfix)
					{
						return 1;
					}
					return op.getTag().compareToIgnoreCase(tag);
				}
				else
				{
					return patch;
				}
			}
			else
			{
				return maint;
			}
		}
		// Any object that is not a Proversion compares as -1.
		return -1;
	}

	public IPath getTTYExecutable()
	{
		//NT
		if ((PlatformPlugin.getDefault().getPlatformSupport().getPlatform() == 0)
				|| (PlatformPlugin.getDefault().getPlatformSupport().getPlatform() == 4))
		{
			return getDLC().append("bin").append("_progres.exe");
		}
		else
		// others UNIX
		{
			return getDLC().append("bin").append("mpro");
		}

	}

	public IPath getWindowsExecutable()
	{
		if (is32Bit())
		{
			return getDLC().append("bin").append("prowin32.exe");
		}
		else
		{
			return getDLC().append("bin").append("prowin.exe");
		}
	}

	/**
	 * Synchronized so that concurrent callers share a single loader, which is then reused for the
	 * life of the instance.
	 */
	public synchronized ClassLoader getOpenEdgeClassLoader()
	{
		if (openedgeClassLoader == null)
		{
			openedgeClassLoader = createOpenEdgeClassLoader();
		}
		return openedgeClassLoader;
	}

	private ClassLoader createOpenEdgeClassLoader()
	{

		// Adds one URL for each required jar under DLC without checking that the file exists. A
		// MalformedURLException leaves that slot null.
		URL[] urls = new URL[REQUIRED_LIBRARIES.length];

		for (int i = 0; i < REQUIRED_LIBRARIES.length; i++)
		{
			try
			{
				urls[i] = getDLC().append(REQUIRED_LIBRARIES[i])
						.toFile().toURI().toURL();
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
		}

		Bundle bundle = Platform.getBundle("com.daltelin.pdt.platform");
		ClassLoader bundleClassLoader = new BundleProxyClassLoader(bundle,
				getClass().getClassLoader());

		// The parent loader is the one that loaded this class, so classes that are not found in
		// the OpenEdge jars resolve through the plug-in.
		return new URLClassLoader(urls, getClass().getClassLoader());
	}
	
	/* (non-Javadoc)
	 * @see com.daltelin.pdt.platform.Proversion#getExePath(java.lang.String)
	 */
	public IPath getExePath(String exeName) {
		return getDLC().append("bin").append(exeName);
	}

	public IPath getLibPath(String libName) {
		return getDLC().append("lib").append(libName);
	}
	
	 public String getJavaCodePage(String progressCodePage){
	    	Map<String, String> codePageMap = null;
	    	// The soft reference lets the map be collected under memory pressure. The map is then
	    	// reloaded on the next call. An unknown code page name returns null.
	    	if(codePages==null){
	    		codePageMap = loadCodePages();
	    		codePages = new SoftReference<Map<String, String>>(codePageMap);
	    	}else{
	    		codePageMap = codePages.get();
	    		if(codePageMap == null){
	    			codePageMap = loadCodePages();
	    			codePages = new SoftReference<Map<String, String>>(codePageMap);
	    		}
	    	}
	    	return codePageMap.get(progressCodePage);
	  }
	  private Map<String, String> loadCodePages() {
		  
		IPath propertiesPath,dlc = getDLC();
		if (dlc != null) {
			propertiesPath = dlc.append("properties").append("international.properties");
			File propertiesFile = propertiesPath.toFile();
			if (propertiesFile.exists() && propertiesFile.canRead()) {
				INIReader iniReader = new INIReader();
				InputStream stream = null;
				try {
					stream = new BufferedInputStream(
						new FileInputStream(propertiesFile));
					iniReader.load(stream);
					// Returns the entries of the Codepage.JavaName section, keyed by OpenEdge code
					// page name.
					return iniReader.getPropertySection("Codepage.JavaName");
				} catch (IOException e) {
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		
		// An empty map is returned when DLC is unset, the file is missing or unreadable, or
		// reading fails. It is cached like a loaded map, so the file is not retried until the soft
		// reference is cleared.
		return new HashMap<String, String>();
	  }

	public boolean is32Bit()
	{
		return is32Bit;
	}

	public String getVersionWithBit()
	{
		if (is32Bit())
		{
			// For example, version "11.7.3" on a 64-bit installation gives "11.7.3 (64-bit)".
			return getVersion() + " (32-bit)";
		}
		else
		{
			return getVersion() + " (64-bit)";
		}
	}
}
