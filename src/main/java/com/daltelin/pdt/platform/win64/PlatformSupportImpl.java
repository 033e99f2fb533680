/*
 * Supplies the Windows answers for platform queries: installed runtime versions, environment
 * variables, debugging state, shell launch commands, .NET assembly folders, control and browser
 * checks, and the builder tool location, mostly by reading registry values through OSregistry. The
 * environment is captured once, while fields are initialised, by running the command shell's set
 * command. When isRDLEnvironment holds at construction, that copy is handed to RDLPlatformSupport,
 * and the version lists and the debugging check are taken from it; otherwise they come from the
 * registry. Both version lists are built on first request and cached, so later registry changes
 * are not seen by this instance.
 */
package com.daltelin.pdt.platform.win64;

import com.daltelin.pdt.platform.AbstractPlatformSupport;
import com.daltelin.pdt.platform.OSregistry;
import com.daltelin.pdt.platform.PlatformSupport;
import com.daltelin.pdt.platform.Proversion;
import com.daltelin.pdt.platform.ProversionImpl;
import com.daltelin.pdt.platform.RDLPlatformSupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.ui.internal.browser.BrowserManager;
import org.eclipse.ui.internal.browser.IBrowserDescriptor;
import org.eclipse.ui.internal.browser.SystemBrowserDescriptor;
import org.osgi.framework.Version;

/**
 * The windows specific implementation of the platform support
 */
