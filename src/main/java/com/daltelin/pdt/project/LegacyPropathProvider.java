/*
 * Turns the single legacy project property that holds a PROPATH string into PropathEntry objects.
 * The property is read afresh on each getPropathEntries call, and nothing is cached, so dispose
 * has nothing to release. The reported version is a fixed string.
 */
package com.daltelin.pdt.project;

import com.daltelin.pdt.project.properties.OEProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Legacy PROPATH Provider used to load PROPATH from the legacy
 * project property.
 */

public class LegacyPropathProvider implements IPropathContentProvider {

    private OEProject oeproject;
    
    public LegacyPropathProvider(OEProject oeproject) {
        this.oeproject = oeproject;
    }
    
    public void dispose() {

    }

    public PropathEntry[] getPropathEntries() {
        List<PropathEntry> propathEntries = new ArrayList<PropathEntry>();
        String startPath = OEProperties.getProperty(oeproject.getProject(), "pvm_propath");
        // A null or empty property yields an empty array, not null.
        if (startPath != null && !"".equals(startPath)) {
            String[] paths = startPath.split(File.pathSeparator);
            
            // The separator is chosen by precedence: semicolon, then colon, then comma. The
            // platform-separator split above is kept only when none of the three appear; for
            // example, "src,lib/a.pl" splits on the comma into two entries.
            if (startPath.indexOf(";") > -1) {
                paths = startPath.split(";");
            }
            else if (startPath.indexOf(":") > -1) {
                paths = startPath.split(":");
            }
            else if (startPath.indexOf(",") > -1) {
                paths = startPath.split(",");
            }
              
            for (int i = 0; i < paths.length; i++) {
                String kind = null;
                // The kind is decided by the extension alone: "lib/a.pl" becomes a procedure
                // library and "src" a directory.
                if (paths[i].endsWith(".pl")) {
                    kind = PropathConstants.PROCEDURE_LIBRARY;
                }
                else {
                    kind = PropathConstants.PROPATH_DIRECTORY;
                }
                PropathEntry entry = new PropathEntry(kind);
                entry.setPath(paths[i]);
                // Every legacy entry applies to all environments and all platforms, and is marked
                // modifiable.
                entry.setEnvironment(new PropathEnvironmentEntry(PropathConstants.ALL_ENVIRONMENTS));
                entry.setPlatformEntry( new PropathPlatformEntry(PropathConstants.ALL_PLATFORMS));
                entry.setModifiable(true);
                propathEntries.add(entry);
            }
        }
        return propathEntries.toArray(new PropathEntry[propathEntries.size()]);
    }

    public String getVersion() {
        return "10.1.0.00";
    }

}
