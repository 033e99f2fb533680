package org.galletro.abl.tools.lsp.internal.handlers;

import com.daltelin.pdt.project.NonProjectPropath;

import org.eclipse.core.runtime.IPath;

/**
 * The propath handler of a project. Each {@link #setPropathEntries} records the source paths that
 * the new entries added and removed against the previous ones.
 */
public class ABLProjectPropathhandler extends NonProjectPropath {

	private IPath[] addedPaths = new IPath[0];
	private IPath[] removedPaths = new IPath[0];

	public ABLProjectPropathhandler(IPath location) {
		super(location);
	}

	@Override
	protected void propathChanged(IPath[] additions, IPath[] removals) {
		addedPaths = additions;
		removedPaths = removals;
		super.propathChanged(additions, removals);
	}

	public IPath[] getAddedPaths() {
		return addedPaths;
	}

	public IPath[] getRemovedPaths() {
		return removedPaths;
	}
}
