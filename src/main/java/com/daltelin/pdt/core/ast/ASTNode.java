/*
 * Extends the antlr tree node with a parent link, a cached last child and a source range. Nodes
 * take their line and range from their token in initialize; setSourceRange then widens built nodes
 * to cover their children. Children added through setFirstChild and addChild get their parent set
 * and keep last pointing at the tail, so addChild can append without walking the list. Lookups
 * search children by token type, and accept stops as soon as the visitor's done flag is set.
 */
package com.daltelin.pdt.core.ast;

import antlr.CommonAST;
import antlr.Token;
import antlr.collections.AST;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.core.ast.visitor.ASTVisitor;

/**
 * Base AST node: antlr tree links plus parent link, source offset, length and line.
 */
public class ASTNode extends CommonAST implements IASTNode
{
	private static final long serialVersionUID = 1L;

	private ASTNode parent;
	private ASTNode last;
	/**
	 * -1 marks a node with no known position; setSourceRange skips such children.
	 */
	private int offset = -1;
	private int length;
	private int line;
	private String comments;

	@Override
	public void initialize(Token tok)
	{
		super.initialize(tok);
		line = tok.getLine();
		// Fallback for tokens that carry no offset: the length is that of the token text, or 0
		// when the text is null.
		length = tok.getText() == null ? 0 : tok.getText().length();
		if (tok instanceof ProgressHiddenStreamToken) {
			offset = ((ProgressHiddenStreamToken) tok).getOffset();
			length = ((ProgressHiddenStreamToken) tok).getLength();
		}
	}

	/** Sets the source position of the node. */
	public void setPosition(int offset, int length, int line)
	{
		this.offset = offset;
		this.length = length;
		this.line = line;
	}

	@Override
	public void setFirstChild(AST c)
	{
		super.setFirstChild(c);
		// Cleared before adopt, which walks the new sibling chain and leaves last on its tail.
		last = null;
		adopt(c);
	}

	@Override
	public void addChild(AST node)
	{
		if (node == null)
			return;
		if (getFirstChild() == null)
			setFirstChild(node);
		else {
			// Relies on last being the tail left by adopt; siblings linked by other means are not
			// seen here.
			last.setNextSibling(node);
			adopt(node);
		}
	}

	private void adopt(AST c)
	{
		for (AST n = c; n != null; n = n.getNextSibling()) {
			((ASTNode) n).parent = this;
			last = (ASTNode) n;
		}
	}

	/**
	 * Computes the range of built nodes from their children, depth first.
	 */
	public void setSourceRange()
	{
		if (getFirstChild() == null)
			return;
		for (ASTNode c = (ASTNode) getFirstChild(); c != null; c = (ASTNode) c.getNextSibling())
			c.setSourceRange();
		ASTNode first = (ASTNode) getFirstChild();
		while (first != null && first.offset < 0)
			first = (ASTNode) first.getNextSibling();
		if (first == null)
			return;
		int end = first.getEndPosition();
		for (ASTNode c = first; c != null; c = (ASTNode) c.getNextSibling())
			if (c.offset >= 0)
				end = Math.max(end, c.getEndPosition());
		offset = first.offset;
		line = first.line;
		// For example, children at offset 10 with length 5, an unpositioned one, and one at 20
		// with length 3 give offset 10 and length 23 - 10 = 13; the node's own token range is
		// replaced.
		length = end - offset;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public int getStartPosition()
	{
		return offset;
	}

	public int getLength()
	{
		return length;
	}

	public int getEndPosition()
	{
		return offset + length;
	}

	@Override
	public int getLine()
	{
		return line;
	}

	public String getName()
	{
		IASTNode n = getChildFirstLevel(ProgressParserTokenTypes.IDENTIFIER);
		if (n == null)
			n = getChildFirstLevel(ProgressParserTokenTypes.TYPE_NAME);
		return n != null ? n.getText() : getText();
	}

	public IASTNode getParent()
	{
		return parent;
	}

	public IASTNode getFirstChild1()
	{
		return (IASTNode) getFirstChild();
	}

	public IASTNode getNextSibling1()
	{
		return (IASTNode) getNextSibling();
	}

	public IASTNode getChild(int type)
	{
		for (IASTNode c = getFirstChild1(); c != null; c = c.getNextSibling1()) {
			if (c.getType() == type)
				return c;
			// Descends before trying the next sibling, so a match deep in an earlier child wins
			// over a direct child further on.
			IASTNode d = c.getChild(type);
			if (d != null)
				return d;
		}
		return null;
	}

	public IASTNode getChildFirstLevel(int type)
	{
		for (IASTNode c = getFirstChild1(); c != null; c = c.getNextSibling1())
			if (c.getType() == type)
				return c;
		return null;
	}

	public ICompilationUnit getCompilationUnit()
	{
		IASTNode n = this;
		while (n != null && !(n instanceof ICompilationUnit))
			n = n.getParent();
		// Null when no ancestor is a compilation unit.
		return (ICompilationUnit) n;
	}

	/** Sets the comment text written just before the node. */
	public void setComments(String comments)
	{
		this.comments = comments;
	}

	/** @return the comments written just before the node */
	public AttachedComments getAttachedComments()
	{
		return new AttachedComments(comments);
	}

	public void accept(ASTVisitor visitor)
	{
		if (!visitor.done)
			acceptChildren(visitor, this);
	}

	/** Visits the children of node in order. */
	protected static void acceptChildren(ASTVisitor visitor, IASTNode node)
	{
		for (IASTNode c = node.getFirstChild1(); c != null && !visitor.done; c = c.getNextSibling1())
			c.accept(visitor);
	}
}
