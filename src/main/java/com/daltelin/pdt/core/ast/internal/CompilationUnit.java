/*
 * Serves as the root node of a parsed source and answers the queries asked of its tree. A symbol
 * table per callable is built lazily by computeBindings on the first scope request and then
 * reused; getScopeAtOffset and findDeclaration build on it through locateNode. Offset queries
 * descend the tree by source ranges, while token lookup walks the leaf nodes in tree order. The
 * declaration getters share one walk that does not enter callables, triggers or property
 * accessors, whereas folding blocks and includes use a walk of the whole tree. It also holds parse
 * results set by callers: errors, preprocessor block, context, AppBuilder blocks and offset
 * adjustments.
 */
package com.daltelin.pdt.core.ast.internal;

import com.daltelin.core.pp.PreprocessorBlock;
import com.daltelin.pdt.core.ast.AnalyzeBlock;
import com.daltelin.pdt.core.ast.AppbuilderFileEditingRules;
import com.daltelin.pdt.core.ast.BlockStatement;
import com.daltelin.pdt.core.ast.BufferDeclaration;
import com.daltelin.pdt.core.ast.CallableDeclaration;
import com.daltelin.pdt.core.ast.ConstructorDeclaration;
import com.daltelin.pdt.core.ast.DatasetDeclaration;
import com.daltelin.pdt.core.ast.DatasourceDeclaration;
import com.daltelin.pdt.core.ast.DestructorDeclaration;
import com.daltelin.pdt.core.ast.EnumDeclaration;
import com.daltelin.pdt.core.ast.EnumeratorItem;
import com.daltelin.pdt.core.ast.EventDeclaration;
import com.daltelin.pdt.core.ast.FunctionDeclaration;
import com.daltelin.pdt.core.ast.IncludeReference;
import com.daltelin.pdt.core.ast.MethodDeclaration;
import com.daltelin.pdt.core.ast.ParameterDeclaration;
import com.daltelin.pdt.core.ast.ParameterList;
import com.daltelin.pdt.core.ast.ProcedureDeclaration;
import com.daltelin.pdt.core.ast.PropertyDeclaration;
import com.daltelin.pdt.core.ast.PropertyMethod;
import com.daltelin.pdt.core.ast.QueryDeclaration;
import com.daltelin.pdt.core.ast.StreamDeclaration;
import com.daltelin.pdt.core.ast.SymbolTable;
import com.daltelin.pdt.core.ast.TemptableDeclaration;
import com.daltelin.pdt.core.ast.TriggerBlock;
import com.daltelin.pdt.core.ast.TriggerPhrase;
import com.daltelin.pdt.core.ast.TypeDeclaration;
import com.daltelin.pdt.core.ast.TypeName;
import com.daltelin.pdt.core.ast.UIDeclaration;
import com.daltelin.pdt.core.ast.UsingDeclaration;
import com.daltelin.pdt.core.ast.VariableDeclarationStatement;
import com.daltelin.pdt.core.ast.model.IASTContext;
import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IASTToken;
import com.daltelin.pdt.core.ast.model.IBlockStatement;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.core.ast.model.IScope;
import com.daltelin.pdt.core.ast.model.ISymbolDeclaration;
import com.daltelin.pdt.core.ast.visitor.ASTVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;

/**
 * The root of an AST (type COMPILATION_UNIT): the statements of a source, and what its callers ask of it.
 */
public class CompilationUnit extends BlockStatement implements ICompilationUnit, ICompilationUnitExt
{
	private static final long serialVersionUID = 1L;

