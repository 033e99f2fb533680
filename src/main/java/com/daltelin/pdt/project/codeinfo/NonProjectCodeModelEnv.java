/*
 * Holds process-wide settings for code model builds outside a workspace project. A lazily created
 * singleton stores caller-supplied propath entries and a propath-file flag, which is never cleared
 * once it has been enabled.
 */
package com.daltelin.pdt.project.codeinfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * For non-projects, store the propath file entries for later retrieval.
 */
public final class NonProjectCodeModelEnv
{

    private static NonProjectCodeModelEnv INSTANCE;

    private Collection<String> propathEntries;
    
    private boolean enablePropathFile = false;

    private NonProjectCodeModelEnv()
    {
    }

    public static NonProjectCodeModelEnv getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new NonProjectCodeModelEnv();
        }

        return INSTANCE;
    }

    public Collection<String> getPropathEntries()
    {
        // Never returns null: when no entries are set, each call returns a new empty list, so
        // additions to it are not kept.
        return (propathEntries == null) ? new ArrayList<String>() : propathEntries;
    }

    public void setPropathEntries(Collection<String> aPropathEntries)
    {
        propathEntries = aPropathEntries;
    }
    
    public void enablePropathFile()
    {
        enablePropathFile = true;
    }
    
    public boolean canReadPropathFile()
    {
        return enablePropathFile;
    }
}
