package org.galletro.abl.core;

import com.daltelin.pdt.core.ast.Keywords;
import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IASTToken;

import org.galletro.langref.help.HelpManager;
import org.galletro.langref.help.LanguageKeyword;
import org.galletro.langref.help.OptionAppliesToKeyword;

/**
 * Hover help for ABL keywords: an option or modifier gets its help for the statement around it,
 * any other keyword its own help.
 */
public class KeywordHoverHelpProvider implements IHelpProvider {
	// one per provider: HelpManager loads its maps on first use and is not safe for parallel hovers
	private final HelpManager helpManager = new HelpManager();

	public IHelpContext getHelpContext(IASTToken token) {
		if (!Keywords.isKeyword(token.getText()))
			return null;
		String name = Keywords.getExpandedKeyword(token.getText());
		IASTNode node = (IASTNode) token;
		IASTNode parent = node.getParent();
		// up to the nearest statement with help: the option or modifier help for it, if any
		for (IASTNode stmt = parent; stmt != null; stmt = stmt.getParent()) {
			String statement = statementName(stmt);
			OptionAppliesToKeyword applies = helpManager.getAppliesTo(name, statement);
			if (applies != null)
				return new AppliesHelpContext(applies);
			applies = helpManager.getModifier(name, statement);
			if (applies != null)
				return new ModifierHelpContext(applies);
			if (helpManager.hasHelp(statement))
				break;
		}
		// the first token of a statement names the statement
		if (parent != null && parent.getFirstChild1() == node)
			name = statementName(parent);
		LanguageKeyword kw = helpManager.getKeyword(name);
		return kw == null ? null : new KeywordHelpContext(kw);
	}

	/**
	 * The statement a node heads: its expanded keyword, joined with the first child keyword that
	 * makes a known statement of two words (DEFINE VARIABLE, past its modifiers).
	 */
	private String statementName(IASTNode node) {
		String head = Keywords.getExpandedKeyword(node.getText());
		for (IASTNode c = node.getFirstChild1(); c != null; c = c.getNextSibling1()) {
			String name = head + " " + Keywords.getExpandedKeyword(c.getText()); //$NON-NLS-1$
			if (helpManager.hasHelp(name))
				return name;
		}
		return head;
	}
}
