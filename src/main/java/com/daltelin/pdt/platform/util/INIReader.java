/*
 * Parses INI-style text into a map from section name to its key/value map, reads and changes
 * single properties, and writes the whole map back out. load feeds every key=value line through
 * setProperty, so loading twice merges the results and a later duplicate key replaces the earlier
 * one. Comment lines and blank lines are not kept. Because HashMap is used, store writes sections
 * and keys in hash order, not in the order they were read.
 */
package com.daltelin.pdt.platform.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Provides simple access to .ini files. 
 *
 */

public class INIReader {
	
	/**
	 * Maps section name to (key to value). Keys that appear before any header live under "".
	 */
	private Map<String,Map<String,String>> sections;

	public INIReader() {			
		sections = new HashMap<String,Map<String,String>>();
	}
	
	/**
	 * Decodes with the platform default charset and leaves the stream open, so the caller must
	 * close it.
	 */
	public void load(InputStream in) throws IOException {
		
	    BufferedReader input = new BufferedReader (new InputStreamReader(in));
	    
	    String line;
	    // Keys before the first section header belong to the unnamed section "".
	    String section = "";
	    String key = null;
	    String value = null;
	    int i;
	    
	    while (true) {
	    	
	        line = input.readLine(); 		
        
	        if (line == null)
	            break;    

	        // Only lines whose very first character is # or ; are comments. A whitespace-only line
	        // is not equal to "", but it has no '=' and is skipped further down.
	        if (line.startsWith("#") || line.startsWith(";") || line.equals(""))
	        	continue;

	        if (line.startsWith("[")) {
	        	// Drops the first and last characters, so "[Startup]" gives "Startup". The name is
	        	// trimmed only when the property is set.
	        	section = line.substring(1, line.length() - 1);
	        	continue;
	        }
	            
	        // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
	        i = line.indexOf('=');
	        if (i > -1) {
	        	key = line.substring(0, i);
	        	value = line.substring(i + 1);
	        } else {
	        	// Can happen with an invalid line
	        	continue;
	        }
	        
	        setProperty(section.trim(), key.trim(), value.trim());
			
	    }
	    
	}
	
	
	public static void main(String args[]) {
		
		INIReader test = new INIReader();
		try {
			test.load(new FileInputStream(new File("c:\\progress\\openedge101a\\bin\\progress.ini")));
			test.store(new FileOutputStream(new File("c:\\temp\\test.ini")));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes a dated ';' comment, then for each section a "[name]" header, its key=value lines and
	 * a blank line. The unnamed section is written as "[]", which load reads back as "". Closing
	 * the writer also closes out.
	 */
	public void store(OutputStream out) throws IOException {
	
		String section;
		String key, value;
		Map<String,String> props;
		
		BufferedWriter output = null;
		
		try {
			
			output = new BufferedWriter(new OutputStreamWriter(out));
			
			Set<String> sectnames = sections.keySet();
			
		    output.write(";Generated " + new Date() + "\n");
		    
			Iterator<String> iter = sectnames.iterator();
				
			while (iter.hasNext()) {
				
				section = iter.next();			
			    output.write("[" + section + "]\n");
			    
			    props = sections.get(section);
			    Set<String> propnames = props.keySet();
			    Iterator<String> iterator = propnames.iterator();
			    while (iterator.hasNext()) {
			    	key = iterator.next();
			    	value = props.get(key);
			        output.write(key + "=" + value + "\n");
			    }
			    output.write("\n");
			}
		} catch (IOException e) {
			throw e;
		} finally {
			if (output != null) {
				output.close();
			}
		}
		
	}

	/**
	 * Get a property from the ini file, null if not found
	 */

	public String getProperty(String section, String key) {
		
		String value = null;
		
		// Returns null both for an unknown section and for an unknown key.
		Map<String,String> sect = sections.get(section);

		if (sect != null) {		
			value = sect.get(key);
		}
		
		return value;
		
	}
	
	/**
	 * Get a section of properties
	 */
	
	public Map<String,String> getPropertySection(String section) {

		Map<String,String> sect = sections.get(section);
		Map<String,String> copy;
		
		// The caller gets a copy, so changing it leaves the stored section untouched. A missing
		// section gives an empty map, not null.
		if (sect != null) {		
			copy = new HashMap<String,String>();
			copy.putAll(sect);
			return copy;
		}

		return new HashMap<String,String>();
		
	}
	
	public String[] getPropertySections() {

		return sections.keySet().toArray(new String[] {});
		
	}
	
	public void setProperty(String section, String key, String value) {
		
		// Retrieve an existing section or create a new one 
		
		Map<String,String> sect = sections.get(section);

		// A section is created the first time one of its keys is set.
		if (sect == null) {
			
			sect = new HashMap<String,String>();
			sections.put(section, sect);	
			
		}	
		
		sect.put(key, value);
		
	}

}
