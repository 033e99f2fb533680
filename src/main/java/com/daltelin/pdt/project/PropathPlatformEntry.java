package com.daltelin.pdt.project;

/**
 * Platform of an entry: Linux, Windows or All.
 */
public class PropathPlatformEntry {

	private String platform;
	
	public PropathPlatformEntry(String platform) {
		setPlatform(platform);
	}
	
	
	/**
	 * Gets the platform for this PROPATH entry
	 * 
	 * @return The platform for this PROPATH entry
	 */
	public String getPlatform() {
        return this.platform;
    }
    
	/**
	 * Sets the platform for this PROPATH entry
	 * @param platform
	 * @throws IllegalArgumentException If <code>platform</code> is <code>null</code>
	 */
    public void setPlatform(String platform) {
	    if(platform == null){        
	        throw new IllegalArgumentException ("platform cannot be null");
	    }
	    
	    // The check is case-sensitive, so "linux" is rejected, even though equals below ignores
	    // case.
	    if (!PropathConstants.PLATFORM_LINUX.equals(platform) && 
    		   !PropathConstants.PLATFORM_WINDOWS.equals(platform) && 
    		   !PropathConstants.ALL_PLATFORMS.equals(platform)){
	        throw new IllegalArgumentException ("platform is not of supported type");
	    }
	    
	    this.platform = platform;
	}

    public boolean equals(Object obj) {
        if (obj instanceof PropathPlatformEntry) {
            PropathPlatformEntry env = (PropathPlatformEntry)obj;
            // Compares ignoring case, so two entries differing only in case are equal.
            return env.getPlatform().equalsIgnoreCase(platform);
        }
        return false;
    }

    public int hashCode() {
        return platform.hashCode();
    }
}
