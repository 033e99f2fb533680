package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.impl.LibraryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;

/**
 * The libraries of the code model, one per propath folder, and the folders of each project. A
 * library shared by several projects is held once.
 */
public class CodeModelPathLibraryinfoManager {
	private final Map<IPath, LibraryInfo> libraries = new LinkedHashMap<IPath, LibraryInfo>();
	private final Map<String, List<IPath>> projectPaths = new HashMap<String, List<IPath>>();

	public synchronized ILibraryInfo[] getAllLibraryInfos() {
		return libraries.values().toArray(new ILibraryInfo[0]);
	}

	public synchronized LibraryInfo getLibrary(IPath path) {
		return libraries.get(path);
	}

	public synchronized void addLibrary(LibraryInfo library) {
		libraries.put(library.getFullIPath(), library);
	}

	/**
	 * The folders of the project, or null when the project was never built.
	 */
	public synchronized IPath[] getProjectPaths(String projectName) {
		List<IPath> paths = projectPaths.get(projectName);
		return paths == null ? null : paths.toArray(new IPath[0]);
	}

	public synchronized void setProjectPaths(String projectName, IPath[] paths) {
		projectPaths.put(projectName, new ArrayList<IPath>(Arrays.asList(paths)));
	}

	public synchronized void addProjectPath(String projectName, IPath path) {
		List<IPath> paths = projectPaths.get(projectName);
		if (paths == null)
			projectPaths.put(projectName, paths = new ArrayList<IPath>());
		if (!paths.contains(path))
			paths.add(path);
	}

	/**
	 * Takes the folder from the project; its library is dropped when no other project has it.
	 */
	public synchronized void removeProjectPath(String projectName, IPath path) {
		List<IPath> paths = projectPaths.get(projectName);
		if (paths != null)
			paths.remove(path);
		for (List<IPath> other : projectPaths.values())
			if (other.contains(path))
				return;
		libraries.remove(path);
	}

	/**
	 * The project's libraries that have been read so far, in propath order.
	 */
	public synchronized ILibraryInfo[] getLibraries(String projectName) {
		List<ILibraryInfo> result = new ArrayList<ILibraryInfo>();
		List<IPath> paths = projectPaths.get(projectName);
		if (paths != null)
			for (IPath path : paths)
				if (libraries.containsKey(path))
					result.add(libraries.get(path));
		return result.toArray(new ILibraryInfo[0]);
	}
}
