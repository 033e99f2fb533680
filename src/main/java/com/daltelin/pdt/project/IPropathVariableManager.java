/*
 * Two string mappings: full path to virtual path, and relative path to real path.
 */
package com.daltelin.pdt.project;

/**
 * PROPATH variable manager interface.
 * 
 *
 */
public interface IPropathVariableManager {
    
    public String getVirtualPath(String fullpath);
    
    public String getRealPath(String relPath);

}
