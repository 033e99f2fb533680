package com.daltelin.pdt.core.ast.model;

import com.daltelin.pdt.core.ast.TypeName;

/**
 * A declaration node: its name (getName) is held by an IDENTIFIER or TYPE_NAME child.
 */
public interface ISymbolDeclaration extends IASTNode {

	/** @return the keyword type of what is declared (VARIABLE, PARAMETER, TEMP-TABLE...), 0 for callables */
	public int getDeclarationType();

	/** @return the AS data type, or null (LIKE, or none) */
	public TypeName getDataType();

	/** @return 0 without EXTENT, -1 for EXTENT without size, else the size */
	public int getExtent();

	/** @return PRIVATE, PUBLIC or PROTECTED type, the default one inside a class, else -1 */
	public int getAccessModifier();

	/** @return the modifier types present, in IASTKeywordGroups.DECLARATION_MODIFIERS positions */
	public int[] getAllModifiers();

	/** @return the comments attached to the declaration */
	public String getComments();

	/** @return the identifier node, or null */
	public ISymbol getSymbol();

	/** @return the declaration named by LIKE, when resolved, or null */
	public ISymbolDeclaration getLikeSymbol();

	/** @return the nodes bound to this declaration */
	public IASTNode[] getReferencingNodes();
}
