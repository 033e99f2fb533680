package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IBlockStatement;
import com.daltelin.pdt.core.ast.model.IParameter;
import com.daltelin.pdt.core.ast.model.IScope;
import com.daltelin.pdt.core.ast.model.IStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base class for declarations whose name can be used to make a call.<br>
 * Block statement behaviour is delegated to a {@link BlockStatement}.
 */
public abstract class CallableDeclaration
	extends AbstractDeclarationStatement
	implements IBlockStatement
{
	private static final long serialVersionUID = 1L;
	
    /**
     * -1 means no method-call type has been set.
     */
    private int fMethodType = -1;
    private String fReturnType;
    /**
     * Built lazily on first request and cached; volatile so other threads see the assigned list.
     * Two threads may both build it, and the last assignment is kept.
     */
    private volatile List parameters;
    private volatile List variables;
    private BlockStatement blockDelegate = new BlockStatement();
    {
    	// Runs before any constructor body, so every instance has its delegate bound to this node.
    	blockDelegate.setNode(this);
    }
    
    /**
     * Returns the name of the dataType that this method returns.
     * @see TypeName#getName()
     * @return the dataType that this method returns. If this is null, there is supposed to be no RETURN statement. Void is not represented.
     */
    public String getReturnType()
    {
    	// Cached only once found; with no return type node the lookup is repeated on every call.
    	if (fReturnType == null) {
    		TypeName tName = getReturnTypeNode();
    		if (tName != null) {
    			fReturnType = tName.getName();
    		} 
    	}
    	return fReturnType;
    }
    
    /**
     * Returns actual node that defines the returning type 
     * @return null if this definitions has a procedural like return type or the {@link TypeName} that defines the type for this return
     */
    public TypeName getReturnTypeNode()
    {
       	// Assumes a child of type TYPE_NAME is always a TypeName; any other node type here throws
       	// ClassCastException.
       	return (TypeName) getChildFirstLevel(ProgressParserTokenTypes.TYPE_NAME);
    }
    
    /**
     * Returns all variables that might be used by implementations when calling this declaration
     *
     * @return list of IVariableDeclarationStatements
     */
    public List<VariableDeclarationStatement> getVariables()
    {
    	if (variables == null) {
    		List newVariables = Collections.emptyList();
    		// Bindings must be computed before the scope can list its elements.
    		getCompilationUnit().computeBindings();
    		newVariables = Arrays.asList(getScope(IScope.VARIABLE_SCOPE).getScopedElements(new int[] {ProgressParserTokenTypes.VARIABLE}));
    		variables = newVariables;
    	}
    	// A read-only view; the cached list is shared by every call.
    	return Collections.unmodifiableList(variables);
    }
    
    /**
     * Returns all parameters that might be used by implementations when calling this declaration
     *
     * @return empty list if there are no parameters
     */
    public List<IParameter> getParameters()
    {
    	if (parameters == null) {
    		List newParameters = new ArrayList(2);
    		getCompilationUnit().computeBindings();
    		// Procedures take their parameters from the variable scope, sorted by
    		// ParameterComparator; all other declarations take the IParameter children of the
    		// PARAMETER_LIST child, in source order.
    		if ( this instanceof ProcedureDeclaration ) {
    			newParameters = Arrays.asList(getScope(IScope.VARIABLE_SCOPE).getScopedElements(new int[]  {ProgressParserTokenTypes.PARAMETER}) );
    			Collections.sort(newParameters, new ParameterComparator() );
    		} else {
    			IASTNode argList = getChild(ProgressParserTokenTypes.PARAMETER_LIST);
    			if (argList != null) {
    				for (IASTNode arg = argList.getFirstChild1(); arg != null; arg= arg.getNextSibling1()) {
    					if (arg instanceof IParameter) {
    						newParameters.add( arg );
    					}
    				}
    			}
    		}
    		parameters = newParameters;
    	}
    	return Collections.unmodifiableList(parameters);
    }
    
    /**
     * Returns the argument list for this implementation or handle in the format name-chars*-:-DataTypeName?-Extent?
     * @return empty string if there are no arguments
     */
    public String getArguments()
    {
    	// Each parameter adds its mode keyword, then ':type', then an extent suffix, then a comma.
    	// E.g. mode keyword X, type Integer, extent 3 gives 'X:integer[3],'.
    	List<IParameter> parameters = getParameters();
    	StringBuilder sb = new StringBuilder();
    	for (IParameter parameter : parameters) {
    		TypeName tn = parameter.getDataType();
    		int mode = parameter.getMode();
    		sb.append(Keywords.getKeyword(mode));
    		// TODO the type must resolved as the data type name - name and data type are two different things
    		if (tn != null) {
    			sb.append(':');
    			if (tn.getTypeKind() == ProgressParserTokenTypes.CLASS)
	    			sb.append(tn.getName()); // no lower on class type
	    		else
	    			sb.append(tn.getName().toLowerCase());
    		}
    		int ext = parameter.getExtent();
    		// An extent of 0 adds nothing, a negative extent gives '[]' and a positive one gives
    		// '[n]'.
    		if (ext != 0) {
    			sb.append('[');
    			if (ext > 0) {
    				sb.append(ext);
    			}
    			sb.append(']');
    		}
    		sb.append(',');
    	}
    	// Drops the final comma; with no parameters the result is an empty string.
    	return sb.toString().trim().substring(0, sb.length()==0 ? 0 : sb.length() -1); // lop last 
    }
    
    /**
     * Returns the signature for this implementation or handle in the format name-chars*-(-argumentList?-)-:-DataTypeName?-Extent?
     * @see CallableDeclaration#getArguments()
     * @see CallableDeclaration#getName()
     */
    public String getSignature()
    {
    	StringBuilder sb = new StringBuilder();
    	// E.g. name foo, mapping bar, arguments 'X:integer', return type int64 gives 'foo
    	// [bar](X:integer):int64'.
    	sb.append(getName());
    	// add mapping if used
    	if (isMappedDeclaration()) {
    		sb.append(" [");
    		sb.append(getMappingName());
    		sb.append(']');
    	}
    	sb.append('(');
    	sb.append(getArguments());
    	sb.append(')');
    	String dType = getReturnType();
    	if (dType != null) {
    		sb.append(':');
    		sb.append(dType);
    	}
    	// getExtent is 0 in this class, so the suffix appears only when a subclass overrides it.
    	int ext = getExtent();
    	if (ext != 0) {
    		sb.append('[');
    		if (ext > 0) {
    			sb.append(ext);
    		}
    		sb.append(']');
    	}
    	return sb.toString();
    }
    
    /**
     * The overridden method is not resolved.
     * @return always null
     */
    public IASTNode getOverride()
    {
    	IASTNode override = getChildFirstLevel(ProgressParserTokenTypes.OVERRIDE);
    	return null;
    }
    
    public	int	getPrototypeKind()
    {
    	// Checked in this order, so a declaration that matches several kinds reports the first:
    	// FORWARD, SUPER, HANDLE, MAP, IDENT; 0 when none match.
    	if (isForwardDeclaration())
    		return ProgressParserTokenTypes.FORWARD;
    	if (isSuperDeclaration())
    		return ProgressParserTokenTypes.SUPER;
    	if (isHandleDeclaration())
    		return ProgressParserTokenTypes.HANDLE;
    	if (isMappedDeclaration())
    		return ProgressParserTokenTypes.MAP;
    	if (isPreprocessorDeclaration())
    		return ProgressParserTokenTypes.IDENT;
    	return 0;
    }
    
    /**
     * Returns true if the implementation is being prototyped, 
     * i.e. has not been completely defined
     * @return true if this implementation is only a prototype for another implementation
     */
    public boolean isPrototype()
    {
    	return isForwardDeclaration() || isSuperDeclaration() || isHandleDeclaration() ||
    			isMappedDeclaration() | isPreprocessorDeclaration();
    }
    
    public boolean isPreprocessorDeclaration()
    {
    	// Counts only when the node after the CHR__RPAREN child is of type IDENT and its text starts with
    	// '{&'.
    	IASTNode node = getChildFirstLevel(ProgressParserTokenTypes.CHR__RPAREN);
    	if (node != null) {
    		node = node.getNextSibling1();
    		if (node != null && node.getType() == ProgressParserTokenTypes.IDENT) {
    			if (node.getText() != null && node.getText().startsWith("{&")) {
    				// only interested in includes as prototypes 
    				return true;
    			} 
    		}
    	}
    	return false;
    }
    
    public boolean isForwardDeclaration()
    {
    	if (getChildFirstLevel(ProgressParserTokenTypes.FORWARD) != null) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isSuperDeclaration()
    {
    	// Matches when the node after the IN child is of type SUPER, or is of type EXPRESSION and
    	// has a SUPER child.
    	IASTNode in = getChildFirstLevel(ProgressParserTokenTypes.IN);
    	if (in != null) {
			in = in.getNextSibling1();
			if (in != null) {
				if  ( in.getType() == ProgressParserTokenTypes.SUPER) {
					return true;
				} else if (in.getType() == ProgressParserTokenTypes.EXPRESSION)  {
					if (in.getChild(ProgressParserTokenTypes.SUPER) != null) {
						return true;
					}
				}
			}
    	}
    	return false;
    }
    
    public boolean isHandleDeclaration()
    {
    	IASTNode in = getChildFirstLevel(ProgressParserTokenTypes.IN);
    	if (in != null) {
			in = in.getNextSibling1();
			// Any Expression after the IN child counts, so this tests the same sibling as
			// isSuperDeclaration.
			if (in instanceof Expression)
				return true;
    	}
    	return false;
    }

    /**
     * If declaration has a prototype mapping, the name of that prototype is returned
     *
     * @return mapping name from prototype, or empty string if no name is used
     */
    public  String  getMappingName()
    {
    	// Accepts both the MAP, TO, Identifier form and the MAP, Identifier form; any other form
    	// gives an empty string.
    	IASTNode map = getChildFirstLevel(ProgressParserTokenTypes.MAP);
    	if (map != null) {
    		IASTNode to = map.getNextSibling1();
    		if (to != null) {
    			if (to.getType() == ProgressParserTokenTypes.TO) {
    				IASTNode ident = to.getNextSibling1();
    				if (ident instanceof Identifier) {
    					return ident.getName();
    				}
    				
    			} else if (to instanceof Identifier) {
    				return to.getName();
    			}
       		}
		}
    	return "";
    }
    
    public boolean isMappedDeclaration()
    {
    	if (getChildFirstLevel(ProgressParserTokenTypes.MAP) != null)
    		return true;
    	return false;
    }
    
    public boolean isOverride()
    {
    	if (getChildFirstLevel(ProgressParserTokenTypes.OVERRIDE) != null) {
    		return true;
    	}
    	return false;
    	
    }
    
    public boolean isStatic()
    {
    	if (getChildFirstLevel(ProgressParserTokenTypes.STATIC) != null) {
    		return true;
    	}
    	return false;
    	
    }
    

	@Override
	public String toString()
	{
		// Rewrites the signature for display: 'foo(INPUT:integer,OUTPUT:char):logical' becomes
		// 'foo (integer, OUT char) - logical', and empty parentheses are removed.
		return getSignature().replaceFirst("\\):", "\\) - ").replaceFirst("\\(\\)", "").replaceFirst("\\(", " (")
				.replaceAll(":", " ").replaceAll(",INPUT ", ", ").replaceAll(",INPUT-OUTPUT ", ", IN-OUT ")
				.replaceAll(",OUTPUT ", ", OUT ").replaceAll(",RETURN ", ", RETURN ").replaceAll("INPUT-OUTPUT ", "IN-OUT ")
				.replaceAll("INPUT ", "").replaceAll("OUTPUT ", "OUT ").replaceAll("RETURN ", "RETURN ");
	}
	
    public CallableDeclaration()
    {
    	super();
    }
    
	public IStatement getFirstChildStatement()
	{
		return blockDelegate.getFirstChildStatement();
	}

	public int getExtent() 
	{
		//TODO: should evaluate the extent from the return type
		return 0;
	}

	public IStatement getLastChildStatement()
	{
		return blockDelegate.getLastChildStatement();
	}

	public int getNestingLevel()
    {
		return blockDelegate.getNestingLevel();
	}

    public int getBlockType()
    {
    	return blockDelegate.getBlockType();
    }
    
    public void addScope(IScope scope)
	{
    	blockDelegate.addScope(scope);
	}

	public IScope getScope()
	{
		return blockDelegate.getScope();
	}

	public IScope getScope(int scopeType)
	{
		return blockDelegate.getScope(scopeType);
	}

	/**
	 * Sets the type of the method-call this declaration is used in
	 * @param methodType the method-call type
	 */
	public void setMethodType(int methodType)
    {
    	fMethodType = methodType;
    }

	/**
	 * 
	 * Retrieves the type of method-call this declaration is used by
	 * 
	 * @return the method-call type, or -1 when not set
	 */
    public int getMethodType()
    {
    	return fMethodType;
    }

	public int getDeclarationType()
	{
		return 0;
	}

	public String getLabel()
	{
		return null;
	}

	public void clearBindings()
	{
		blockDelegate.clearBindings();
	}
	
	/**
	 * Returns the access modifier from the (PUBLIC, PRIVATE, PROTECTED) group
	 * @return An element as defined in ACCESS_MODIFIERS 
	 */
	public int getAccessModifier()
	{
		// Same order as in AbstractDeclaration, but the default inside a TypeDeclaration is PUBLIC,
		// not PRIVATE.
		if (getChildFirstLevel(ProgressParserTokenTypes.PRIVATE) != null)
			return ProgressParserTokenTypes.PRIVATE;
		if (getChildFirstLevel(ProgressParserTokenTypes.PUBLIC) != null)
			return ProgressParserTokenTypes.PUBLIC;
		if (getChildFirstLevel(ProgressParserTokenTypes.PROTECTED) != null)
			return ProgressParserTokenTypes.PROTECTED;
		// if we are defined inside the scope of a CLASS then PUBLIC is the default
		if (getParent() instanceof TypeDeclaration)
			return ProgressParserTokenTypes.PUBLIC;
		return -1;
	}
	
	/**
	 * Returns all declaration modifier keywords for this declaration node
	 * @return An array with the type of the modifiers in their corresponding position as defined by DECLARATION_MODIFIERS. 
	 * An empty position means that the declaration does not contain that type of modifier
	 */
	public int[] getAllModifiers()
	{
		int[] mods = new int[IASTKeywordGroups.DECLARATION_MODIFIERS.length];
		boolean hasAccessModifier = false;
		// if we are defined inside the scope of a CLASS then PUBLIC is the default 
		if (getParent() instanceof TypeDeclaration && (getChildFirstLevel(ProgressParserTokenTypes.PUBLIC) != null 
				|| getChildFirstLevel(ProgressParserTokenTypes.PROTECTED) != null 
				|| getChildFirstLevel(ProgressParserTokenTypes.PRIVATE) != null))
			hasAccessModifier = true;

		for (int i = 0; i < IASTKeywordGroups.DECLARATION_MODIFIERS.length; i++)
		{
			// The slot filled by default here is PUBLIC, matching getAccessModifier in this class.
			if (getChildFirstLevel(IASTKeywordGroups.DECLARATION_MODIFIERS[i]) != null || 
					(!hasAccessModifier && IASTKeywordGroups.DECLARATION_MODIFIERS[i] == ProgressParserTokenTypes.PUBLIC
							&& getParent() instanceof TypeDeclaration))
				mods[i] = IASTKeywordGroups.DECLARATION_MODIFIERS[i];
		}
		return mods;
	}
}
