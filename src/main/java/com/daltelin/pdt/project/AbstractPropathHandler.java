package com.daltelin.pdt.project;

import com.daltelin.core.reflect.LibraryEntry;
import com.daltelin.core.runtime.IAVMOwner;
import com.daltelin.core.runtime.IPropath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Base of the PROPATH handlers: holds the entries, reads them from and writes them to the
 * PROPATH file, and tells the listeners which paths a change of entries added and removed.
 */
public abstract class AbstractPropathHandler implements IPropathHandler {

	private PropathEntry[] entries = new PropathEntry[0];
	private final List<IPropathChangeListener> listeners = new CopyOnWriteArrayList<IPropathChangeListener>();

	/** The PROPATH file, or null when the handler has no location. */
	protected abstract IPath getPropathFilePath();

	/** The directory that <code>@{ROOT}</code> stands for, or null. */
	protected abstract IPath getWorkingDirectory();

	/** The provider that {@link #updatePropathFromFile()} reads the entries from. */
	protected abstract IPropathContentProvider getPropathProvider();

	protected abstract IAVMOwner getSource();

	/**
	 * Contents of the PROPATH file, or null when there is no such file.
	 */
	public IPropathContentProvider getPropathContents() {
		IPath file = getPropathFilePath();
		if (file != null && file.toFile().isFile()) {
			try {
				return new StreamPropathProvider(new FileInputStream(file.toFile()));
			} catch (FileNotFoundException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Default contents: the root directory as the one source directory.
	 */
	public IPropathContentProvider getDefaultPropathContents() {
		return new IPropathContentProvider() {
			public PropathEntry[] getPropathEntries() {
				PropathEntry entry = new PropathEntry(PropathConstants.SOURCE_DIRECTORY);
				entry.setPath(PropathConstants.ROOT_VARIABLE);
				return new PropathEntry[] { entry };
			}

			public String getVersion() {
				return "";
			}

			public void dispose() {
			}
		};
	}

	public void updatePropathFromFile() {
		IPropathContentProvider provider = getPropathProvider();
		entries = provider.getPropathEntries();
		provider.dispose();
	}

	public void savePropathFile(IProgressMonitor progressmonitor) throws CoreException {
		StreamPropathProvider.write(entries, getPropathFilePath().toFile());
	}

	public PropathEntry[] getPropathEntries() {
		return entries;
	}

	public PropathEntry[] getPropathEntriesByKind(String kind) {
		List<PropathEntry> found = new ArrayList<PropathEntry>();
		for (PropathEntry entry : entries) {
			if (entry.getKind().equals(kind)) {
				found.add(entry);
			}
		}
		return found.toArray(new PropathEntry[found.size()]);
	}

	public void setPropathEntries(PropathEntry[] newEntries) {
		IPath[] before = translateEntriesToPaths(entries);
		entries = newEntries;
		IPath[] after = translateEntriesToPaths(entries);
		propathChanged(difference(after, before), difference(before, after));
	}

	/**
	 * Called by {@link #setPropathEntries(PropathEntry[])} with the paths the new entries added and
	 * removed. Listeners are told when the handler belongs to a project.
	 */
	protected void propathChanged(IPath[] additions, IPath[] removals) {
		if (getSource() instanceof OEProject) {
			PropathChangeEvent event = new PropathChangeEvent((OEProject) getSource(), getPropath(), additions, removals);
			for (IPropathChangeListener listener : listeners) {
				listener.propathChanged(event);
			}
		}
	}

	/** The paths of <code>paths</code> that are not in <code>others</code>. */
	private static IPath[] difference(IPath[] paths, IPath[] others) {
		List<IPath> result = new ArrayList<IPath>(Arrays.asList(paths));
		result.removeAll(Arrays.asList(others));
		return result.toArray(new IPath[result.size()]);
	}

	/**
	 * Paths of the entries, with <code>@{ROOT}</code> replaced by the working directory.
	 */
	public IPath[] translateEntriesToPaths(PropathEntry[] pathEntries) {
		IPath root = getWorkingDirectory();
		IPath[] paths = new IPath[pathEntries.length];
		for (int i = 0; i < pathEntries.length; i++) {
			String path = pathEntries[i].getPath();
			paths[i] = new Path(root == null ? path : path.replace(PropathConstants.ROOT_VARIABLE, root.toOSString()));
		}
		return paths;
	}

	public void addPropathChangeListener(IPropathChangeListener listener) {
		listeners.add(listener);
	}

	public void removePropathChangeListener(IPropathChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The PROPATH of the current entries, as translated by {@link #translateEntriesToPaths(PropathEntry[])}.
	 */
	public IPropath getPropath() {
		return new DirectoryPropath(translateEntriesToPaths(entries));
	}

	/** PROPATH over directories; it holds no procedure libraries. */
	private static class DirectoryPropath implements IPropath {

		private final IPath[] paths;

		DirectoryPropath(IPath[] paths) {
			this.paths = paths;
		}

		public IPath search(String searchFile, boolean onlyFile) {
			IPath file = new Path(searchFile);
			if (file.isAbsolute()) {
				return found(file, onlyFile) ? file : null;
			}
			return searchRelative(searchFile, onlyFile);
		}

		public IPath searchRelative(String searchFile, boolean onlyFile) {
			if (new Path(searchFile).isAbsolute()) {
				throw new IllegalArgumentException(searchFile + " is not relative");
			}
			for (IPath path : paths) {
				IPath file = path.append(searchFile);
				if (found(file, onlyFile)) {
					return file;
				}
			}
			return null;
		}

		private static boolean found(IPath path, boolean onlyFile) {
			File file = path.toFile();
			return onlyFile ? file.isFile() : file.exists();
		}

		public LibraryEntry resolve(IPath file) {
			throw new IllegalArgumentException(file + " is not in a procedure library");
		}

		public IPath[] getPropathEntries() {
			return paths;
		}

		public String toRuntimeString() {
			StringBuilder builder = new StringBuilder();
			for (IPath path : paths) {
				builder.append(builder.length() == 0 ? "" : PROPATH_SEPARATOR).append(path.toOSString());
			}
			return builder.toString();
		}

		public InputStream getResourceAsStream(String filePath) {
			IPath file = searchRelative(new Path(filePath).makeRelative().toString(), true);
			try {
				return file == null ? null : new FileInputStream(file.toFile());
			} catch (FileNotFoundException e) {
				return null;
			}
		}
	}
}
