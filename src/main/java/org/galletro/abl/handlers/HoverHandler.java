/*
 * Answers a language-server hover request by parsing the file, finding the token at the requested
 * position and asking a keyword help provider for its help text, which becomes the hover content.
 * A fixed placeholder string is returned whenever parsing, token lookup or help lookup yields
 * nothing. The line start is found by rereading the file from disk, so the position must match the
 * saved content.
 */
package org.galletro.abl.handlers;

import com.daltelin.pdt.core.ast.ASTManager;
import com.daltelin.pdt.core.ast.ProgressParserTokenTypes;
import com.daltelin.pdt.core.ast.PropathASTContext;
import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IASTToken;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.TextDocumentPositionParams;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.galletro.abl.core.IHelpContext;
import org.galletro.abl.core.IHelpProvider;
import org.galletro.abl.core.KeywordHoverHelpProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HoverHandler {
	
    private static final Logger log = LoggerFactory.getLogger(HoverHandler.class);

	public Hover hover(TextDocumentPositionParams position, File file) {
		ICompilationUnit cu = ASTManager.getASTManager().createAST(file,
				new PropathASTContext(null), new NullProgressMonitor(),
				8);
		Hover result = new Hover();
		// Placeholder content kept whenever no help text is found.
		String hoverContent="test";
		result.setContents(Arrays.asList(Either.forLeft(hoverContent)));
		if (cu != null) {
			// The document offset is the start of the position's line plus its character. One is
			// added so that the offset falls inside the token under the cursor. The length is 0.
			IASTToken node = cu.locateToken(
					lineStart(file, position.getPosition().getLine()) + position.getPosition().getCharacter() + 1,
					0,
					true, false); 
			// No token at the offset returns the placeholder hover.
			if(node==null)
			{
				log.info("Empty Node");
				return result;
			}
			log.info("Node" + node.getText());
			//For tokens of type FIELD_REF, use the first grandchild node instead
			if(node.getType()==ProgressParserTokenTypes.FIELD_REF)
			{
				// The grandchild replaces the token only when both child and grandchild exist;
				// otherwise the field reference itself is looked up.
				IASTNode grandChildNode = null;
				if((((IASTNode) node).getFirstChild1()!=null))
					grandChildNode=((IASTNode) node).getFirstChild1().getFirstChild1();
				if(grandChildNode!=null)
					node = grandChildNode;
			}
			IHelpProvider helpProvider = new KeywordHoverHelpProvider();
			if (helpProvider != null) {
				IHelpContext hc = helpProvider.getHelpContext(node);
				if (hc != null) {
					if (hc.getHoverHelp() != null) {
						// Newlines become HTML line breaks so multi-line help keeps its layout in
						// the hover.
						hoverContent = hc.getHoverHelp().replace("\n", "<br>");
						log.info("File Name" + hc.getHelpURI());
						log.info("hoverContent" + hoverContent);
						result.setContents(Arrays.asList(Either.forLeft(hoverContent)));
					}
				}
				// Returns here even when no help context is found, so the hover keeps the
				// placeholder.
				return result;
			}
		}
		result.setContents(Arrays.asList(Either.forLeft(hoverContent)));
		return result;
	}

	/**
	 * Offset of the first character of a zero-based line of the file.
	 */
	private static int lineStart(File file, int line) {
		String text;
		try {
			text = new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			log.error(e.getMessage());
			// An unreadable file gives offset 0, so only the character index places the token.
			return 0;
		}
		int offset = 0;
		for (int i = 0; i < line && text.indexOf('\n', offset) >= 0; i++)
			offset = text.indexOf('\n', offset) + 1;
		return offset;
	}

}
