/*
 * Walks the AST and collects the unqualified type names a unit refers to, together with every
 * USING declaration it meets. The TypeName, QualifiedReference and Parameter visits each add names
 * to one shared insertion-ordered set, and they skip any name that contains a dot. The
 * TypeDeclaration visits record the declared type's name and offset, and postVisit then drops that
 * name from the set. Read the getters only after traversal ends: getRegion uses the collected
 * declarations, or the recorded type offset when there are none.
 */
package com.daltelin.pdt.core.ast.visitor;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.OOABLUtil;
import com.daltelin.pdt.core.ast.ConstructorDeclaration;
import com.daltelin.pdt.core.ast.DestructorDeclaration;
import com.daltelin.pdt.core.ast.Identifier;
import com.daltelin.pdt.core.ast.MethodCall;
import com.daltelin.pdt.core.ast.Parameter;
import com.daltelin.pdt.core.ast.ProgressParserTokenTypes;
import com.daltelin.pdt.core.ast.QualifiedReference;
import com.daltelin.pdt.core.ast.TypeDeclaration;
import com.daltelin.pdt.core.ast.TypeName;
import com.daltelin.pdt.core.ast.UsingDeclaration;
import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.ISymbol;
import com.daltelin.pdt.core.ast.model.ISymbolDeclaration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UsingReferenceVisitor extends ASTVisitor {

	/**
	 * Holds each name only once, in the order it was first met.
	 */
	private Set<String> usingReferenceNames;
	/**
	 * Keeps declarations in visit order; getRegion uses only the first and the last.
	 */
	private List<UsingDeclaration> usingDeclarations;
	private String typeName;
	/**
	 * Start position of the last visited type declaration minus one; it stays 0 if no type
	 * declaration is visited.
	 */
	private int typeDeclarationOffset;

	public UsingReferenceVisitor() {
		usingReferenceNames = new LinkedHashSet<String>();
		usingDeclarations = new ArrayList<UsingDeclaration>();
	}

	@Override
	public boolean visit( TypeName node ) {
		
		ISymbolDeclaration declNode = node.getDeclaration();
		// A name bound to a TypeDeclaration under a CLASS parent, or to a constructor or
		// destructor, is never collected.
		if (declNode != null && ((declNode instanceof TypeDeclaration && node.getParent().getType()==ProgressParserTokenTypes.CLASS)
				|| declNode instanceof ConstructorDeclaration || declNode instanceof DestructorDeclaration))
		{
			return true;
		}
		else if (node.getParent().getType()!=147 && node.getParent().getType()!=ProgressParserTokenTypes.EXPRESSION && isPartOfTable(node)==false)
		{
			// An ABL primitive name counts only when its previous sibling has type CLASS. Any other
			// name passes this check.
			if (!DataTypes.isABLPrimitive(node.getName()) || (DataTypes.isABLPrimitive(node.getName())&&isTypeName(node) ) ) 
				
				if (!hasPackage(node.getName()))
					usingReferenceNames.add(node.getName());
		}
		return true;
	}

	/**
	 * True when the sibling two steps after the node has type OF, as in a name, one token, then
	 * OF; false when either sibling is missing.
	 */
	private boolean isPartOfTable(IASTNode node) {

		IASTNode nextSib = node.getNextSibling1();
		if (nextSib != null)
			nextSib = nextSib.getNextSibling1();

		if (nextSib == null)
			return false;

		return nextSib.getType() == ProgressParserTokenTypes.OF;
	}

	/**
	 * Collects the reference's name only when its first child is an IDENTIFIER, its parent or
	 * grandparent is an EXPRESSION, and the identifier has no declaration.
	 */
	@Override
	public boolean visit( QualifiedReference node ) {
		int type;
		
		type = -1;
		List<IASTNode> children = node.getChildren();
		IASTNode firstChild = null;
		if (children != null && children.size()>0) 
		{
			firstChild = children.get(0);
			type = firstChild.getType();
		}
		
		if (type==ProgressParserTokenTypes.IDENTIFIER
				&& (node.getParent().getType() == ProgressParserTokenTypes.EXPRESSION
						|| ((node.getParent().getParent() != null && node.getParent().getParent().getType() == ProgressParserTokenTypes.EXPRESSION))))
		{
			// This cast relies on a first child of type IDENTIFIER being an Identifier. Names whose
			// declaration resolves are not collected.
			ISymbolDeclaration declNode = ((Identifier)firstChild).getDeclaration();
			if (declNode==null)
			{
				if (hasPackage(node.getName())==false)
					usingReferenceNames.add(node.getName());
			}
		}
		
		return true;
	}

	/**
	 * Skips a dotted type name, a token whose symbol parent has a declaration, and an undeclared
	 * symbol under a MethodCall; otherwise it may collect the first real token's name.
	 */
	@Override
	public boolean visit( Parameter node ) {
		
		IASTNode refNode = node.getChild(ProgressParserTokenTypes.TYPE_NAME);
		if (refNode!=null && hasPackage(refNode.getName()))
		{
			return true;
		}
		
		IASTNode firstChild = node.getFirstChildRealToken();
		IASTNode parent = firstChild.getParent();
		if (parent!=null && parent instanceof ISymbol)
		{
			ISymbolDeclaration sd= ((ISymbol)parent).getDeclaration();
		
			if (sd!=null) // a symbol declaration was found
			{
				return true;
			}
			else
			{
				// not  a symbol declaration - but is might be a method in a using type
				if (parent.getParent() instanceof MethodCall)
					return true;
			}
	
		}
		
		// Restricting this to main-file tokens keeps names from included files out of the set.
		if (firstChild!=null && firstChild.isTokenInMainFile()) 
		{
			if (OOABLUtil.isValidClassName(firstChild.getName()) )
			{
					usingReferenceNames.add(firstChild.getName());
			}
		}
		
		return true;
	}

	@Override
	public boolean visit( UsingDeclaration node ) {
		
		usingDeclarations.add(node);
		return true;
	}
	
	public boolean preVisit( TypeDeclaration node) {
		return super.preVisit(node);
	}
	
	public boolean visit( TypeDeclaration node) {
		typeDeclarationOffset = node.getStartPosition() -1;
		typeName = node.getName();
		return super.visit(node);
	}

	public boolean postVisit(TypeDeclaration node) {
		// Stops the unit's own type from being reported as a reference to itself.
		usingReferenceNames.remove(node.getName());
		return super.visit(node);
	}

	public Set<String> getReferenceTypeNames() {
		return usingReferenceNames;
	}
	
	public List<UsingDeclaration> getUsingDeclarations() {
		return usingDeclarations;
	}

	public String getDeclaredTypeName() {
		return typeName;
	}

	/**
	 * Returns {start, end}. For example, with declarations starting at 11 and 41, the last ending
	 * at 60, the result is {10, 60}. With no declarations, both entries are typeDeclarationOffset.
	 */
	public int[] getRegion() {
		int[] region = new int[2];
		if (usingDeclarations.size()!=0 ) {
			region[0] = usingDeclarations.get(0).getStartPosition()-1;
			region[1] = usingDeclarations.get(usingDeclarations.size() -1).getEndOffset();
		}
		else {
			region[0] = typeDeclarationOffset;
			region[1] = typeDeclarationOffset;			
		}
		return region;
	}
	
	/**
	 * Any dot counts as qualified, so "a.b.C" is never collected.
	 */
	private boolean hasPackage( String name ) {
		return name.contains(".");
	}
	
	/**
	 * Return true if the token preceding the given node is of type CLASS
	 * 
	 * @param node to check
	 * @return true if the previous sibling has type CLASS, false otherwise
	 */
	private boolean isTypeName( IASTNode node ) {
		IASTNode prevNode = node.getPrevSibling();
		if (prevNode != null && prevNode.getType() == ProgressParserTokenTypes.CLASS)
			return true;
		else
			return false;
	}

}
