/*
 * Installation whose executable paths come from the platform environment rather than from the DLC
 * field of the instance. When CLEARCASE_ROOT and PRGSBIN are both set and the wanted file exists
 * under PRGSBIN, that file is returned. Otherwise the path is built under the bin folder of the
 * DLC environment variable. The result is null when DLC is unset. All three lookups follow this
 * same order.
 */
package com.daltelin.pdt.platform;

import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class RDLProversionImpl extends ProversionImpl 
{

	private static final long serialVersionUID = 2L;

    /* (non-Javadoc)
     * @see com.daltelin.pdt.platform.ProversionImpl#getWindowsExecutable()
     */
    public IPath getWindowsExecutable()
    {
        IPath exePath = null;
        Properties env = PlatformPlugin.getDefault().getPlatformSupport().getEnvironment();       
        String clearcaseRoot = env.getProperty("CLEARCASE_ROOT"); //$NON-NLS-1$
        if (clearcaseRoot != null) 
        {
            String prgsBin = env.getProperty("PRGSBIN"); //$NON-NLS-1$
            if (prgsBin != null)
            {
            	IPath prgsBinPath = new Path(prgsBin);
                exePath = prgsBinPath.append("rx.exe"); //$NON-NLS-1$
                // The existence check lets a missing file under PRGSBIN fall through to the DLC
                // lookup instead of returning a path that does not exist.
                if (exePath.toFile().exists())
                {
                    return exePath;
                }
            }
        }          
    
        String dlcPath = env.getProperty("DLC"); //$NON-NLS-1$
        if (dlcPath != null)
        {
        	// The executable name depends on the host check in PlatformUtil, not on the is32Bit
        	// field, which is false for instances made by the no-argument constructor.
        	if (PlatformUtil.isWindows32Platform())
        	{
        		exePath = new Path(dlcPath).append("bin").append("prowin32.exe");  //$NON-NLS-1$
        	}
        	else
        	{
            exePath = new Path(dlcPath).append("bin").append("prowin.exe");  //$NON-NLS-1$
        	}
        }

        // Still null here only when DLC is absent from the environment. The DLC path is returned
        // without checking that the file exists.
        return exePath;
      }
       
    /* (non-Javadoc)
     * @see com.daltelin.pdt.platform.ProversionImpl#getTTYExecutable()
     */
    public IPath getTTYExecutable()
    {
        IPath exePath = null;
        Properties env = PlatformPlugin.getDefault().getPlatformSupport().getEnvironment();       
        String clearcaseRoot = env.getProperty("CLEARCASE_ROOT"); //$NON-NLS-1$
        if (clearcaseRoot != null) 
        {
            String prgsBin = env.getProperty("PRGSBIN"); //$NON-NLS-1$
            if (prgsBin != null)
            {
            	IPath prgsBinPath = new Path(prgsBin);
                // The PRGSBIN lookup looks for _prchar.exe, while the DLC fallback gives
                // _progres.exe on every platform.
                exePath = prgsBinPath.append("_prchar.exe"); //$NON-NLS-1$
                if (exePath.toFile().exists())
                {
                    return exePath;
                }
            }
        }           
        String dlcPath = env.getProperty("DLC"); //$NON-NLS-1$
        if (dlcPath != null)
        {
            exePath = new Path(dlcPath).append("bin").append("_progres.exe");  //$NON-NLS-1$

        }
        return exePath;
     }
    
    /* (non-Javadoc)
     * @see com.daltelin.pdt.platform.ProversionImpl#getExePath(java.lang.String)
     */
    public IPath getExePath(String exeName)
    {
        IPath exePath = null;
        Properties env = PlatformPlugin.getDefault().getPlatformSupport().getEnvironment();       
        String clearcaseRoot = env.getProperty("CLEARCASE_ROOT"); //$NON-NLS-1$
        if (clearcaseRoot != null) 
        {
            String prgsBin = env.getProperty("PRGSBIN"); //$NON-NLS-1$
            if (prgsBin != null)
            {
            	IPath prgsBinPath = new Path(prgsBin);
                // The caller's name is appended unchanged, so it must already carry any platform
                // suffix such as .exe.
                exePath = prgsBinPath.append(exeName); 
                if (exePath.toFile().exists())
                {
                    return exePath;
                }
            }
        }           
        String dlcPath = env.getProperty("DLC"); //$NON-NLS-1$
        if (dlcPath != null)
        {
            exePath = new Path(dlcPath).append("bin").append(exeName);  

        }
        return exePath;
     }
}
