package org.galletro.abl.tools.lsp.internal;

import com.daltelin.pdt.project.codeinfo.CodeModelContext;
import com.daltelin.pdt.project.codeinfo.ICodeModelContext;

import org.eclipse.core.runtime.Path;
import org.galletro.abl.editor.contentassist.CodeModelInitializer;
import org.galletro.abl.tools.lsp.internal.handlers.ABLProjectPropathhandler;

/**
 * A workspace project, the folder <code>/projects/&lt;name&gt;</code>. Its propath handler is built
 * here, from the project's <code>.propath</code> as it is at that time.
 */
public class ABLProject {

	private static final String WRK_ROOT = "/projects";

	private static final String DLC = "/usr/dlc";

	private final String name;

	private final ABLProjectPropathhandler propathHandler;

	public ABLProject(String name) {
		this.name = name;
		this.propathHandler = new ABLProjectPropathhandler(new Path(WRK_ROOT).append(name));
	}

	public ABLProjectPropathhandler getProjectPropathhandler() {
		return propathHandler;
	}

	/**
	 * The project's context in the code model that CodeModelInitializer built.
	 */
	public ICodeModelContext getCodeModelContext() {
		return new CodeModelContext(name, new Path(WRK_ROOT).append(name), new Path(DLC),
				CodeModelInitializer.getInstance().getCmManager());
	}
}
