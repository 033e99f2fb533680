package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.impl.CodeContainerInfo;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.core.util.FileVisitor;
import com.daltelin.core.util.ProgressFileExtentions;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.project.IPropathChangedEvent4;
import com.daltelin.pdt.project.NonProjectPropath;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderUtil;
import com.daltelin.pdt.project.codeinfo.reader.FileWalker;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Builds projects and libraries. Requests made while the code model is in use are queued and run
 * one at a time by the build thread.
 */
public class CodeModelBuildManager {
	/** The extensions of the files read into the code model, by the build and by the server alike. */
	public static final String[] SOURCE_EXTENSIONS = { ProgressFileExtentions.PROCEDURE_EXTENTION,
			ProgressFileExtentions.GUI_EXTENSION, ProgressFileExtentions.CLASS_EXTENTION };

	private final CodeModelManager manager;
	private final BuildThread buildThread = new BuildThread();

	public CodeModelBuildManager(CodeModelManager manager) {
		this.manager = manager;
	}

	public BuildThread getBuildThread() {
		return buildThread;
	}

	/**
	 * Queues the build of each named project at its location. The runtime at dlc holds no sources,
	 * so it is not read.
	 */
	public void buildCodeModel(String[] projectNames, IPath dlc, IPath[] locations) {
		for (int i = 0; i < projectNames.length; i++) {
			final String name = projectNames[i];
			final IPath location = locations[i];
			buildThread.add(() -> buildProject(name, location));
		}
	}

	/**
	 * Queues the change of a project's propath: added folders are read, removed ones dropped.
	 */
	public void buildPropath(final IPropathChangedEvent4 event) {
		buildThread.add(() -> {
			CodeModelPathLibraryinfoManager libraries = manager.getCodeModelPathLibraryinfoManager();
			for (IPath path : event.getRemovals())
				libraries.removeProjectPath(event.getProjectName(), path);
			for (IPath path : event.getAdditions()) {
				libraries.addProjectPath(event.getProjectName(), path);
				buildLibrary(path);
			}
		});
	}

	/**
	 * Reads the libraries of the project: the source folders of the propath at its location.
	 */
	void buildProject(String name, IPath location) {
		NonProjectPropath propath = new NonProjectPropath(location);
		IPath[] paths = propath.translateEntriesToPaths(propath.getPropathEntries());
		manager.getCodeModelPathLibraryinfoManager().setProjectPaths(name, paths);
		for (IPath path : paths)
			buildLibrary(path);
	}

	/**
	 * Brings the library of the folder up to date, starting from its index file when it is not in
	 * memory: sources that are new or changed since they were read are read again, and those gone
	 * are dropped.
	 */
	void buildLibrary(IPath path) {
		CodeModelPathLibraryinfoManager libraries = manager.getCodeModelPathLibraryinfoManager();
		LibraryInfo library;
		synchronized (libraries) {
			library = libraries.getLibrary(path);
			if (library == null) {
				library = manager.getCodeModelIndexFileManager().loadLibrary(path);
				libraries.addLibrary(library != null ? library : (library = new LibraryInfo(path)));
			}
		}
		synchronized (library) {
			final LibraryInfo lib = library;
			final Set<String> found = new HashSet<String>();
			FileWalker walker = new FileWalker(path.toOSString());
			walker.setFileExtensions(SOURCE_EXTENSIONS);
			walker.accept(new FileVisitor() {
				public boolean visit(String file) {
					found.add(file);
					ICodeContainerInfo old = lib.getCodeContainer(file);
					if (old == null || ((CodeContainerInfo) old).getModificationStamp() != new File(file).lastModified()) {
						try {
							lib.updateCodeContainer(CodeReaderUtil.getCodeContainer(new Path(file)));
						} catch (CodeReaderException e) {
							OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", e.getMessage());
						}
					}
					return false;
				}
			});
			for (ICodeContainerInfo container : lib.getCodeContainers())
				if (!found.contains(container.getFullPath()))
					lib.removeCodeContainer(container.getFullPath());
			if (lib.isModified())
				lib.updateModificationStamp();
			lib.setCompletelyBuilt(true);
		}
	}

	/**
	 * Runs the queued requests until stopped.
	 */
	public static class BuildThread implements Runnable {
		private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
		private volatile boolean stopped;

		void add(Runnable request) {
			queue.add(request);
		}

		public void run() {
			while (!stopped) {
				Runnable request;
				try {
					request = queue.poll(1, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					return;
				}
				if (request == null)
					continue;
				try {
					request.run();
				} catch (RuntimeException e) {
					OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", "Code model build failed");
				}
			}
		}

		public void stop() {
			stopped = true;
		}
	}
}
