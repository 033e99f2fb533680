package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICacheableElement;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.IPackageInfo;
import com.daltelin.core.metadata.IProcedureFolderInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * A propath folder and the containers read from its sources, keyed by full path. It is saved to
 * the index as a whole; isModified tells whether it changed since it was last saved or loaded.
 */
public class LibraryInfo extends CodeElementInfo implements ILibraryInfo, ICacheableElement {
	private static final long serialVersionUID = 1L;

	private final String fullPath;
	private final Map<String, ICodeContainerInfo> containers = new TreeMap<String, ICodeContainerInfo>();
	private long modificationStamp;
	private transient boolean modified;
	private boolean completelyBuilt;

	public LibraryInfo(IPath path) {
		super(null);
		this.fullPath = path.toString();
	}

	public String getName() {
		return getFullIPath().lastSegment();
	}

	public String getFullPath() {
		return fullPath;
	}

	public IPath getFullIPath() {
		return new Path(fullPath);
	}

	/**
	 * Adds the container, or replaces the one read earlier from the same file. Its relative path
	 * is set from this library unless it has one.
	 */
	public synchronized void updateCodeContainer(ICodeContainerInfo info) {
		if (info instanceof CodeContainerInfo) {
			CodeContainerInfo container = (CodeContainerInfo) info;
			container.setParent(this);
			if (container.getRelativePath() == null)
				container.setRelativePath(new Path(info.getFullPath()).makeRelativeTo(getFullIPath()).toString());
		}
		containers.put(new Path(info.getFullPath()).toString(), info);
		setModified(true);
	}

	/**
	 * Removes the container of the file; returns it, or null when the library does not hold it.
	 */
	public synchronized ICodeContainerInfo removeCodeContainer(String path) {
		ICodeContainerInfo removed = containers.remove(new Path(path).toString());
		if (removed != null)
			setModified(true);
		return removed;
	}

	public synchronized ICodeContainerInfo getCodeContainer(String path) {
		return containers.get(new Path(path).toString());
	}

	public synchronized List<ICodeContainerInfo> getCodeContainers() {
		return new ArrayList<ICodeContainerInfo>(containers.values());
	}

	public List<ITypeInfo> getAllTypes() {
		List<ITypeInfo> types = new ArrayList<ITypeInfo>();
		for (ICodeContainerInfo container : getCodeContainers())
			if (container instanceof ITypeInfo)
				types.add((ITypeInfo) container);
		return types;
	}

	public List<IProcedureInfo> getAllProcedures() {
		List<IProcedureInfo> procedures = new ArrayList<IProcedureInfo>();
		for (ICodeContainerInfo container : getCodeContainers())
			if (container instanceof IProcedureInfo)
				procedures.add((IProcedureInfo) container);
		return procedures;
	}

	public List<IPackageInfo> getPackages() {
		return new ArrayList<IPackageInfo>(getFolders(true));
	}

	public List<IProcedureFolderInfo> getProcedureFolders() {
		return new ArrayList<IProcedureFolderInfo>(getFolders(false));
	}

	/**
	 * Groups the types by package, or the procedures by folder ("" for the library's root).
	 */
	private List<CodeFolderInfo> getFolders(boolean packages) {
		Map<String, CodeFolderInfo> folders = new LinkedHashMap<String, CodeFolderInfo>();
		for (ICodeContainerInfo container : getCodeContainers()) {
			if (container.isProcedure() == packages)
				continue;
			String name = packages ? ((ITypeInfo) container).getPackageName()
					: new Path(container.getFullName()).removeLastSegments(1).toString();
			CodeFolderInfo folder = folders.get(name);
			if (folder == null)
				folders.put(name, folder = new CodeFolderInfo(this, name, packages));
			folder.containers.add(container);
		}
		return new ArrayList<CodeFolderInfo>(folders.values());
	}

	public long getModificationStamp() {
		return modificationStamp;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void updateModificationStamp() {
		modificationStamp = System.currentTimeMillis();
	}

	public boolean isCompletelyBuilt() {
		return completelyBuilt;
	}

	public void setCompletelyBuilt(boolean completelyBuilt) {
		this.completelyBuilt = completelyBuilt;
	}

	public int getType() {
		return 1;
	}

	public void accept(IOpenEdgeElementVisitor visitor) {
		if (visitor.isDone() || !visitor.visit(this))
			return;
		for (ICodeContainerInfo container : getCodeContainers()) {
			if (visitor.isDone())
				return;
			container.accept(visitor);
		}
	}

	/**
	 * Written under the lock, so the containers don't change while being saved.
	 */
	private synchronized void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

	public String toString() {
		return fullPath;
	}
}
