package com.daltelin.core.runtime;

import com.daltelin.core.reflect.LibraryEntry;

import java.io.InputStream;

import org.eclipse.core.runtime.IPath;

/**
 * This is used for resolving file names and file propaths.
 */
public interface IPropath 
{
	public static final String LIBRARY_DEVICE = "library:";
	public static final String PROPATH_SEPARATOR = ",";
	
	/**
	 * This finds a file based on the searchPath in the proescan.dat configuration.
	 * @param searchFile File that is being searched for.
	 * @param onlyFile same is end() in Progress
	 * @return The file, with a fully qualified path based on the PROPATH.
	 * @throws IllegalArgumentException if the full path exists,
	 * it wildly fails to find the file.
	 */
	public IPath search(String searchFile, boolean onlyFile) throws IllegalArgumentException;

	
	/**
	 * This method is for resolving file names relative to the propath that aren't
	 * specified relative to the propath.
	 * @param searchFile File that is being searched for.
	 * @param onlyFile same is end() in Progress
	 * @return The file, with a fully qualified path based on the PROPATH.
	 * @throws IllegalArgumentException if a fully qualified file is given, it throws an error.
	 */
	public IPath searchRelative(String searchFile, boolean onlyFile) throws IllegalArgumentException;

	
	/**
	 * This converts a path to a runtime file.
	 * @param file File that is to be translated.
	 * @return This returns a translated file path.  This is a frozen source
	 * file so the resolveURI or reflective methods should be used if a path
	 * is not known to be physical.
	 * @throws IllegalArgumentException If a strictly relative path is given
	 * or if the physical file can not be translated.
	 */
	public LibraryEntry resolve(IPath file) throws IllegalArgumentException;

	
	/**
	 * This gets the propath entries.
	 * @return This returns a list of all of the propath entries in a project.
	 */
	public IPath[] getPropathEntries();
	
	
	/**
	 * This converts the path to a propath string (separated by commas).
	 * @return This returns the propath as a string.
	 */
	public String toRuntimeString();
	
	
	/**
	 * This gets an internal resource from the propath.
	 * @param filePath This is the path, relative to the classpath to load.  It should begin with /, as hidden directories
	 * such as META-INF should be available to this resource loading as well.
	 * @return This returns the input stream for a given file.
	 */
	public InputStream getResourceAsStream(String filePath);
}
