/*
 * Wraps the LSP client proxy so handlers can publish diagnostics and send log messages without
 * holding the LanguageClient; each call is passed straight through.
 */
package org.galletro.abl.tools.lsp.internal;

import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.MessageType;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.services.LanguageClient;

/**
 * The connected LSP client, as the handlers see it.
 */
public class ABLClientConnection {
	private final LanguageClient client;

	public ABLClientConnection(LanguageClient client) {
		this.client = client;
	}

	public void publishDiagnostics(PublishDiagnosticsParams params) {
		client.publishDiagnostics(params);
	}

	public void sendLogMessageNotification(MessageType type, String message) {
		client.logMessage(new MessageParams(type, message));
	}
}
