package com.daltelin.pdt.project.util;

import com.daltelin.core.util.ProgressFileExtentions;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Helpers about project files.
 */
public final class OEProjectUtil {

	private OEProjectUtil() {
	}

	/**
	 * Whether the path is a class file (".cls", in any case).
	 */
	public static boolean isClass(IPath path) {
		return path != null && ProgressFileExtentions.CLASS_EXTENTION.equalsIgnoreCase(path.getFileExtension());
	}

	/**
	 * The workspace file at the absolute location, or null; needs a running workspace.
	 */
	public static IResource getResource(String absolutePath) {
		return ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(absolutePath));
	}
}
