package com.daltelin.pdt.core.util;

import com.daltelin.core.OS.OSFile;
import com.daltelin.pdt.platform.PlatformPlugin;
import com.daltelin.pdt.platform.PlatformSupport;
import com.daltelin.pdt.platform.PlatformUtil;
import com.daltelin.pdt.platform.Proversion;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class JNIHelper 
{
   private static final String ECLIPSE_SWT_WIN64 = "org.eclipse.swt.win32.win32.x86_64";
   private static final String ECLIPSE_SWT_WIN32 = "org.eclipse.swt.win32.win32.x86";

   /*
    *  Return the class path root of the SWT win32 bundle inside the OSGi configuration area,
    *  where the assembly should be copied to:
    *  <osgi_configuration_area>/org.eclipse.osgi/bundles/<bundle_id>/1/.cp
    *  Returns null if the configuration area or the bundle is not available.
    */

   public static String getAssemblyLoadDirectory ()
   {
      String dirName = null ;

      String osgiConfigurationDir = System.getProperty("osgi.configuration.area");
      if (osgiConfigurationDir != null)
      {
         // cut off the leading "file:/" 
         if ( osgiConfigurationDir.startsWith("file:/") )
            osgiConfigurationDir = osgiConfigurationDir.substring(6);

         String swtBundleName;
         // Every platform that is not 32-bit Windows uses the 64-bit SWT bundle name.
         if ( PlatformUtil.isWindows32Platform() )
            swtBundleName = ECLIPSE_SWT_WIN32 ;
         else
            swtBundleName = ECLIPSE_SWT_WIN64 ;
         
         Bundle bundle = Platform.getBundle( swtBundleName );
         if ( bundle != null )
         {
            // The 1 at the end of the path is the system generated File Directory for each bundle 
            // in the file system. The cp is the class path root.
            dirName = osgiConfigurationDir + "/org.eclipse.osgi/bundles/" + Long.toString( bundle.getBundleId() ) +
                      "/1/.cp" ;
         }
      }

      return dirName ;
   }
 
   /*
    *  Copy the named library from the default OpenEdge installation to the target path.
    */

   public static void installAssembly (String dllName, String targetPath)
   {
      String libraryPathName = getDllPathName (dllName) ;
      
      File srcFile = libraryPathName != null ? new File(libraryPathName) : null ;
      File targetFile = new File (targetPath) ;
      
      // Dont copy the file if there has not been a change.  The date will be equal if there is no.
      // File.lastModified() returns milliseconds since Jan 1, 1970.
      if ( srcFile != null && srcFile.exists() && targetFile.lastModified() != srcFile.lastModified() ) 
      {
         OSFile.fileCopy( libraryPathName, targetPath );
         // Stamping the target with the source time makes the next call skip the copy until the
         // source changes.
         targetFile.setLastModified( srcFile.lastModified() ) ;      
      }
   }
   
   public static String getDllPathName (String dllName)
   {
      String path = null;
      PlatformSupport platformSupport = PlatformPlugin.getDefault().getPlatformSupport();   
      String version = CorePdtUtil
      .getDefaultProgressVersion();
      Proversion proversion = platformSupport.getProversion(version);
      String dlc = (proversion != null) ? proversion.getDLC().toString() : null;
     
      if ((dlc == null) || dlc.equals(""))
         return null;
      // only versions after 10.0 provide the library
      if ((proversion.getMajorVersion() > 10 ) || 
          (proversion.getMajorVersion() == 10 && proversion.getMinorVersion() != 0))
      {
         // The ".dll" suffix is added here, so callers pass the bare library name.
         path = proversion.getExePath(dllName + ".dll").toOSString();
      }
      return path; 
   }
}
