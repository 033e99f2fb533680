package com.daltelin.pdt.project.codeinfo.reader;

import com.daltelin.core.util.FileVisitor;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Walks the files below a folder that have one of the given extensions (all files when none are
 * set). The extension is what follows the last dot, so ".propath" has the extension "propath".
 */
public class FileWalker {
	private final File root;
	private String[] extensions;
	private IProgressMonitor monitor = new NullProgressMonitor();

	public FileWalker(String root) {
		this.root = new File(root);
	}

	public void setFileExtensions(String[] extensions) {
		this.extensions = extensions;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Visits the matching files until the visitor or the monitor ends the walk.
	 */
	public void accept(FileVisitor visitor) {
		walk(root, visitor);
	}

	private boolean walk(File folder, FileVisitor visitor) {
		File[] files = folder.listFiles();
		if (files == null)
			return false;
		for (File file : files) {
			if (monitor.isCanceled())
				return true;
			boolean done = file.isDirectory() ? walk(file, visitor)
					: matches(file.getName()) && visitor.visit(file.getAbsolutePath());
			if (done)
				return true;
		}
		return false;
	}

	private boolean matches(String name) {
		return extensions == null || hasExtension(name, extensions);
	}

	/**
	 * Whether the file's extension, in any case, is one of the given ones.
	 */
	public static boolean hasExtension(String name, String[] extensions) {
		String extension = new Path(name).getFileExtension();
		for (String e : extensions)
			if (e.equalsIgnoreCase(extension))
				return true;
		return false;
	}
}
