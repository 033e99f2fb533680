package com.daltelin.pdt.project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Assert;

/**
 * Exclusion list held as one string whose items are joined by SEPARATOR_CHAR.
 */
public class PropathExcludedEntry {
    private String excludedEntry = "";
    
    public static final String SEPARATOR_CHAR = "\u00A6";
    /**
     * The backslash keeps the separator literal, because String.split treats its argument as a
     * regular expression.
     */
    public static final String SEPARATOR = "\\" + SEPARATOR_CHAR;
    public static final String PATH_SEPARATOR = "/";
    
    public PropathExcludedEntry(String excludedEntry){
        setExcludedEntry(excludedEntry);
    }
    
    /**
     * Sets the excluded entry.
     * 
     * @param excludedEntry
     *            The single string containing the excluded entry's toString
     *            representation, separated by SEPARATOR_CHAR.
     *            
     */
    public void setExcludedEntry(String excludedEntry){
        Assert.isNotNull(excludedEntry);
        this.excludedEntry = excludedEntry;
    }
    
    /**
     * Returns the single string containing the excluded entry's toString
     * representation, separated by SEPARATOR_CHAR.
     * 
     */
    public String getExcludedEntryString(){
        return excludedEntry;
    }
    
    /**
     * Removes the excluded entry from the excluded list.
     * 
     * @param entry
     *            A string representation of the resolved entry to remove,
     *            delimited by the SEPARATOR string.
     *            
     */
    public void removeEntries(String entry) {
        // Removes only the first exact match. For example, "a", "b", "c" joined, minus "b", gives
        // "a" and "c" joined. A null or absent entry leaves the string unchanged.
        if(entry != null) {
            String excludedArray [] = excludedEntry.split(SEPARATOR);
            List<String> excludedList = new ArrayList<String>(Arrays.asList(excludedArray));
            int index = excludedList.indexOf(entry);
            if(index != -1) {
                excludedList.remove(index);
                StringBuilder builder = new StringBuilder();
                for(String string : excludedList){
                    builder.append(string).append(SEPARATOR_CHAR);
                }
                //remove the trailing separator character
                int length = builder.length();
                // The length guard covers an emptied list, e.g. removing "a" from "a" leaves "".
                excludedEntry = length >= 1 ? builder.deleteCharAt(length-1).toString(): builder.toString();    
            }
        }
    }
}
