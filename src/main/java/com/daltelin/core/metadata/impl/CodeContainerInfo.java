/*
 * Keeps a source file's elements in one list, in the order they were added. The typed getters
 * answer by filtering that list on each element's numeric type, and name lookup, the member list
 * and visiting all walk the same list. So a member passed to addMember shows up in all of them at
 * once. Kinds the list is never filtered for return fresh empty arrays. The full name prefers the
 * library-relative path, which LibraryInfo sets when it takes the container in.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.IAnnotationInfo;
import com.daltelin.core.metadata.IBrowseInfo;
import com.daltelin.core.metadata.IBufferInfo;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataSourceInfo;
import com.daltelin.core.metadata.IDatasetInfo;
import com.daltelin.core.metadata.IFrameInfo;
import com.daltelin.core.metadata.IHandleInfo;
import com.daltelin.core.metadata.IMemberInfo;
import com.daltelin.core.metadata.IOpenEdgeElement;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.IQueryInfo;
import com.daltelin.core.metadata.IStreamInfo;
import com.daltelin.core.metadata.ITempTableInfo;
import com.daltelin.core.metadata.ITriggerInfo;
import com.daltelin.core.metadata.IVariableInfo;
import com.daltelin.core.metadata.IWidgetInfo;
import com.daltelin.core.metadata.IWorkTableInfo;
import com.daltelin.pdt.core.util.CorePdtUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of procedure and class files: the file and the elements read from it, in source order.
 * The modification stamp is the file's time when it was read.
 */
public abstract class CodeContainerInfo extends CodeElementInfo implements ICodeContainerInfo {
	private static final long serialVersionUID = 1L;

	private String name;
	private String fullPath;
	private String relativePath;
	/**
	 * Stays zero until setModificationStamp is called.
	 */
	private long modificationStamp;
	/**
	 * Subclasses share this list. Every getter below reads it again on each call, so results
	 * include members added since an earlier call.
	 */
	protected final List<ICodeElementInfo> members = new ArrayList<ICodeElementInfo>();

	public CodeContainerInfo(ICodeElementInfo parent, String name, String fullPath) {
		super(parent);
		this.name = name;
		this.fullPath = fullPath;
	}

	public String getName() {
		return name;
	}

	/**
	 * The path relative to the library, or the full path while the container is in none.
	 */
	public String getFullName() {
		return relativePath != null ? relativePath : fullPath;
	}

	public String getFullPath() {
		return fullPath;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	public long getModificationStamp() {
		return modificationStamp;
	}

	public void setModificationStamp(long modificationStamp) {
		this.modificationStamp = modificationStamp;
	}

	/**
	 * Duplicates are not checked: adding the same element twice lists it twice.
	 */
	public void addMember(ICodeElementInfo member) {
		members.add(member);
	}

	/**
	 * The members of the given element type, in an array like the given one.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T[] getMembers(int type, T[] array) {
		// Relies on List.toArray: a zero-length array yields a new array of the same runtime type,
		// so callers get, for example, a real IVariableInfo[].
		List<Object> list = new ArrayList<Object>();
		for (ICodeElementInfo member : members)
			if (member.getType() == type)
				list.add(member);
		return list.toArray(array);
	}

	public IVariableInfo[] getVariables() {
		return getMembers(10, new IVariableInfo[0]);
	}

	public IBufferInfo[] getBuffers() {
		return getMembers(19, new IBufferInfo[0]);
	}

	public ITempTableInfo[] getTempTables() {
		return getMembers(13, new ITempTableInfo[0]);
	}

	public IAnnotationInfo[] getAnnotations() {
		return new IAnnotationInfo[0];
	}

	public IBrowseInfo[] getBrowses() {
		return new IBrowseInfo[0];
	}

	public IStreamInfo[] getDataStreams() {
		return new IStreamInfo[0];
	}

	public IDatasetInfo[] getDatasets() {
		return new IDatasetInfo[0];
	}

	public IDataSourceInfo[] getDataSources() {
		return new IDataSourceInfo[0];
	}

	public IFrameInfo[] getFrames() {
		return new IFrameInfo[0];
	}

	public IQueryInfo[] getQueries() {
		return new IQueryInfo[0];
	}

	public IWorkTableInfo[] getWorkTables() {
		return getMembers(15, new IWorkTableInfo[0]);
	}

	public IWidgetInfo[] getWidgets() {
		return new IWidgetInfo[0];
	}

	public IHandleInfo[] getHandles() {
		return new IHandleInfo[0];
	}

	public ITriggerInfo[] getTriggers() {
		return new ITriggerInfo[0];
	}

	public IMemberInfo[] getAllMembers() {
		// Elements that are not an IMemberInfo are left out here, though findMembers still
		// searches them.
		List<IMemberInfo> list = new ArrayList<IMemberInfo>();
		for (ICodeElementInfo member : members)
			if (member instanceof IMemberInfo)
				list.add((IMemberInfo) member);
		return list.toArray(new IMemberInfo[0]);
	}

	public ICodeElementInfo[] findMembers(String name) {
		return findMembers(name, -1);
	}

	/**
	 * Members whose name matches as an ABL identifier; a mode of -1 takes every element type.
	 */
	public ICodeElementInfo[] findMembers(String name, int mode) {
		List<ICodeElementInfo> list = new ArrayList<ICodeElementInfo>();
		for (ICodeElementInfo member : members) {
			// A member that is not an IMemberInfo is named through ICodeContainerInfo, so the list
			// is expected to hold only those two kinds.
			String memberName = member instanceof IMemberInfo ? ((IMemberInfo) member).getName()
					: ((ICodeContainerInfo) member).getName();
			// Name matching is left to CorePdtUtil.equivalentABLIdentifier. Every match is
			// returned, and an empty array comes back when there is none.
			if ((mode == -1 || member.getType() == mode) && CorePdtUtil.equivalentABLIdentifier(memberName, name))
				list.add(member);
		}
		return list.toArray(new ICodeElementInfo[0]);
	}

	/**
	 * For this class, getRfilePath gives null, isInsidePL false and getOffset 0 for every
	 * container; subclasses can override them.
	 */
	public String getRfilePath() {
		return null;
	}

	public String getSourceFilePath() {
		return fullPath;
	}

	public boolean isInsidePL() {
		return false;
	}

	public long getOffset() {
		return 0;
	}

	public void accept(IOpenEdgeElementVisitor visitor) {
		// Pre-order walk: the container is visited first, and a false from visit skips all its
		// members. isDone is checked again before each member, so a visitor can stop the walk
		// partway through.
		if (visitor.isDone() || !visitor.visit(this))
			return;
		for (IOpenEdgeElement member : members) {
			if (visitor.isDone())
				return;
			member.accept(visitor);
		}
	}

	public String toString() {
		return getFullName();
	}
}
