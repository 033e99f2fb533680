package com.daltelin.pdt.core.util;

import com.daltelin.core.util.CoreUtil;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.platform.PlatformPlugin;
import com.daltelin.pdt.platform.PlatformSupport;
import com.daltelin.pdt.platform.Proversion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Allows the plug-in to obtain license information from the installation. The
 * license manager instantiates objects through the main class loader for the
 * platform, not through the OpenEdge class loader...therefore, classlooader
 * needs to be created and used for dynamically loading licensing information.
 * 
 */
public class OELicenseInfo
{

	// proversion
	private Proversion proversion;

	/**
	 * Passed both as the first ProductInfo constructor argument and as the argument of the license
	 * manager's expiration check.
	 */
	private int productID;

	/**
	 * Static, so every instance shares it: it is built by the first instance whose proversion is
	 * non-null. Later instances for another installation reuse that loader.
	 */
	private static ClassLoader loader = null;

	// Contains the names of the classes for loading through the
	// main class loader in Eclipse.
	private static final String LICENSE_MANAGER_CLASS = "com.progress.common.licensemgr.LicenseMgr";

	// Should contain the string name for the ProductInfo - right
	// now, the product info does not instantiate directly
	// because the product info is part of the openedge code
	// and should be loaded through the openedge classloader
	private static final String LICENSE_PRODUCT_INFO = "com.progress.common.licensemgr.ProductInfo";

	// Name of the license check file
	private static final String LICENSE_CHECK_FILE = "progress.cfg";

	public final static int OE_DEVELOPMENT_SERVER = 109;

	public final static int OE_APPLICATION_SVR_BASIC = 111;

	public final static int OE_APPLICATION_SVR_ENT = 113;

	public final static int OE_STUDIO = 114;

	public final static int PROGRESS_DEV_STUDIO_OE = 157;

	public final static int PROVISION = 243;

	public final static int WEBSPEED_WORKSHOP = 268;

	public final static int WEBSPEED_TS = 270;

	public final static int APPSERVER = 274;

	public final static int WEBSPEED_ENT_TS = 283;

	public final static int WEBVISION = 299;

	public final static int PROVISION_DEVSRVR = 304;

	public final static int WEBVISION_DEVSRVR = 305;

	public final static int WEBSPEED_DEVSRVR = 306;

	// OpenEdge Architect
	public final static int OE_ARCHITECT_PRODUCT_ID = 327;

	/**
	 * Constructor for OELicenseInfo
	 * 
	 * @param proversion the OpenEdge installation
	 * @param productID the product ID to check
	 */
	public OELicenseInfo(Proversion proversion, int productID)
	{
		this.proversion = proversion;
		this.productID = productID;
		// getInstallDir dereferences proversion, so a null proversion throws here. Callers must
		// pass one.
		String installDLC = getInstallDir();
		if (installDLC != null)
		{
			File installDir = new File(installDLC);
			if (installDir.exists())
			{
				// Set as a JVM-wide system property before the license classes are loaded below.
				// The last instance constructed with an existing directory wins.
				setInstallDir(installDLC);

				// Throwable rather than Exception, so errors raised while a class initialises,
				// such as ExceptionInInitializerError, are only logged. The instance stays usable
				// and its getters return their defaults.
				try
				{
					// initialize classes from the classloader
					getLicenseManager();
					// The results are discarded; these calls only load and initialise the classes
					// early. getProductInfo also creates its own license manager, so the manager
					// is constructed twice here.
					getProductInfo();
				}
				catch (Throwable e)
				{
					// handle our code exception
					// needed to cover for the runtime exceptions
					// that can occur use of static code blocks
					// in some of the product code
					OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
				}
			}
		}

	}

	/**
	 * Checks that the installation is valid.
	 * 
	 * @return Returns true is the dlc location is checked to be valid and exists
	 */
	public boolean checkInstalled()
	{
		// True when the first line of progress.cfg matches the plug-in version. Otherwise it is
		// true only if a ProductInfo can be constructed for this installation.
		boolean installed = false;
		boolean versionMatch = hasMatchingVersionFile();

		if (!hasMatchingVersionFile())
		{
			// is this the correct procedure to run other tests
			Object productInfo = getProductInfo();
			if (productInfo != null)
			{
				installed = true;
			}
		}
		else
		{
			// store the version setting
			installed = versionMatch;
		}

		return installed;
	}

