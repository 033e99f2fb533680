package com.daltelin.pdt.project;

import com.daltelin.pdt.platform.PlatformUtil;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.Path;

/**
 * One PROPATH entry. Its kind is fixed at construction and must be one of PROPATH_ENTRY_KINDS.
 */
public class PropathEntry implements Cloneable {

	// kind of PROPATH entry
	private String kind;
	// path of the PROPATH entry
	private String path = ""; // empty by default so as to prevent null pointer exceptions
	// description of the PROPATH entry
	private String description = ""; // empty by default
	// name of the PROPATH entry (only useful for kinds of 'con' which represent folders)
	private String name = ""; // empty by default
	// whether or not the container is modifiable (only reliable if a 'con')
	private boolean modifiable = false;
	// environment of the PROPATH entry
	private PropathEnvironmentEntry environment;
	// whether or not tooling should be included 
	private PropathIncludeToolingEntry includeToolingEntry = new PropathIncludeToolingEntry(this);
	// build entry, only valid for kinds of 'src' (source directories)	
	private PropathBuildEntry build;
    // container the resolved propath entry came from
    private String sourceLocation;
    // whether or not the resolved entry is a child of a container
    private boolean containerChild;
    // container for excluded resolved propath entries, set by default for kinds of 'src' 
    private PropathExcludedEntry excludedEntry;
    
	// platform of the PROPATH entry
	private PropathPlatformEntry platformEntry;
    
	/**
	 * Debug form, e.g. "src - app/src".
	 */
	public String toString() {
		return this.kind + " - " + this.path;
	}
    
	public PropathEntry(String kind) {
		
        // Kind must be set first: setBuild below throws unless the kind is already "src".
        setKind(kind);
        //default to environment "all"
        setEnvironment(new PropathEnvironmentEntry(PropathConstants.ALL_ENVIRONMENTS));
        //default to platform "all"
        setPlatformEntry(new PropathPlatformEntry(PropathConstants.ALL_PLATFORMS));
        // provide any applicable default values for kinds of entries here
        
        if (PropathConstants.SOURCE_DIRECTORY.equals(kind)) {
        	// Source directories start with an empty build path and an empty exclusion list. Other
        	// kinds leave both null.
        	setBuild(new PropathBuildEntry(""));
        	setExcludedEntry(new PropathExcludedEntry(""));
        }
	}
	
    public String getDescription ()
    {
        return description;
    }
    
    /**
     * Sets the description of this object to a valid <code>String</code>.
     * Any value can be placed here, so long as it isn't null.
     */
    public void setDescription (String description) throws IllegalArgumentException
    {
        // validate
        if (description == null) {
            throw new IllegalArgumentException("description cannot be null");
        }
        
        this.description = description;
    }
    
    /**
     * Returns the environment entry.
     * 
     */
    public PropathEnvironmentEntry getEnvironment() {
        return environment;
    }
    
	/**
	 * Sets the environment of this PropathEntry.
	 * A valid environment is not null.
	 */
	public void setEnvironment(PropathEnvironmentEntry environment) throws IllegalArgumentException {
	    if (environment == null) {
	        throw new IllegalArgumentException("environment must not be null");
	    }
	    this.environment = environment;
	}
	
	/**
     * Returns the kind of this entry
     * 
     * @return The kind of this entry
     */
    public String getKind()
    {
    	return this.kind;
    }
    
    /**
     * Sets the kind for this PROPATH entry
     * 
     * @param kind
     */
    private void setKind(String kind) throws IllegalArgumentException {
    	// Rejects null and any value not in PROPATH_ENTRY_KINDS. The comparison is case-sensitive,
    	// so "SRC" fails.
    	if (kind == null) {
    		throw new IllegalArgumentException("kind cannot be null");
    	}
    	
    	// loop through and see if we have a valid one
    	for (String s : PropathConstants.PROPATH_ENTRY_KINDS) {
    		if(s.equals(kind)) {
    			this.kind = kind;
    			return;
    		}
    	}
    
    	// we never hit a match in the loop
    	throw new IllegalArgumentException("kind \"" + kind + "\" is not of supported type.  This field is case sensitive.");
    }
	
    /**
     * whether or not the container is modifiable
     * @return
     */
    public boolean isModifiable() {
    	return modifiable;
    }

    /**
     * Sets the modifiable status of this PROPATH entry.
     *
     * @param status
     */
    public void setModifiable(boolean status) {
    	this.modifiable = status;
    }
    
    /**
     * Gets the name for this PROPATH entry (this is only useful for kinds of "con").
     * 
     * @return The name for this PROPATH entry
     */
    public String getName() {
    	return this.name;
    }
    
    /**
     * Sets the name for this PROPATH entry (only useful for kinds of "con").
     * 
     * @param name Name for this PROPATH entry
     * @throws IllegalArgumentException thrown if name is <code>null</code>
     */
    public void setName(String name) throws IllegalArgumentException {
    	if (name == null) {
    		throw new IllegalArgumentException("name cannot be null");
    	}
    	this.name = name;
    }
    
	/**
     * Returns the path of this entry
     * 
     * @return The path
     */
    public String getPath() {        
        return path;
    }
    
    /**
     * Sets the path for this PROPATH entry
     * 
     * @param path
     */
    public void setPath(String path) throws IllegalArgumentException {

        if (path == null) {
            throw new IllegalArgumentException("path cannot be null");
        }
        
        // Normalized to the OS separator through Path, so on Windows "app/src" becomes "app\src".
        this.path = new Path(path).toOSString();
        
        // normalize backslashes to forward slashes on Linux
        if(PlatformUtil.isLinuxPlatform() && this.path.contains("\\")) {
        	// The regex matches one literal backslash, so on Linux "app\src" becomes "app/src".
        	this.path = this.path.replaceAll("\\\\", "/");
        }	
    }    
    
