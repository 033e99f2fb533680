/*
 * Writes an array of propath entries to the file at the location given at construction. The format
 * is left to StreamPropathProvider.write, and each call passes the whole array.
 */
package org.galletro.abl.tools.lsp.internal.handlers;

import com.daltelin.pdt.project.PropathEntry;
import com.daltelin.pdt.project.StreamPropathProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Writes propath entries to a <code>.propath</code> file.
 */
public class DOTPropathWriter {

	private final IPath location;

	public DOTPropathWriter(IPath location) {
		this.location = location;
	}

	public void savePropathDefinition(PropathEntry[] entries, IProgressMonitor monitor) throws CoreException {
		StreamPropathProvider.write(entries, location.toFile());
	}
}
