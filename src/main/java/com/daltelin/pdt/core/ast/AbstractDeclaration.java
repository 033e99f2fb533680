package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.ISymbol;
import com.daltelin.pdt.core.ast.model.ISymbolDeclaration;
import com.daltelin.pdt.core.ast.visitor.ASTVisitor;

import java.util.ArrayList;
import java.util.List;

/*
 * This abstract class is extended by all declaration statements classes 
 */

public abstract class AbstractDeclaration extends ASTNode implements ISymbolDeclaration
{
	private static final long serialVersionUID = 1L;
	public static final String NON_STANDARD_NAME = "<Non-standard name>";

	private List<IASTNode> fReferencingNodes;

    @Override
	public void accept(ASTVisitor visitor)
    {
        // done is checked again after visit() so a visitor can end the whole traversal from inside
        // visit, skipping these children too.
        if (!visitor.done) {
            boolean visitChildren = visitor.visit(this);
            if (!visitor.done) {
                if (visitChildren) {
                    acceptChildren(visitor, this);
                }
            }
        }
    }

	/**
	 * Returns all declaration modifier keywords for this declaration node
	 * @return An array with the type of the modifiers in their corresponding position as defined by DECLARATION_MODIFIERS. 
	 * An empty position means that the declaration does not contain that type of modifier
	 */
	public int[] getAllModifiers()
	{
		// Slots follow DECLARATION_MODIFIERS order; a slot left at 0 means that modifier is
		// absent.
		int[] mods = new int[IASTKeywordGroups.DECLARATION_MODIFIERS.length];
		boolean hasAccessModifier = false;
		// if we are defined inside the scope of a CLASS then PRIVATE is the default 
		if (getParent() instanceof TypeDeclaration && (getChildFirstLevel(ProgressParserTokenTypes.PUBLIC) != null || getChildFirstLevel(ProgressParserTokenTypes.PROTECTED) != null || getChildFirstLevel(ProgressParserTokenTypes.PRIVATE) != null))
			hasAccessModifier = true;

		for (int i = 0; i < IASTKeywordGroups.DECLARATION_MODIFIERS.length; i++)
		{
			// The PRIVATE slot is also filled without the keyword when the parent is a TypeDeclaration
			// and none of PRIVATE, PUBLIC or PROTECTED is present, matching getAccessModifier.
			if (getChildFirstLevel(IASTKeywordGroups.DECLARATION_MODIFIERS[i]) != null || (!hasAccessModifier && IASTKeywordGroups.DECLARATION_MODIFIERS[i] == ProgressParserTokenTypes.PRIVATE && getParent() instanceof TypeDeclaration))
				mods[i] = IASTKeywordGroups.DECLARATION_MODIFIERS[i];
		}
		return mods;
	}
	
	/**
	 * Returns the access modifier from the (PUBLIC, PRIVATE, PROTECTED) group
	 * @return An element as defined in ACCESS_MODIFIERS 
	 */
	public int getAccessModifier()
	{
		// Checked in the order PRIVATE, PUBLIC, PROTECTED and the first present wins; outside a TypeDeclaration
		// with none present the result is -1.
		if (getChildFirstLevel(ProgressParserTokenTypes.PRIVATE) != null)
			return ProgressParserTokenTypes.PRIVATE;
		if (getChildFirstLevel(ProgressParserTokenTypes.PUBLIC) != null)
			return ProgressParserTokenTypes.PUBLIC;
		if (getChildFirstLevel(ProgressParserTokenTypes.PROTECTED) != null)
			return ProgressParserTokenTypes.PROTECTED;
		// if we are defined inside the scope of a CLASS then PRIVATE is the default
		if (getParent() instanceof TypeDeclaration)
			return ProgressParserTokenTypes.PRIVATE;
		return -1;
	}
	
	public void addReferencingNode(IASTNode node)
	{
		// Created lazily so a declaration that is never referenced carries no list.
		if (fReferencingNodes == null)
			fReferencingNodes = new ArrayList<IASTNode>(2);
		fReferencingNodes.add(node);
	}

	public IASTNode[] getReferencingNodes()
	{
		if (fReferencingNodes == null)
			return new IASTNode[0];
		// Returns a new array, so changing it does not alter the stored references.
		return fReferencingNodes.toArray(new IASTNode[fReferencingNodes.size()]);
	}
	
	public String getComments()
	{
		return getAttachedComments().getFormattedComments();
	}
	
	public ISymbolDeclaration getLikeSymbol()
	{
		return null;
	}
	
    public ISymbol getSymbol()
    {
    	IASTNode idNode = getChildFirstLevel(ProgressParserTokenTypes.IDENTIFIER);
    	if (idNode != null && idNode instanceof ISymbol)
    		return (ISymbol)idNode;
    	return null;
    }

	public String getName()
	{
		String name = super.getName();
    	// A null name becomes NON_STANDARD_NAME, so this never returns null.
    	if (name == null)
    		return NON_STANDARD_NAME;
    	return name;
	}
}
