package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IOpenEdgeElement;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderUtil;
import com.daltelin.pdt.project.codeinfo.reader.FileWalker;
import com.daltelin.pdt.core.util.CorePdtUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The code model of the projects under a root folder. A project is a folder holding a .propath
 * file; its libraries are the source folders of its propath.
 */
public class CodeModelManager implements ICodeModelManager {
	/** The family of the jobs that build the projects. */
	public static final String JOB_FAMILY = "codemodeljobs";

	private final IPath root;
	private final CodeModelIndexFileManager indexFileManager = new CodeModelIndexFileManager();
	private final CodeModelPathLibraryinfoManager libraryManager = new CodeModelPathLibraryinfoManager();
	private final CodeModelBuildManager buildManager = new CodeModelBuildManager(this);
	private final CodeModelCacheManager cache = new CodeModelCacheManager();
	private final List<ICodeModelListener> listeners = new CopyOnWriteArrayList<ICodeModelListener>();

	public CodeModelManager(String root) {
		this.root = new Path(root);
	}

	public void initialize() {
		initialize(null);
	}

	/**
	 * Schedules one job per project under the root. Only sources are read, so the runtime at dlc is
	 * not used.
	 */
	public void initialize(String dlc) {
		FileWalker walker = new FileWalker(root.toOSString());
		walker.setFileExtensions(new String[] { "propath" });
		walker.accept(path -> {
			File project = new File(path).getParentFile();
			scheduleBuild(project.getName(), new Path(project.getAbsolutePath()));
			return false;
		});
	}

	private void scheduleBuild(final String name, final IPath location) {
		new Job("Code model of " + name) {
			protected IStatus run(IProgressMonitor monitor) {
				buildManager.buildProject(name, location);
				fireBuildComplete(name);
				return Status.OK_STATUS;
			}

			public boolean belongsTo(Object family) {
				return JOB_FAMILY.equals(family);
			}
		}.schedule();
	}

	private void fireBuildComplete(final String projectName) {
		ICodeModelEvent event = new ICodeModelEvent() {
			public EventType getType() {
				return EventType.BUILD_COMPLETE;
			}

			public String getOEProject() {
				return projectName;
			}

			public IOpenEdgeElement getOpenEdgeElement() {
				return null;
			}

			public List<ICodeContainerInfo> getCodeContainers() {
				return Collections.emptyList();
			}
		};
		for (ICodeModelListener listener : listeners)
			listener.handleEvent(event);
	}

	public void addCodeModelListener(ICodeModelListener pListener) {
		listeners.add(pListener);
	}

	public void removeCodeModelListener(ICodeModelListener pListener) {
		listeners.remove(pListener);
	}

	public CodeModelIndexFileManager getCodeModelIndexFileManager() {
		return indexFileManager;
	}

	public CodeModelPathLibraryinfoManager getCodeModelPathLibraryinfoManager() {
		return libraryManager;
	}

	public CodeModelBuildManager getCodeModelBuildManager() {
		return buildManager;
	}

	public CodeModelCacheManager getCodeModelCache() {
		return cache;
	}

	/**
	 * The libraries of the context's project; a project not built yet is built now.
	 */
	public ILibraryInfo[] getLibraries(ICodeModelContext ctx) {
		if (libraryManager.getProjectPaths(ctx.getName()) == null)
			buildManager.buildProject(ctx.getName(), ctx.getLocation());
		return libraryManager.getLibraries(ctx.getName());
	}

	public ILibraryInfo getLibrary(ICodeModelContext ctx, IPath targetpath) {
		for (ILibraryInfo library : getLibraries(ctx))
			if (library.getFullIPath().isPrefixOf(targetpath))
				return library;
		return null;
	}

	/**
	 * The procedure of that path, absolute or relative to its library, in any library.
	 */
	public IProcedureInfo getExternalProcedure(String referFileName) {
		IPath path = new Path(referFileName);
		for (ILibraryInfo library : libraryManager.getAllLibraryInfos())
			for (IProcedureInfo procedure : library.getAllProcedures())
				if (path.equals(new Path(procedure.getFullPath())) || path.equals(new Path(procedure.getFullName())))
					return procedure;
		return null;
	}

	public ITypeInfo getExternalType(String name) {
		for (ILibraryInfo library : libraryManager.getAllLibraryInfos())
			for (ITypeInfo type : library.getAllTypes())
				if (CorePdtUtil.equivalentABLIdentifier(type.getFullName(), name))
					return type;
		return null;
	}

	/**
	 * The container read from the file as it is now, or null when it cannot be read.
	 */
	public ICodeContainerInfo getAstCodeContainer(String astFile, Boolean isStartupBuild) {
		try {
			return CodeReaderUtil.getCodeContainer(new Path(astFile));
		} catch (CodeReaderException e) {
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", e.getMessage());
			return null;
		}
	}

	/**
	 * No editors outside a workbench.
	 */
	public boolean isOpenInEditor(String resAbsLocObj) {
		return false;
	}

	public boolean isModelBuilding() {
		return Job.getJobManager().find(JOB_FAMILY).length > 0;
	}
}