	/**
	 * Raw list replaced wholesale by setAllErrors; the empty default keeps getAllErrors non-null
	 * until a setter call.
	 */
	private List allErrors = new ArrayList();
	private int dLevel;
	private PreprocessorBlock ppBlock;
	private IASTContext astContext;
	/**
	 * setAnalyzeBlocks never stores null here; an empty array means the source has no AppBuilder
	 * blocks, which isInsideABEditableBlock treats as editable everywhere.
	 */
	private AnalyzeBlock[] analyzeBlocks = new AnalyzeBlock[0];
	private List<Position> editablePositions = new ArrayList<Position>();
	/**
	 * Maps an offset to its adjustment amount; each offset holds one amount, so a later add for
	 * the same offset replaces the earlier one.
	 */
	private final Map<Integer, Integer> offsetAdjustments = new TreeMap<Integer, Integer>();
	private final long modificationStamp = -1;

	/** The unit starts at offset 0, line 1, whatever its first statement. */
	@Override
	public void setSourceRange()
	{
		// The super call computes the range from the children first; the start and line are then
		// overridden, and a negative end is clamped, e.g. -1 becomes 0.
		super.setSourceRange();
		setPosition(0, Math.max(0, getEndPosition()), 1);
	}

	public void setAllErrors(List errors)
	{
		allErrors = errors;
	}

	public List getAllErrors()
	{
		return allErrors;
	}

	public void setDLevel(int dLevel)
	{
		this.dLevel = dLevel;
	}

	public int getDLevel()
	{
		return dLevel;
	}

	public void setPPBlock(PreprocessorBlock ppBlock)
	{
		this.ppBlock = ppBlock;
	}

	public PreprocessorBlock getPPBlock()
	{
		return ppBlock;
	}

	public void setASTContext(IASTContext astContext)
	{
		this.astContext = astContext;
	}

	/** @return the context the unit was parsed in */
	public IASTContext getASTContext()
	{
		return astContext;
	}

	public long getModificationStamp()
	{
		return modificationStamp;
	}

	public boolean isSynchronized()
	{
		return modificationStamp != -1;
	}

	public boolean includesExpanded()
	{
		return false;
	}

	public void dispose()
	{
		removeChildren();
		clearBindings();
	}

	// --- scopes and bindings

	public SymbolTable getSymbolTable()
	{
		// Bindings are built on first use, so the cast sees the SymbolTable that computeBindings
		// installs on the unit.
		computeBindings();
		return (SymbolTable) getScope();
	}

	/**
	 * Gives the unit and each callable a scope holding the declarations made directly in it.
	 */
	public void computeBindings()
	{
		// Runs only while the unit has no scope, so repeated calls reuse the existing tables; once
		// the computed scope is dropped, the next call rebuilds them.
		if (getScope() == null) {
			SymbolTable table = new SymbolTable(this, null);
			addScope(table);
			bind(this, table);
		}
	}

	private void bind(IASTNode node, SymbolTable table)
	{
		// Walks the direct children; every symbol declaration goes into the current table, so a
		// callable that is itself a declaration is listed in the enclosing table before it gets
		// its own.
		for (IASTNode c = node.getFirstChild1(); c != null; c = c.getNextSibling1()) {
			if (c instanceof ISymbolDeclaration)
				table.add((ISymbolDeclaration) c);
			if (c instanceof CallableDeclaration) {
				// A callable opens a child table whose parent is the current one, letting find
				// fall back outward; declarations nested under any other node stay in the current
				// table.
				SymbolTable t = new SymbolTable(c, table);
				((CallableDeclaration) c).addScope(t);
				bind(c, t);
			} else
				bind(c, table);
		}
	}

	public IScope getScopeAtOffset(int pos)
	{
		computeBindings();
		// locateNode gives the deepest node covering the offset; the loop climbs to the nearest
		// block that owns a scope, which after bind is a callable or the unit.
		IASTNode n = locateNode(pos, 0);
		while (n != null && !(n instanceof IBlockStatement && ((IBlockStatement) n).getScope() != null))
			n = n.getParent();
		// An offset outside every child still resolves to the unit's own table.
		return n == null ? getScope() : ((IBlockStatement) n).getScope();
	}

