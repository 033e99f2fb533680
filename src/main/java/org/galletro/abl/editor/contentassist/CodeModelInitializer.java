/*
 * Keeps one shared code model for the ABL projects under a fixed workspace root, and keeps it
 * current as projects, files and propaths change. initialize builds the model manager from the
 * fixed install and workspace paths. It then scans the root for .propath files and registers one
 * ABLProject per containing directory in a map keyed by name. The other methods look a project up
 * by name and push changes through the manager: rebuilding a project, removing or updating one
 * file's container in the project's libraries, or turning propath.xml into a .propath and
 * rebuilding the propath. The map exists only after initialize.
 */
package org.galletro.abl.editor.contentassist;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.util.FileVisitor;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.project.IPropathChangedEvent4;
import com.daltelin.pdt.project.PropathChangeEvent2;
import com.daltelin.pdt.project.PropathEntry;
import com.daltelin.pdt.project.codeinfo.CodeModelBuilder;
import com.daltelin.pdt.project.codeinfo.CodeModelManager;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderUtil;
import com.daltelin.pdt.project.codeinfo.reader.FileWalker;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.galletro.abl.text.ProjectUtil;
import org.galletro.abl.tools.lsp.internal.ABLProject;
import org.galletro.abl.tools.lsp.internal.handlers.ABLProjectPropathhandler;
import org.galletro.abl.tools.lsp.internal.handlers.DOTPropathWriter;
import org.galletro.abl.tools.lsp.internal.handlers.PropathDotXMLReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodeModelInitializer {
	private static final Logger log = LoggerFactory.getLogger(CodeModelInitializer.class);
	/**
	 * Created eagerly when the class loads; the private constructor makes getInstance the only way
	 * to reach it.
	 */
	private static CodeModelInitializer INSTANCE = new CodeModelInitializer();
	private static final String DLC = "/usr/dlc";
	private static final String WRK_ROOT = "/projects";
	/**
	 * Stays null until initialize runs; buildProjectCodeModel and removeFromCodeModel do nothing
	 * while it is null.
	 */
	private CodeModelManager cmManager;
	/**
	 * Keys are project names, taken from the directory that holds a .propath file or passed to
	 * addProjects; each initialize call replaces the map with a new empty one.
	 */
	private Map<String, ABLProject> workspaceProject;
	private CodeModelInitializer() {

	}

	public static CodeModelInitializer getInstance() {
		return INSTANCE;
	}

	public void initialize() {
		cmManager = CodeModelBuilder.buildCodeModel(DLC, WRK_ROOT);
		workspaceProject = new HashMap<String, ABLProject>();
		// The map must be created first because the scan's visitor writes into it.
		populateProjects();
		log.info("Total Projects" + workspaceProject.size());
	}

	public CodeModelManager getCmManager() {
		return cmManager;
	}
	
	public Map<String, ABLProject> getWorkspaceProject(){
		return workspaceProject;
	}

	public void buildProjectCodeModel(String projectName) {
		if (cmManager != null) {
			// Builds only the named project, with its source root derived by plain concatenation,
			// e.g. "demo" gives "/projects/demo".
			cmManager.getCodeModelBuildManager().buildCodeModel(new String[] { projectName }, new Path(DLC),
					new Path[] { new Path(WRK_ROOT + "/" + projectName) });
			log.info("Project successfully added " + projectName);
		}
	}

	public void removeFromCodeModel(URI projectUri, String projectName) {
		if (cmManager != null) {
			// The name must already be registered by the scan or by addProjects, since its project
			// supplies the code model context.
			ABLProject ablProject = workspaceProject.get(projectName);
			// Only the path part of the URI identifies the container to drop from the project's
			// libraries.
			CodeReaderUtil.removeCodeContainerFromLibrary(projectUri.getPath(),
					cmManager.getLibraries(ablProject.getCodeModelContext()));
			log.info("Code Model Updated - File removed");
		}
	}

	public void updateCodeModel(URI projectUri, String fileData, String projectName) {
		File f = new File(projectUri.getPath());
		ABLProject ablProject = workspaceProject.get(projectName);
		// The compilation unit is built from the file together with the text the caller passes in.
		ICompilationUnit cu = ProjectUtil.getCompilationUnit(f, fileData);
		ICodeContainerInfo info = ProjectUtil.getCodeContainerInfo(cu,
				projectUri.getPath());
		// If no container info comes out of the compilation unit, the model is left unchanged.
		if (info != null) {
			ILibraryInfo[] libs = cmManager
					.getLibraries(ablProject.getCodeModelContext());
			log.info("Totals libs : " + libs.length);
			CodeReaderUtil.updateCodeContainerToLibrary(info, cmManager.getLibraries(ablProject.getCodeModelContext()), true);
			log.info("Code Model Updated");
		}
	}

	private void populateProjects() {
		// Every directory holding a .propath file is registered as a project
		FileWalker fw = new FileWalker(WRK_ROOT);
		// Restricts the walk to files with the propath extension.
		fw.setFileExtensions(new String[] { "propath" });
		fw.setMonitor(new NullProgressMonitor());
		fw.accept(new FileVisitor() {

			public boolean visit(String path) {
				File f = new File(path);
				// The parent directory's bare name becomes the key, so /projects/a/x/.propath and
				// /projects/b/x/.propath both map to "x", and the later visit replaces the earlier
				// project.
				if (f.getParentFile().isDirectory()) {
					String projectName = f.getParentFile().getName();
					workspaceProject.put(projectName, new ABLProject(projectName));
				}

				return false;
			}
		});
    }
	
	public void updateProjectPropath(URI projectUri, String projectName) {
		try {
			log.info("Read propath.xml");

			File eclipseCodeModelPropath = new File(projectUri.getPath());
			PropathDotXMLReader reader = new PropathDotXMLReader(eclipseCodeModelPropath);
			// The entries read here are used three times below: written to .propath, handed to the
			// project's handler, and turned into the change event.
			PropathEntry[] propathEntries = reader.getEntries();
			log.info("propathEntries" + propathEntries.toString());

			log.info("Write to .propath");
			File dotPropath = ProjectUtil.getDOTPropathLocation(eclipseCodeModelPropath);
			DOTPropathWriter dotXMLWriter = new DOTPropathWriter(new Path(dotPropath.toString()));
			dotXMLWriter.savePropathDefinition(propathEntries, new NullProgressMonitor());
			log.info("setPropathEntries");
			
			ABLProjectPropathhandler propathHandler = workspaceProject.get(projectName).getProjectPropathhandler();
			// Setting the entries must come before getAddedPaths and getRemovedPaths, which feed
			// the change event.
			propathHandler.setPropathEntries(propathEntries);
			
			log.info("buildPropath");
			IPropathChangedEvent4 newPathEvent = new PropathChangeEvent2(projectName,
					ProjectUtil.getProjectLocation(projectUri), new Path(DLC), propathHandler.getAddedPaths(), propathHandler.getRemovedPaths());
			cmManager.getCodeModelBuildManager().buildPropath(newPathEvent);

			log.info("updateProjectPropath Complete");
		} catch (CoreException e1) {
			log.error(e1.getMessage(), e1);
		}
	}

	public void addProjects(String newProject) {
		// Only adds or replaces the map entry; building that project's model is left to
		// buildProjectCodeModel.
		workspaceProject.put(newProject, new ABLProject(newProject));
	}
}
