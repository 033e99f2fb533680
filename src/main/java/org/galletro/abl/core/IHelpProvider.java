package org.galletro.abl.core;

import com.daltelin.pdt.core.ast.model.IASTToken;

/**
 * This interface implements the methods needed to support hover help capabilities.
 * <p>This interface will be implemented by clients.</p> 
 * 
 */
public interface IHelpProvider {
	
	/**
	 * Returns the help context for an AST token.
	 * @param node AST node to test.
	 * @return help context for the node.
	 */
	public IHelpContext getHelpContext(IASTToken node);

}
