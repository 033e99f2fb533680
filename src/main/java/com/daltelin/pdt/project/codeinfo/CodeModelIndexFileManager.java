package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICacheableElement;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.eclipse.core.runtime.IPath;

/**
 * The index files: one serialized library per file in the index folder, named after the
 * library's encoded full path.
 */
public class CodeModelIndexFileManager {
	private static final String SUFFIX = ".cmidx";

	private IPath path;

	public void setPath(IPath path) {
		this.path = path;
	}

	/**
	 * Writes the elements that changed since they were read or last saved, and marks them saved.
	 */
	public void saveObjectsIfNeeded(ICacheableElement[] elements) {
		path.toFile().mkdirs();
		for (ICacheableElement element : elements) {
			if (!element.isModified())
				continue;
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(element.getFullPath())))) {
				out.writeObject(element);
				element.setModified(false);
			} catch (IOException e) {
				OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", "Cannot save the index of " + element.getFullPath());
			}
		}
	}

	/**
	 * The library saved for the folder, or null when no index folder is set, there is no such
	 * library or it cannot be read.
	 */
	public LibraryInfo loadLibrary(IPath libraryPath) {
		File file = path == null ? null : getFile(libraryPath.toString());
		if (file == null || !file.isFile())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (LibraryInfo) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", "Cannot read the index file " + file);
			return null;
		}
	}

	private File getFile(String fullPath) {
		try {
			return path.append(URLEncoder.encode(fullPath, "UTF-8") + SUFFIX).toFile();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
