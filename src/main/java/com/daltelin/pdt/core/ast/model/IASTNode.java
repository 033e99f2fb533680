package com.daltelin.pdt.core.ast.model;

import com.daltelin.pdt.core.ast.visitor.ASTVisitor;

/**
 * A node of the AST: a source token, or a node built over tokens (statement, declaration, list...);
 * getType is the token or node type (ProgressParserTokenTypes), getText the token text or the built node's text.
 */
public interface IASTNode extends IASTToken {

	/** @return the identifier of a declaration, otherwise the text */
	public String getName();

	/** @return the parent node, null for the root */
	public IASTNode getParent();

	/** @return the first child or null */
	public IASTNode getFirstChild1();

	/** @return the next sibling or null */
	public IASTNode getNextSibling1();

	/** @return the first descendant of the type (depth first), or null */
	public IASTNode getChild(int type);

	/** @return the first direct child of the type, or null */
	public IASTNode getChildFirstLevel(int type);

	/** @return the offset after the node */
	public int getEndPosition();

	/** @return the compilation unit holding this node, or null */
	public ICompilationUnit getCompilationUnit();

	/** Visits this node and its children. */
	public void accept(ASTVisitor visitor);
}