	public ISymbolDeclaration findDeclaration(int position, String name)
	{
		IScope scope = getScopeAtOffset(position);
		// The lookup ignores case and searches the innermost table first, then each parent in
		// turn; a scope of any other IScope type yields null.
		return scope instanceof SymbolTable ? ((SymbolTable) scope).find(name) : null;
	}

	public CallableDeclaration findCallableDeclaration(int position, String name, String paramCount, String returnType)
	{
		// Candidates come in the order functions, prototypes, methods and the first match wins, so
		// an implementation is found before a prototype with the same name. paramCount is compared
		// as text, e.g. "2" matches a callable with two parameters; a null paramCount or
		// returnType matches any. name must not be null.
		List<CallableDeclaration> all = new ArrayList<CallableDeclaration>();
		all.addAll(getFunctions());
		all.addAll(getFunctionPrototypes());
		all.addAll(getMethods());
		for (CallableDeclaration c : all)
			if (name.equalsIgnoreCase(c.getName())
					&& (paramCount == null || paramCount.equals(String.valueOf(c.getParameters().size())))
					&& (returnType == null || returnType.equalsIgnoreCase(c.getReturnType())))
				return c;
		return null;
	}

	// --- positions

	public IASTNode locateNode(int position, int length)
	{
		return locateNode(position, length, false);
	}

	public IASTNode locateNode(int position, int length, boolean includeMainFile)
	{
		IASTNode found = null;
		// Descends from the root, at each level entering the first child whose range covers
		// position through position+length; children with a negative start are passed over.
		// Example: position 10, length 2 enters a child spanning 5 to 20 because 12 <= 20. The
		// result is the last node entered, the unit itself when no child matches.
		for (IASTNode n = this; n != null; ) {
			found = n;
			IASTNode c = n.getFirstChild1();
			while (c != null && !(c.getStartPosition() >= 0 && c.getStartPosition() <= position
					&& position + length <= c.getEndPosition()))
				c = c.getNextSibling1();
			n = c;
		}
		return found;
	}

	public IASTNode locateToken(int position, int length)
	{
		return (IASTNode) locateToken(position, length, false, false);
	}

	public IASTToken locateToken(int position, int length, boolean includeEnd)
	{
		return locateToken(position, length, false, !includeEnd);
	}

	/**
	 * The token whose range holds the offset; at a boundary between two tokens lookAhead takes the right one,
	 * otherwise the left one.
	 */
	public IASTToken locateToken(int position, int length, boolean useMainFile, boolean lookAhead)
	{
		IASTToken left = null;
		// Leaves are scanned in tree order; a leaf with a negative start has no source position
		// and is skipped.
		for (IASTToken t : tokens(this, new ArrayList<IASTToken>())) {
			if (t.getStartPosition() < 0)
				continue;
			int end = t.getStartPosition() + t.getLength();
			// A position strictly inside a token returns that token at once.
			if (t.getStartPosition() < position && position < end)
				return t;
			// For tokens a at 0-1 and b at 1-2 with position 1, a becomes left; b is returned only
			// with lookAhead, otherwise left is set and a is returned after the loop. A token
			// starting at the position with no left token is returned either way, e.g. the first
			// token at position 0.
			if (end == position)
				left = t;
			else if (t.getStartPosition() == position && (lookAhead || left == null))
				return t;
		}
		return left;
	}

	private static List<IASTToken> tokens(IASTNode node, List<IASTToken> out)
	{
		// Only childless nodes count as tokens; the recursive call on a leaf adds nothing, so
		// inner nodes contribute just their leaves.
		for (IASTNode c = node.getFirstChild1(); c != null; c = c.getNextSibling1()) {
			if (c.getFirstChild1() == null)
				out.add(c);
			tokens(c, out);
		}
		return out;
	}

	public void removeOffsetAdjustment(Integer offset)
	{
		offsetAdjustments.remove(offset);
	}

	public void removeOffsetAdjustmentRange(Integer startOffset, Integer endOffset)
	{
		// Both bounds are inclusive: removing the range 10 to 20 also drops the keys 10 and 20.
		offsetAdjustments.keySet().removeIf(o -> o >= startOffset && o <= endOffset);
	}