	/**
	 * Determines if the progress.cfg has a license file matching the version to load.
	 * 
	 * @return Returns true if the configuration file is found and resolvable
	 */
	private boolean hasMatchingVersionFile()
	{
		// Only the first line of the plug-in's progress.cfg is read, compared ignoring case and
		// surrounding whitespace. A missing file, an empty file (readLine gives null and trim
		// throws inside the try) or any read error yields false.
		boolean matches = false;
		BufferedReader reader = null;
		try
		{
			File cfgFile = CoreUtil.getPluginFile("com.daltelin.pdt.core", LICENSE_CHECK_FILE);
			if (cfgFile != null)
			{
				reader = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(cfgFile)));
				if (reader != null)
				{
					String line = reader.readLine();
					matches = line.trim().equalsIgnoreCase(OECommonServicesPlugin.PROGRESS_VERSION);
				}
			}
		}
		catch (Exception ex)
		{
			// unable to read the cfg file
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException ex)
				{}
			}
		}

		return matches;
	}

	/**
	 * Check if it can run on runtime.
	 * 
	 * @param R2Rcode the runtime code to check
	 * @return true of this license can run on Runtime
	 */
	public boolean checkR2R(int R2Rcode)
	{
		// Returns false when no product info can be built or the reflective call fails. Failures
		// are logged.
		boolean canRun = false;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("checkR2Run", null);
				Object result = meth.invoke(info, new Integer(R2Rcode));
				canRun = ((Boolean)result).booleanValue();
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return canRun;
	}

	/**
	 * Get the product version.
	 * 
	 * @return Returns the product version for the license
	 */
	public String getProductVersion()
	{
		// Each getter builds a fresh ProductInfo by reflection on every call and returns null or 0
		// when that fails.
		String version = null;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("getProductVersion", null);
				Object result = meth.invoke(info);
				version = (String)result;
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}
		return version;
	}

	/**
	 * Get the serial number for the license.
	 * 
	 * @return Returns the serial number for the license
	 */
	public String getSerialNumber()
	{
		String serialNumber = null;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("getSerialNumber", null);
				Object result = meth.invoke(info);
				serialNumber = (String)result;
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return serialNumber;
	}

	/**
	 * Get the product ID for the license.
	 * 
	 * @return Returns the product ID for the license
	 */
	public int getProductID()
	{
		// This is the ID reported by ProductInfo, not the productID field. A result of 0 means no
		// value could be obtained.
		int productId = 0;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("getProductID", null);
				Object result = meth.invoke(info);
				productId = ((Integer)result).intValue();
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return productId;
	}

	/**
	 * Get the control number for the license.
	 * 
	 * @return Returns the control number for the license
	 */
	public String getControlNumber()
	{
		String controlNumber = null;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("getControlNumber", null);
				Object result = meth.invoke(info);
				controlNumber = (String)result;
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return controlNumber;
	}

	/**
	 * Get the max user count.
	 * 
	 * @return Returns the maximum user count for this license
	 */
	public int getMaxUserCount()
	{
		int maxUserCount = 0;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("getMaxUserCount", null);
				Object result = meth.invoke(info);
				maxUserCount = ((Integer)result).intValue();
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return maxUserCount;
	}

	/**
	 * Check the expiration.
	 * 
	 * @return Returns the result of the license manager's expiration check
	 */
	public boolean checkExpiration()
	{
		// Returns the manager's checkExpiration result unchanged. It is false when the manager
		// cannot be created or the call fails.
		boolean expired = false;

		try
		{
			Object licenseMgr = getLicenseManager();
			if (licenseMgr != null)
			{
				// Integer.TYPE is int.class, so this looks up checkExpiration(int); invoke unboxes
				// the Integer argument.
				Class[] paramTypes =
				{new Integer(productID).TYPE};
				Method meth = licenseMgr.getClass().getMethod("checkExpiration", paramTypes);
				Object result = meth.invoke(licenseMgr, new Integer(productID));
				expired = ((Boolean)result).booleanValue();
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return expired;
	}

	/**
	 * Get the product description.
	 * 
	 * @return Returns a textual description of the license
	 */
	public String getProductDescription()
	{
		String description = null;

		try
		{
			Object info = getProductInfo();
			if (info != null)
			{
				Method meth = info.getClass().getMethod("getProductDescription", null);
				Object result = meth.invoke(info);
				description = (String)result;
			}
		}
		catch (Exception e)
		{
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
		}

		return description;
	}

	/**
	 * Retrieves a license manager instance.
	 * 
	 * @return Returns a license manager object
	 */
	private Object getLicenseManager()
	{
		// A new instance is created on every call. Any Throwable from construction, including a
		// failing static initialiser, gives null.
		ClassLoader loader = getClassLoader();

		if (loader != null)
		{
			try
			{
				// Load the class using the License Manager class
				Class mgrClass = Class.forName(LICENSE_MANAGER_CLASS, true, loader);
				if (mgrClass != null)
				{
					try
					{
						return mgrClass.newInstance();
					}
					catch (Throwable e)
					{
						// control number not set properly
						return null;
					}
				}
				else
				{
					return null;
				}
			}
			catch (ClassNotFoundException e)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Builds a new ProductInfo from (Integer productID, license manager); the manager argument may
	 * be null. If getClassLoader returns null, forName searches the bootstrap loader, which ends
	 * in the catch below and returns null.
	 */
	private Object getProductInfo()
	{
		ClassLoader loader = getClassLoader();

		try
		{
			// Loads the product info class
			Class infoClass = Class.forName(LICENSE_PRODUCT_INFO, true, loader);
			if (infoClass != null)
			{
				Constructor[] constructors = infoClass.getConstructors();

				try
				{
					// construct an instance
					// currently support 2-arg versions, so only going to use the 2 arg version
					Object[] params = new Object[2];
					params[0] = new Integer(productID);
					params[1] = getLicenseManager();
					// Reflection returns constructors in no particular order, so this relies on
					// ProductInfo exposing a single public constructor.
					Constructor constructor = constructors[0];
					return constructor.newInstance(params);

				}
				catch (Exception e)
				{
					// control number not set properly
					return null;
				}
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			// Prevents exception from the static code blocks in the prod code...we'll
			// not write to the screen, but we may consider writing to a temp file or
			// something
		}
		return null;

	}

	/**
	 * Obtains the classloader to access the class files associated with the Progress code
	 * 
	 * @return Returns the classloader for loading Progress code
	 */
	private ClassLoader getClassLoader()
	{
		// Lazily creates a URLClassLoader whose parent is the proversion's OpenEdge loader. Its
		// only own entry is RDL/classes, added when RDL is set in the platform environment; with
		// RDL unset the loader just delegates to its parent.
		if (loader == null)
		{
			URLClassLoader cl = null;

			PlatformSupport platformSupport = PlatformPlugin.getDefault()
					.getPlatformSupport();

			List<URL> urlList = new ArrayList<URL>();

			ClassLoader baseClassLoader = Thread.currentThread().getContextClassLoader();
			// Nothing is cached in this case, so a later instance with a proversion can still
			// create the shared loader.
			if (proversion == null) {
				return null;
			} else {

			baseClassLoader = proversion.getOpenEdgeClassLoader();

			//check is we are in a clearcase environment
			String rdl = platformSupport.getEnvironment().getProperty("RDL");
			if (rdl != null)
			{
				// Example: RDL=/src/rdl adds /src/rdl/classes. URLClassLoader asks its parent
				// first, so this directory is searched only for classes the parent cannot find.
				IPath classesPath = new Path(rdl).append("classes");
				try
				{
					urlList.add(classesPath.toFile().toURI().toURL());
				}
				catch (MalformedURLException e)
				{
					OECommonServicesPlugin.log(e, "com.daltelin.pdt.core");
				}

			}
			URL[] urls = (URL[])urlList.toArray(new URL[urlList.size()]);
			cl = new URLClassLoader(urls, baseClassLoader);
			loader = cl;
			}
		}
		return loader;
	}

	/**
	 * Obtains the install DLC setting - this is used to properly configure the classloader and
	 * progress.cfg file settings to allow loading code from the proper location.
	 * 
	 * @return Returns the installation location for the DLC
	 */
	private String getInstallDir()
	{
		return proversion.getDLC().toOSString();

	}

	/**
	 * Sets the install DLC for the the classloader and the progress.cfg files
	 * 
	 * @param installDir The install DLC setting
	 */
	private void setInstallDir(String installDir)
	{
		System.setProperty("Install.Dir", installDir);
	}

}