public class PlatformSupportImpl extends AbstractPlatformSupport implements
		PlatformSupport {

	public static final String HTML_EXTENSION = ".html";

	public static final String VERSION = "Version";
	public static final String SVC_VERSION = "svcVersion";
	public static final String SOFTWARE_MICROSOFT_INTERNET_EXPLORER = "SOFTWARE\\Microsoft\\Internet Explorer";
	public static final String SOFTWARE_KENDOUI_BUILDER = "SOFTWARE\\Progress\\KUIBOE";
	public static final String IE_EXE_NAME = "iexplore.exe";
	/**
	 * Initialised before the constructor body runs, so the captured variables are ready when the
	 * constructor passes them to RDLPlatformSupport.
	 */
	private Properties envVars = getEnvironmentVariables();
	private Proversion[] proversions;
	private Proversion[] allProversions;
	private RDLPlatformSupport rdlSupport;
	public static final String OE_ULTRA_CONTROLS_SUB_KEY = "SOFTWARE\\PSC\\OE Ultra Controls .NET"; 
	private static final String KENDOUI_BUILDER_EXE = "KendoUIBuilder.exe";
	private static final int KUIB_BUILDER_VALID_VERSION = 2; 
	
	/**
	 * rdlSupport is only set here, so the delegating methods below depend on isRDLEnvironment
	 * giving the same answer when they run as it gave now.
	 */
	public PlatformSupportImpl() {
		if (isRDLEnvironment()) {
			rdlSupport = new RDLPlatformSupport(envVars);
		}
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#getPlatform()
	 */
	public int getPlatform() {
		return 4;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#getProversions()
	 */
	public Proversion[] getProversions(){
		// The result is cached after the first call, even when it is empty, so the registry is
		// read at most once per instance.
		if (proversions == null){
			if (isRDLEnvironment()) {
				proversions = rdlSupport.getProversions();
			} else {
				proversions = getProversionsFromRegistry();
			}
		}
		return proversions;
	}
	
	
	/* (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#getAllBitProversions()
	 */
	public Proversion[] getAllBitProversions(){
		// In the RDL case this is the same list that getProversions returns; otherwise it is the
		// 32-bit registry entries followed by the default list.
		if (allProversions == null){
			if (isRDLEnvironment()) {
				allProversions = rdlSupport.getProversions();
			} else {
				allProversions = getAllProversionsFromRegistry();
			}
		}
		return allProversions;
	}
	
	private Proversion[] getProversionsFromRegistry(){
		Object[] proversions = OSregistry.getProversions();
		List versions = new ArrayList();
		for (int i = 0; i < proversions.length; i++)
		{
			String version= proversions[i].toString();
			// Entries named ProDbgCK are skipped; the match ignores case.
			if ("ProDbgCK".equalsIgnoreCase(version)) continue;
			String regDLC = OSregistry.getDLC(version);
			String regWorkpath = OSregistry.getWorkpath(version);
			// A version is left out when either its DLC value or its work path value is missing,
			// so the result can be shorter than the registry list.
			if ((regDLC == null) || (regWorkpath == null))
			{
				continue;
			}
			IPath dlc = new Path(regDLC);
			IPath workpath = new Path(regWorkpath);
			String builddate = null;
			// The build date stays null, and the last argument false marks entries from the
			// default registry lookups; the 32-bit lookups below pass true.
			versions.add(new ProversionImpl(dlc, workpath, version, builddate, false));
		}
		
		return (Proversion[]) versions.toArray(new Proversion[versions.size()]);
	}
	
	
	private Proversion[] getAllProversionsFromRegistry(){
		Object[] proversions = OSregistry.get32BitProversions();
		List versions = new ArrayList();
		for (int i = 0; i < proversions.length; i++)
		{
			String version= proversions[i].toString();
			if ("ProDbgCK".equalsIgnoreCase(version)) continue;
			String regDLC = OSregistry.get32BitDLC(version);
			String regWorkpath = OSregistry.get32BitWorkpath(version);
			if ((regDLC == null) || (regWorkpath == null))
			{
				continue;
			}
			IPath dlc = new Path(regDLC);
			IPath workpath = new Path(regWorkpath);
			String builddate = null;
			versions.add(new ProversionImpl(dlc, workpath, version, builddate, true));
		}
		// The 32-bit entries come first and the default list is appended after them; for example,
		// a 32-bit 11.7 and a default 12.2 give [11.7, 12.2]. Calling getProversions here also
		// fills its cache.
		versions.addAll(Arrays.asList(getProversions()));
		return (Proversion[]) versions.toArray(new Proversion[versions.size()]);
	}
	
	/* (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#getEnvironment()
	 */
	public Properties getEnvironment(){
		// Returns a copy, so callers cannot change the cached variables.
		return (Properties) envVars.clone();
	}

	/**
	 * Each output line has the form NAME=value. The name is upper-cased and the value is
	 * everything after the first '=', so 'Foo=a=b' stores FOO as 'a=b'.
	 */
	private Properties getEnvironmentVariables(){
		Properties envVars = new Properties();
		
    	BufferedReader r = null;
        try {
        	String[] commandArray = new String[]{"cmd.exe", "/c", "set"};
            Process p = Runtime.getRuntime().exec(commandArray);
            r = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line = null;
            line = r.readLine();
            // Reading stops at the end of the output or at the first empty line; lines without '='
            // are ignored.
            while(line != null && (line.length() > 0)){
            	int i = line.indexOf("=");
            	if (i > -1){
            		envVars.setProperty(line.substring(0, i).toUpperCase(), line.substring(i + 1));
            	}
            	line = r.readLine();
            }
            
        } catch (Throwable t) {
            // Any failure, including a failure to start the shell, is only printed, and the
            // variables read so far are returned, which may be none.
            t.printStackTrace();
        }
        finally{
        	try {
        		if (r != null)
        			r.close();
			} catch (IOException e) {		}
        }

        return envVars;    
	}
	
	/* (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#isDebuggingEnabled(com.daltelin.pdt.platform.Proversion)
	 */
	public boolean isDebuggingEnabled(Proversion proversion){
		if (isRDLEnvironment()) {
			return rdlSupport.isDebuggingEnabled(proversion);
		} else {
			// -2147483646 is the HKEY_LOCAL_MACHINE root key
			String registryEntry = OSregistry.getRegString(-2147483646,
					"SOFTWARE\\PSC\\PROGRESS\\ProDbgCK", proversion.getDLC().toOSString() + ".state");
			// The state is stored per installation under the DLC path plus '.state'. Only the text
			// 'Debugging enabled', ignoring case, counts as enabled, and a missing value gives
			// false.
			if (registryEntry != null && ("Debugging enabled").compareToIgnoreCase(registryEntry) == 0) {
				return true;
			} 
			return false;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#getShellProgram(java.lang.String, boolean)
	 */
	public String[] getShellProgram(String title, boolean waitForApplication){
		// Builds only the prefix of a start command, to which the caller appends the program; for
		// example, title Build with waiting gives cmd /c start "Build" /w.
		List<String> exe = new ArrayList<String>();
		exe.add("cmd");
		exe.add("/c");
		exe.add("start");
    	// The title goes first and in quotes, because start takes its first quoted argument as the
    	// window title rather than as the program.
    	exe.add("\"" + title + "\"");
		if (waitForApplication) {
			exe.add("/w"); // wait for application to end
		}
		return exe.toArray(new String[exe.size()]);
	}
	
	public String[] getAssemblyFolders(){
		List<String> list = new ArrayList<String>();
		String key = "SOFTWARE\\Microsoft\\.NETFramework\\AssemblyFolders";
		Object[] data = OSregistry.getRegEntries(-2147483646, key);
		for(int ix = 0; ix < data.length; ix++){
			if (data[ix] instanceof String) {
				String appkey = (String)data[ix];
				// Reads the default, empty-named value of each subkey; subkeys without it and
				// non-string entries are skipped.
				String value = OSregistry.getRegString(-2147483646, key + "\\" + appkey, "");
				if (value != null) {
					list.add(value);
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/* (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#isUltraControlsAvailable()
	 */
	public boolean isUltraControlsAvailable(){
		// Any entry under the key counts as available; a null or empty result means false.
		Object[] controls = OSregistry.getRegEntries(-2147483646, OE_ULTRA_CONTROLS_SUB_KEY);
		if (controls != null && controls.length > 0){
			return true;
		}
		
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.daltelin.pdt.platform.PlatformSupport#getUltraControlVersion(java.lang.String)
	 */
	public String getUltraControlVersion(String proVersion){
		String controlVersion = OSregistry.getRegString(-2147483646, 
				OE_ULTRA_CONTROLS_SUB_KEY + "\\" + proVersion, VERSION);
		// A missing version comes back as an empty string instead of null.
		return controlVersion == null?"":controlVersion;
	}
	
	/**
	 * Checks if the selected external Web browser can be used in the PDT.
	 * When Internet Explorer is the selected browser, only version 10 (or higher)
	 * is supported.
	 */
	@Override
	public boolean isSupportedExternalBrowser() {
		
		// Try to get the SVC version first, if the svcVersion is null then try to get the version key.
		String ieVersion = OSregistry.getRegString(-2147483646, SOFTWARE_MICROSOFT_INTERNET_EXPLORER, SVC_VERSION);
		// svcVersion takes precedence, and Version is read only when svcVersion is absent.
		if (ieVersion == null){
			ieVersion = OSregistry.getRegString(-2147483646, SOFTWARE_MICROSOFT_INTERNET_EXPLORER, VERSION);
		}
		boolean ieSelected = false; 
		IBrowserDescriptor browser = BrowserManager.getInstance().getCurrentWebBrowser();
		// When no browser or the system browser is chosen, the program registered for .html files
		// decides; a named external browser is judged by whether its location ends in the IE
		// executable name.
		if (browser == null || (browser instanceof SystemBrowserDescriptor)) {
			String browserPath = getDefaultSystemBrowserPath();
			if (browserPath != null && browserPath.contains(IE_EXE_NAME)) {
				ieSelected = true;
			}
		} else {
			String browserLoc = browser.getLocation();
			if (browserLoc != null && browserLoc.endsWith(IE_EXE_NAME)){
				ieSelected = true;
			} 
		}
		// Only the major number is checked: '11.0.9600' gives 11 and passes, while '9.0.8112'
		// gives 9 and fails. A non-numeric major part makes parseInt throw out of this method.
		if (ieSelected && ieVersion != null){
            String[] split = ieVersion.split("\\.");
            if (split != null & split.length > 0) {

                int majorVersion = Integer.parseInt(split[0]);
                // If Internet Explorer version is less than 10 then OpenEdge shall not support it.
                if (majorVersion >= 10) {
                    return true;
                }
            }
            return false;
        } else{
        	// Either Internet Explorer is not the selected browser or its version is unknown.
			return true;
        }
		
    }
	
	/**
	 * Asks the shell association API for the executable associated with .html, and returns its
	 * path or null.
	 */
	public String getDefaultSystemBrowserPath() {	
		TCHAR htmltchar = new TCHAR (0, HTML_EXTENSION, true); 
		TCHAR pszOut = new TCHAR (0, 1024);
		int [] pcchOut = new int [1];
		// The count starts as the buffer size in characters, and the call overwrites it with the
		// length it wrote.
		pcchOut [0] = pszOut.length ();
		int flags = 1056;
		// Looks up the executable associated with the .html extension.
		int result = OS.AssocQueryString (flags, 1, htmltchar, null, pszOut, pcchOut);
	
		// Zero is the success result of the call; any other value gives null.
		if (result == 0) {
			return pszOut.toString();
		}
		return null;
	}

	/**
	 * This function retrieves the location of kendoBuilder from Kendo builder registry
	 */
	@Override
	public String getKendoUIBuilderLocation() {
		String kuibRegistryEntry = OSregistry.getRegString(-2147483646,
				SOFTWARE_KENDOUI_BUILDER, "InstallPath"); 
		
		// The version is checked only when an install path is present, and both conditions must
		// hold for a path to be returned.
		if (kuibRegistryEntry != null && isValidKUIBBuilder()) {
			// Joins the install folder and the executable name, and returns the result with the
			// platform's separators.
			IPath kuibLocation = new Path(kuibRegistryEntry).append(KENDOUI_BUILDER_EXE);
			return kuibLocation.toOSString();
		} 
		return null;
	}

	/**
	 * This function determines if the kuibBuilder version is valid
	 * @return true if the registered major version is at least 2
	 */
	private boolean isValidKUIBBuilder() {
		String kuibRegistryVersionEntry = null;
		kuibRegistryVersionEntry = OSregistry.getRegString(-2147483646,
				SOFTWARE_KENDOUI_BUILDER, "Version");
		// OSGi Version parses "major.minor.micro.qualifier", e.g. "2.1.0" has major 2 and passes,
		// "1.5" fails; a missing value parses as 0.0.0 and fails; a malformed string throws
		// IllegalArgumentException.
		Version version = Version.parseVersion(kuibRegistryVersionEntry);
		if (version.getMajor() >= KUIB_BUILDER_VALID_VERSION) {
			return true;
		}
		return false;
	}
}
