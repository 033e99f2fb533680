package com.daltelin.pdt.project;

/**
 * Environment of an entry: one of gui, tty, web or all.
 */
public class PropathEnvironmentEntry {

	private String environment;
	
	public PropathEnvironmentEntry(String environment) {
		setEnvironment(environment);
	}
	
	
	/**
	 * Gets the environment for this PROPATH entry
	 * 
	 * @return The environment for this PROPATH entry
	 */
	public String getEnvironment() {
        return this.environment;
    }
    
	/**
	 * Sets the environment for this PROPATH entry
	 * @param environment
	 * @throws IllegalArgumentException If <code>environment</code> is <code>null</code>
	 */
    public void setEnvironment(String environment) {
	    if(environment == null){        
	        throw new IllegalArgumentException ("environment cannot be null");
	    }
	    
	    // The check is case-sensitive, so "GUI" is rejected, even though equals below ignores
	    // case.
	    if (!PropathConstants.GUI_ENVIRONMENT.equals(environment) && 
			  !PropathConstants.TTY_ENVIRONMENT.equals(environment) && 
			  !PropathConstants.WEB_ENVIRONMENT.equals(environment) && 
			  !PropathConstants.ALL_ENVIRONMENTS.equals(environment)){
	        throw new IllegalArgumentException ("environment is not of supported type");
	    }
	    
	    this.environment = environment;
	}

    public boolean equals(Object obj) {
        if (obj instanceof PropathEnvironmentEntry) {
            PropathEnvironmentEntry env = (PropathEnvironmentEntry)obj;
            // Compares ignoring case, so two entries differing only in case are equal.
            return env.getEnvironment().equalsIgnoreCase(environment);
        }
        return false;
    }

    public int hashCode() {
        return environment.hashCode();
    }
}
