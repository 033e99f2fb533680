package com.daltelin.pdt.platform;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class RDLPlatformSupport 
{
	private Properties envVars;
	private Proversion[] proversions;
	/**
	 * Used when the version file is missing or unreadable. It parses as major 99, minor 9,
	 * maintenance "z", patch "9z", so it sorts ahead of real releases.
	 */
	private static final String UNKNOWN_VERSION = "99.9z9z"; //$NON-NLS-1$

	public RDLPlatformSupport(Properties environment) 
	{
		envVars = environment;
	}
	
	/**
	 * Built on first call from the environment and always holds exactly one entry.
	 */
	public Proversion[] getProversions() 
	{
		if (proversions == null)
		{
			proversions = getProversionsFromEnv();
		}
		return proversions;
	}
	
	/**
	 * True only when both RDL and PRGSBIN are set. The proversion argument is not consulted.
	 */
	public boolean isDebuggingEnabled(Proversion proversion) 
	{
		if (envVars.containsKey("RDL") && envVars.containsKey("PRGSBIN")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			return true;
		}
	
		return false;
	}

	/** 
	 * Builds the single OpenEdge installation described by the environment variables.
	 */
	private Proversion[] getProversionsFromEnv()
	{		
		Proversion[] proversions = new Proversion[1];
		ProversionImpl proversion = new RDLProversionImpl();
		proversions[0] = proversion;
		// Environment Variables
		proversion.setDLC(getRDLDLC());
		proversion.setWorkpath(getRDLWorkPath());
		proversion.setVersion(getRDLVersion());
		return proversions;
	}

	/**
	 * Reads the version of OpenEdge
	 * @return the OpenEdge version
	 */
	private String getRDLVersion()
	{
		// Null when DLC is unset; setVersion(null) then leaves every numeric part at 0.
		String vers = null;
		IPath dlc = getRDLDLC();
		if (dlc != null)
		{
			IPath versionFile = dlc.append("version"); //$NON-NLS-1$
		    if (!versionFile.toFile().exists())
		    {
		    	return UNKNOWN_VERSION;
		    }
		    VersionFileReader versionReader = new VersionFileReader(versionFile);
		    try 
			{
				vers = versionReader.getVersion();
			} 
			catch (IOException e) 
			{
				return UNKNOWN_VERSION;
			}
		}
		return vers;
	}	
	
	/**
	 * Returns the DLC directory from the environment.
	 * @return the DLC directory
	 */
	private IPath getRDLDLC()
	{
		IPath dlc = null;	
		String dlcDir = envVars.getProperty("DLC"); //$NON-NLS-1$
		if (dlcDir != null)
			dlc = new Path(dlcDir);
		return dlc;
	}

	/**
	 * Returns the working directory used by the system.
	 * @return the working directory
	 */
	private IPath getRDLWorkPath()
	{
		// Falls back to user.home when the user.dir directory does not exist.
		String workingDir = System.getProperty("user.dir"); //$NON-NLS-1$
		File workDir = new File(workingDir);
		IPath workPath = null;
		if (workDir.exists()) {
			workPath = new Path(workingDir);
		}
		else {
			workPath = new Path(System.getProperty("user.home")); //$NON-NLS-1$
		}	
		return workPath;
	}
}
