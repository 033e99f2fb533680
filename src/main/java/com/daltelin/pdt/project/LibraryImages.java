/*
 * Holds bundle-relative icon paths and returns images for them. Each image is created once from
 * its bundle descriptor, then reused from a static map keyed by path on later calls.
 */
package com.daltelin.pdt.project;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * LibraryImages contains cached images and image descriptors loaded from
 * the plugin bundle.
 *
 */
public class LibraryImages {
	public static final String LIBRARY_IMAGE_NAME = "icons/16/libraries.gif";
	public static final String PL_IMAGE_NAME = "icons/16/pl_lib.gif";
	public static final String I_LIB_NAME = "icons/16/i_lib.gif";
	public static final String W_LIB_NAME = "icons/16/w_lib.gif";
	public static final String R_LIB_NAME = "icons/16/r_lib.gif";
	
	public static final String UNKNOWN_IMAGE_NAME = "icons/16/blank_file.gif";
	public static final String P_LIB_NAME = "icons/16/procedures.gif"; 
	
	public static final String DIR_IMAGE_NAME = "icons/16/dir_lib.gif";
	
	public static final String INI_IMAGE_NAME = "icons/16/ini_lib.gif";
	
	public static final String CHECKED_IMAGE_NAME = "icons/16/checked_enabled.gif";
	public static final String UNCHECKED_IMAGE_NAME = "icons/16/unchecked_enabled.gif";
	
	/**
	 * Static cache keyed by icon path; nothing in this class removes entries or disposes the
	 * images stored here.
	 */
	private static final Map<String, Image> CACHED_IMAGES = new HashMap<String, Image>();
	
	public static Image getImage(String name) {
		Image img = null;
		
		if (CACHED_IMAGES.containsKey(name)) {
			img = CACHED_IMAGES.get(name);
		}
		else {
			// On a cache miss, a descriptor is built from the bundle entry and a new image is
			// created and stored, so the next call with the same name returns the same instance.
			img = getImageDescriptor(name).createImage();
			CACHED_IMAGES.put(name,img);
		}
		return img;
	}
	
	public static ImageDescriptor getImageDescriptor(String name) {
		// The name is resolved against the plug-in bundle, for example "icons/16/dir_lib.gif".
		URL url = OEProjectPlugin.getDefault().getBundle().getEntry(name);
		return ImageDescriptor.createFromURL(url);
	}

}
