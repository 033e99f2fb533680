/*
 * Symbol for a trigger declaration. It records the source span of the identifier's first child and
 * the enclosing block, plus option text found after the ON child. getSignature shows that text in
 * parentheses.
 */
package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;

public class TriggerSymbol extends Symbol {

	public TriggerSymbol(String name, int kind, String type) {
		super(name, kind, type);
	}

	/**
	 * The end is start plus length; for example, start 120 and length 5 give end 125.
	 */
	public TriggerSymbol(SymbolTable st, IASTNode identifier,
			String name, int kind, String type) {
		super(name, kind, type);
		IASTNode node = identifier.getFirstChild1();
		int startPosition = node.getStartPosition();
		int length = node.getLength();
		setStartPosition(startPosition);
		setEndPosition(startPosition + length);
		setContainingBlock(st.getContainingNode());
		setContainingNode(node);
		identifyOptions(identifier, name, kind, type);
	}

    @Override
    public String getSignature()
    {
    	// For example, option "X" yields the base signature plus "(X)"; a null or empty option
    	// leaves it unchanged.
    	if(option != null && option.length() > 0)
    		return super.getSignature() + '(' + option + ')';
    	return super.getSignature();
    }
	
    /**
     * If there is no ON child, option is not assigned.
     */
    private void identifyOptions(IASTNode identifier, String name, int kind,
			String type) {
    	IASTNode triggerBlock = identifier;
    	// TRIGGER_BLOCK: trigger block node type; otherwise walk up to the enclosing block
    	if(identifier.getType() != ProgressParserTokenTypes.TRIGGER_BLOCK)
    		triggerBlock = identifier.getParent().getParent();
    	// ON: event reference child; the following sibling holds the option text
    	IASTNode onChild = triggerBlock.getChild(ProgressParserTokenTypes.ON);
    	if (onChild != null) {
    		IASTNode sibling = onChild.getNextSibling1();
    		option = sibling.getText();
    	}
	}


}