	public int getOffsetAdjustment(Integer offset)
	{
		Integer amount = offsetAdjustments.get(offset);
		// An offset with no recorded adjustment shifts by 0.
		return amount == null ? 0 : amount;
	}

	public void addOffsetAdjustment(Integer offset, Integer amount)
	{
		offsetAdjustments.put(offset, amount);
	}

	// --- appbuilder blocks

	public void setAnalyzeBlocks(AnalyzeBlock[] blocks, IDocument document)
	{
		// A null array becomes empty, and without a document there are no editable positions, so
		// both fields stay non-null for isInsideABEditableBlock.
		analyzeBlocks = blocks == null ? new AnalyzeBlock[0] : blocks;
		editablePositions = document == null ? new ArrayList<Position>()
				: AppbuilderFileEditingRules.getEditablePositions(analyzeBlocks, document);
	}

	public boolean isInsideABEditableBlock(int offset)
	{
		// A source without AppBuilder blocks is editable everywhere.
		if (analyzeBlocks.length == 0)
			return true;
		// Otherwise the offset must fall in an editable position; Position.includes counts the
		// start and excludes the end, so offset 10 with length 5 covers 10 to 14.
		for (Position p : editablePositions)
			if (p.includes(offset))
				return true;
		return false;
	}

	public List<Position> getAppbuilderEditablePositions()
	{
		return editablePositions;
	}

	public AnalyzeBlock[] getAllAnalyzeBlock()
	{
		return analyzeBlocks;
	}

	// --- declarations

	/**
	 * Nodes of class c in source order, not looking inside callables, triggers and property accessors (their
	 * declarations are local).
	 */
	private <T> List<T> collect(Class<T> c)
	{
		List<T> out = new ArrayList<T>();
		collect(this, c, out);
		return out;
	}

	private static <T> void collect(IASTNode node, Class<T> c, List<T> out)
	{
		for (IASTNode n = node.getFirstChild1(); n != null; n = n.getNextSibling1()) {
			// The node is added before the skip test, so a matching callable, trigger or accessor
			// is listed itself; only what lies inside it is left out.
			if (c.isInstance(n))
				out.add(c.cast(n));
			if (!(n instanceof CallableDeclaration || n instanceof TriggerBlock || n instanceof PropertyMethod))
				collect(n, c, out);
		}
	}

	public List getFoldingBlocks()
	{
		List<IASTNode> out = new ArrayList<IASTNode>();
		// Unlike collect, this walks the whole tree, so blocks inside callables and triggers are
		// included too, each parent before its children.
		for (IASTNode n : collectAll(IASTNode.class))
			if (n instanceof IBlockStatement || n instanceof TypeDeclaration || n instanceof EnumDeclaration)
				out.add(n);
		return out;
	}

	private <T> List<T> collectAll(Class<T> c)
	{
		List<T> out = new ArrayList<T>();
		collectAll(this, c, out);
		return out;
	}

	private static <T> void collectAll(IASTNode node, Class<T> c, List<T> out)
	{
		for (IASTNode n = node.getFirstChild1(); n != null; n = n.getNextSibling1()) {
			if (c.isInstance(n))
				out.add(c.cast(n));
			collectAll(n, c, out);
		}
	}

	public TypeDeclaration getTypeDeclaration()
	{
		// The first type declaration in source order outside callables, or null when the source
		// declares none.
		List<TypeDeclaration> l = collect(TypeDeclaration.class);
		return l.isEmpty() ? null : l.get(0);
	}

	public TypeName getTypeName()
	{
		TypeDeclaration t = getTypeDeclaration();
		return t == null ? null : t.getTypeName();
	}

	public EnumDeclaration getEnumDeclaration()
	{
		List<EnumDeclaration> l = collect(EnumDeclaration.class);
		return l.isEmpty() ? null : l.get(0);
	}