    /**
	 * Returns the build entry
	 * 
	 * @return
	 */
	public PropathBuildEntry getBuild() {
		return build;
	}
	
    /**
     * Sets the build entry. This entry is only used for entries of kind
     * {@link PropathConstants#SOURCE_DIRECTORY} 
     * @param build
     */
    public void setBuild(PropathBuildEntry build) {
        if (build == null) {
            throw new IllegalArgumentException("build setting must not be null");
        }
        
        // Only "src" entries carry a build setting. Any other kind throws, even with a valid
        // argument.
        if (PropathConstants.SOURCE_DIRECTORY.equals(kind)) {
            this.build = build;
        } else {
            throw new IllegalArgumentException("build entry can only be set for source directories");
        }
    }    
    
    /**
     * Returns a string representing the source location, that is, the container of the inclusion entry.
     * 
     * @return The resolved entry container
     */
	public String getSourceLocation() {
    	return sourceLocation;
	}
    
    
    /**
     * Sets the source location, that is, the container of the entry being resolved.
     * 
     * @param sourceLoc <code>String</code> that indicates the container of the entry being 
     * 			resolved and added to OEProject.
     * @throws IllegalArgumentException thrown if sourceLoc is <code>null</code>
     */
    public void setSourceLocation(String sourceLoc) {
    	if (sourceLoc == null)
    		throw new IllegalArgumentException("source location may not be null");
    	
    	sourceLocation = sourceLoc;
    }    
    
    /**
         * Compares this PROPATH entry with the specified object.
         * Returns <code>true</code> if the object compared is a <code>PropathEntry</code> 
         * that matches this object in kind, path, environment and tooling inclusion,
         * otherwise <code>false</code> is returned
         */
    	public boolean equals(Object o)
        {
            if (o instanceof PropathEntry) {
                PropathEntry comp = (PropathEntry)o;
    
                // Entries built through the constructor never have these fields null: kind and
                // environment are set there, and path starts empty and rejects null.
                if (comp.kind == null ||
                    this.kind == null ||
                    comp.environment == null ||
                    this.environment == null ||
                    comp.path == null ||
                    this.path == null) {
                    return false;
                }
                if (!comp.kind.equals(this.kind)) {
                    return false;
                }
                if (!comp.path.equals(this.path)) {
                    return false;
                }
                if (!comp.environment.equals(this.environment)) {
                	return false;
                }
                if (comp.includeToolingEntry.isIncludeTooling() != this.includeToolingEntry.isIncludeTooling()) {
                	return false;
                }
    
                return true;
            }
            return false;
        }
    
    	public boolean isContainerChild() {
        	return containerChild;
    	}

    	public void setContainerChild(boolean containerChild) {
        	this.containerChild = containerChild;
    	}
    
        public int hashCode() {
            return new StringBuilder(String.valueOf(kind)).append(environment).append(path).toString().hashCode();
        }

        public void setExcludedEntry(PropathExcludedEntry entry){
            // Fails with an Eclipse assertion error on null, not the IllegalArgumentException used
            // by the other setters.
            Assert.isNotNull(entry);
            this.excludedEntry = entry;
        }
    
        public PropathExcludedEntry getExcludedEntry(){
            return excludedEntry;
        }
        
	/**
	 * Returns the platform
	 * 
	 * @return
	 */
	public PropathPlatformEntry getPlatformEntry() {
		return platformEntry;	
	}
	
	/**
     * Sets the platform of this PROPATH entry
     * 
     * @param platform
     */
    public void setPlatformEntry (PropathPlatformEntry platform)
    {
    	if(platform == null){        
    		throw new IllegalArgumentException ("platform must not be null");
    	}
    	
      this.platformEntry = platform;
    }

    /**
     * Nested entries are copied into new objects, so changing the clone's environment, platform,
     * build or exclusions leaves the original untouched.
     */
    public PropathEntry clone()
    {
    	PropathEntry propathEntry = new PropathEntry(kind);
    	
    	if(environment != null)
    		propathEntry.setEnvironment(new PropathEnvironmentEntry(environment.getEnvironment()));
    	
    	if(platformEntry != null)
    		propathEntry.setPlatformEntry(new PropathPlatformEntry(platformEntry.getPlatform()));
    	
    	// Build is non-null only for "src" entries, and the clone has the same kind, so setBuild
    	// does not throw here.
    	if(build != null)
    		propathEntry.setBuild(new PropathBuildEntry(build.getPath()));
    	
    	propathEntry.setContainerChild(containerChild);
    	
    	if(description != null)
    		propathEntry.setDescription(description);
    	
    	if(excludedEntry != null)
    		propathEntry.setExcludedEntry(new PropathExcludedEntry(excludedEntry.getExcludedEntryString()));
    	
    	propathEntry.setModifiable(modifiable);
    	
    	if(sourceLocation != null)
    		propathEntry.setSourceLocation(sourceLocation);
    	
    	if(path != null)
    		propathEntry.setPath(path);
    	
    	if(name != null)
    		propathEntry.setName(name);
    	
    	if(includeToolingEntry != null)
    		propathEntry.setIncludeToolingEntry(new PropathIncludeToolingEntry(propathEntry, includeToolingEntry.isIncludeTooling()));
    	
    	return propathEntry;
    }
	
	public PropathIncludeToolingEntry getIncludeToolingEntry() {
		return includeToolingEntry;
	}

	public void setIncludeToolingEntry(
			PropathIncludeToolingEntry includeToolingEntry) {
		this.includeToolingEntry = includeToolingEntry;
	}
}
