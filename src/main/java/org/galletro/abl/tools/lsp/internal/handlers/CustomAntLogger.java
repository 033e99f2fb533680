package org.galletro.abl.tools.lsp.internal.handlers;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;

/**
 * Ant logger of the in-process build; when the build finishes, its output goes to the handler.
 */
public class CustomAntLogger extends DefaultLogger {
	private final ABLDiagnosticHandler handler;

	public CustomAntLogger(ABLDiagnosticHandler handler) {
		this.handler = handler;
		// no task prefixes, so the compiler's lines reach parseBuildOutput as printed
		emacsMode = true;
	}

	@Override
	public void buildFinished(BuildEvent event) {
		super.buildFinished(event);
		handler.parseBuildOutput();
	}
}
