package com.daltelin.pdt.core.ast.model;

/**
 * A statement that holds a block of statements up to its END.
 */
public interface IBlockStatement extends IStatement {

	/** @return the first statement of the block or null */
	public IStatement getFirstChildStatement();

	/** @return the last statement of the block or null */
	public IStatement getLastChildStatement();

	/** @return the number of blocks enclosing this one */
	public int getNestingLevel();

	/** @return the node type of the block */
	public int getBlockType();

	/** Sets the scope of the block (computed by ICompilationUnit.computeBindings). */
	public void addScope(IScope scope);

	/** @return the scope of the block or null */
	public IScope getScope();

	/** @return the scope of the given kind (IScope.VARIABLE_SCOPE) or null */
	public IScope getScope(int scopeType);

	/** Drops the computed scope. */
	public void clearBindings();
}