	public TypeName getEnumName()
	{
		EnumDeclaration e = getEnumDeclaration();
		// The enum's name is taken from the data type of its declaration.
		return e == null ? null : e.getDataType();
	}

	public List<EnumeratorItem> getEnumItems()
	{
		return collect(EnumeratorItem.class);
	}

	public List<ConstructorDeclaration> getConstructors()
	{
		return collect(ConstructorDeclaration.class);
	}

	public List<DestructorDeclaration> getDestructor()
	{
		return collect(DestructorDeclaration.class);
	}

	public List<MethodDeclaration> getMethods()
	{
		return collect(MethodDeclaration.class);
	}

	public List<ProcedureDeclaration> getProcedures()
	{
		return collect(ProcedureDeclaration.class);
	}

	public List<FunctionDeclaration> getFunctions()
	{
		return functions(false);
	}

	public List<FunctionDeclaration> getFunctionPrototypes()
	{
		return functions(true);
	}

	public List<FunctionDeclaration> getFunctionImpls()
	{
		return functions(false);
	}

	private List<FunctionDeclaration> functions(boolean prototypes)
	{
		List<FunctionDeclaration> out = new ArrayList<FunctionDeclaration>();
		// Keeps the functions whose isPrototype equals the flag: false keeps implementations, true
		// keeps prototypes.
		for (FunctionDeclaration f : collect(FunctionDeclaration.class))
			if (f.isPrototype() == prototypes)
				out.add(f);
		return out;
	}

	public List<ParameterDeclaration> getParameters()
	{
		List<ParameterDeclaration> out = new ArrayList<ParameterDeclaration>();
		// Entries of a ParameterList are dropped, leaving the parameters declared as statements.
		for (ParameterDeclaration p : collect(ParameterDeclaration.class))
			if (!(p.getParent() instanceof ParameterList))
				out.add(p);
		return out;
	}

	public List<VariableDeclarationStatement> getVariables()
	{
		return collect(VariableDeclarationStatement.class);
	}

	public List<TemptableDeclaration> getTempTables()
	{
		return collect(TemptableDeclaration.class);
	}

	public List<PropertyDeclaration> getProperties()
	{
		return collect(PropertyDeclaration.class);
	}

	public List<DatasetDeclaration> getDatasets()
	{
		return collect(DatasetDeclaration.class);
	}

	public List<BufferDeclaration> getBuffers()
	{
		return collect(BufferDeclaration.class);
	}

	public List<DatasourceDeclaration> getDatasources()
	{
		return collect(DatasourceDeclaration.class);
	}

	public List<QueryDeclaration> getQueries()
	{
		return collect(QueryDeclaration.class);
	}

	public List<StreamDeclaration> getStreams()
	{
		return collect(StreamDeclaration.class);
	}

	public List<EventDeclaration> getEvents()
	{
		return collect(EventDeclaration.class);
	}

	public List<UIDeclaration> getWidgets()
	{
		return collect(UIDeclaration.class);
	}

	public List<UsingDeclaration> getUsingDeclarations()
	{
		return collect(UsingDeclaration.class);
	}

	public List<TriggerBlock> getTriggers()
	{
		return collect(TriggerBlock.class);
	}

	public List<TriggerPhrase> getTriggerPhrases()
	{
		return collect(TriggerPhrase.class);
	}

	public List<IncludeReference> getIncludes()
	{
		// Uses the full-tree walk, so include references inside callables and triggers are found
		// as well.
		return collectAll(IncludeReference.class);
	}

	@Override
	public void accept(ASTVisitor visitor)
	{
		// A visitor marked done stops the walk before preVisit; postVisit runs only when preVisit
		// accepted the node, and children are visited only when visit returns true.
		if (!visitor.done && visitor.preVisit(this)) {
			if (visitor.visit(this))
				acceptChildren(visitor, this);
			visitor.postVisit(this);
		}
	}
}
