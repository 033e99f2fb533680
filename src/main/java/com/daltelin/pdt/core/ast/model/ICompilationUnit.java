package com.daltelin.pdt.core.ast.model;

import com.daltelin.core.pp.PreprocessorBlock;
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
import com.daltelin.pdt.core.ast.ProcedureDeclaration;
import com.daltelin.pdt.core.ast.PropertyDeclaration;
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

import java.util.List;

/**
 * 
 * ICompilationUnit
 *
 */
public interface ICompilationUnit extends IBlockStatement, IASTNode {

	/**
	 * Get the local symbol table
	 * 
	 * @return SymbolTable the local symbol table
	 */
	public SymbolTable getSymbolTable();

	/**
	 * Compute all symbol bindings for this compilation unit
	 * 
	 */
	public void computeBindings();

	/**
	 * Get the function,procedure,type or method node (the symbol table context) that is enclosing the requested offset
	 * 
	 * @param pos of the node
	 * 
	 * @return IScope of node
	 */
	public IScope getScopeAtOffset(int pos);

	/**
	 * Get the type declaration
	 * 
	 * @return TypeDeclaration
	 */
	public TypeDeclaration getTypeDeclaration();

	/**
	 * Get the type name for this type
	 * 
	 * @return TypeName the type name
	 */
	public TypeName getTypeName();

	/**
	 * Get the enum declaration
	 * 
	 * @return EnumDeclaration
	 */
	public EnumDeclaration getEnumDeclaration();

	/**
	 * Get the type name for this enum
	 * 
	 * @return TypeName the enum name
	 */
	public TypeName getEnumName();

	/**
	 * List of AST/parse errors for this compilation unit
	 * 
	 * @return list of compiler errors
	 */
	public List getAllErrors();

	/**
	 * Locates an AST node based on its doc position
	 * Equivalent to locateNode(position,length,false)
	 * 
	 * @param position the offset including preprocessor offset
	 * @param length
	 * @return the node or null
	 */
	public IASTNode locateNode(int position, int length);
	
	/**
	 * Locates an AST node based on its doc position
	 * 
	 * @param position the offset including preprocessor offset
	 * @param length
	 * @param includeMainFile if this compilation unit is not the main file and true uses main file to find position 
	 * @return the node or null
	 */
	public IASTNode locateNode(int position, int length,boolean includeMainFile);

	/**
	 * Locates an AST token based on its doc position
	 * 
	 * @param position the offset including preprocessor offset
	 * @param length
	 * @return the node or null
	 */
	public IASTNode locateToken(int position, int length);

	/**
	 * Locates an AST token based on its doc position
	 * 
	 * @param position the offset including preprocessor offset
	 * @param length
	 * @param includeEnd 
	 * @return the node or null
	 */
	public IASTToken locateToken(int position, int length, boolean includeEnd);

	/**
	 * Locates an AST token based on its doc position
	 * 
	 * @param position the offset including preprocessor offset
	 * @param length
	 * @param useMainFile if this compilation unit is not the main file and true uses main file to find position 
	 * @param lookAhead the lookAhead token
	 * @return the node or null
	 */
	public IASTToken locateToken(int position, int length, boolean useMainFile, boolean lookAhead);

	/**
	 * Get folding blocks
	 * 
	 * @return the list of folding blocks
	 */
	public List getFoldingBlocks();

	/**
	 * Get class constructors
	 * 
	 * @return the list of constructors
	 */
	public List<ConstructorDeclaration> getConstructors();

	/**
	 * Get class datasets
	 * 
	 * @return the list of datasets
	 */
	public List<DatasetDeclaration> getDatasets();

	/**
	 * Get class destructor
	 * 
	 * @return the list of destructors
	 */
	public List<DestructorDeclaration> getDestructor();

	/**
	 * Get AST functions (excl. prototypes)
	 * 
	 * @return the list of functions
	 */
	public List<FunctionDeclaration> getFunctions();

	/**
	 * Get AST function prototypes
	 * 
	 * @return the list of prototypes
	 */
	public List<FunctionDeclaration> getFunctionPrototypes();

	/**
	 * Get AST function implementations
	 * 
	 * @return the list of implementations
	 */
	public List<FunctionDeclaration> getFunctionImpls();

	/**
	 * Get methods
	 * 
	 * @return the list of methods
	 */
	public List<MethodDeclaration> getMethods();

	/**
	 * Get procedures
	 * 
	 * @return the list of procedures
	 */
	public List<ProcedureDeclaration> getProcedures();

	/**
	 * Get temp-tables
	 * 
	 * @return the list of TemptableDeclaration
	 */
	public List<TemptableDeclaration> getTempTables();

	/**
	 * Get variables
	 * 
	 * @return the list of Variables
	 */
	public List<com.daltelin.pdt.core.ast.VariableDeclarationStatement> getVariables();

	/**
	 * Get properties
	 * 
	 * @return the list of Properties
	 */
	public List<PropertyDeclaration> getProperties();

	/**
	 * Get includes 
	 * 
	 * @return the list of include files
	 */
	public List<IncludeReference> getIncludes();

	/**
	 * Get parameters 
	 * 
	 * @return the list of IDE parameters
	 */
	public List<ParameterDeclaration> getParameters();

	/**
	 * Undocumented. It returns nothing and declares no checked exception, so callers get no signal
	 * about the outcome. It sits among the list getters but is not a query.
	 */
	public void dispose();

	/**
	 * Get buffers (for dynamic temp-tables)
	 * 
	 * @return the list of BufferDeclaration
	 */
	public List<BufferDeclaration> getBuffers();

	/**
	 * Get outer label triggers (frame and messages)
	 * 
	 * @return the list of TriggerBlock
	 */
	public List<TriggerBlock> getTriggers();

	/**
	 * Get trigger phrases
	 * 
	 * @return the list of TriggerPhrase
	 */
	public List<TriggerPhrase> getTriggerPhrases();

	/**
	 * Get using (.NET assembly) references
	 * 
	 * @return the list of UsingDeclaration
	 */
	public List<UsingDeclaration> getUsingDeclarations();

	/**
	 * Get event declarations
	 * 
	 * @return the list of EventDeclaration
	 */
	public List<EventDeclaration> getEvents();

	/**
	 * Get widget declarations
	 * 
	 * @return the list of widget declarations
	 */
	public List<UIDeclaration> getWidgets();

	/**
	 * Get datasource declarations
	 * 
	 * @return the list of DatasourceDeclaration
	 */
	public List<DatasourceDeclaration> getDatasources();

	/**
	 * Get query declarations
	 * 
	 * @return the list of QueryDeclaration
	 */
	public List<QueryDeclaration> getQueries();
	
	/**
	 * Returns the unit's stream declarations, the same node type ASTVisitor reaches through its
	 * StreamDeclaration hooks. Like most getters here it is generically typed, unlike getAllErrors
	 * and getFoldingBlocks, which return a raw List and need casts at the call site.
	 */
	public List<StreamDeclaration> getStreams();	

    /**
     * Get visible symbol declaration
     * 
     * @param position offset + prepocessor offset
     * @param name of the symbol to find
     * @return the found symbol or null
     */
    public ISymbolDeclaration findDeclaration(int position, String name);

	/**
	 * Get visible callable (function or method) declaration
	 * 
	 * @param position offset + prepocessor offset
     * @param name of the symbol to find
     * @param paramCount number of parameters
     * @param returnType the return type if any (for function assignment target)
	 * @return the found declaration
	 */
	public CallableDeclaration findCallableDeclaration(int position, String name, String paramCount, String returnType);

	/**
	 * Remove preprocessor offset adjustment for the specific offset
	 * 
	 * @param offset the offset to remove adjustment for 
	 */
	public void removeOffsetAdjustment(Integer offset);

	/**
	 * Remove preprocessor offset adjustments for the specific range
	 * 
	 * @param startOffset the start offset to remove adjustment for (inclusive)
	 * @param endOffset the end offset to remove adjustment for (inclusive)
	 */
	public void removeOffsetAdjustmentRange(Integer startOffset, Integer endOffset);

	/**
     * Get preprocessor offset adjustment at a specific offset in the source code
     * 
     * @param offset offset excl. preprocessor adjustment 
     * @return amount the offset has been adjusted by
     */
	public int getOffsetAdjustment(Integer offset);

	/**
     * Add and update a preprocessor offset adjustment
     * 
     * @param offset offset excl. preprocessor adjustment 
     * @param amount the offset has been adjusted by
     */
	public void addOffsetAdjustment(Integer offset, Integer amount);

	/**
	 * Get the integer representation of the current minimum dLevel used by classes
	 * 
	 * @return the min d level
	 */
	public int getDLevel();

	/**
	 * Get the last modification stamp of this compilation unit
	 * 
	 * @return the modification stamp
	 */
	public long getModificationStamp();

	/**
	 * Check if compilation unit has been synchronized (set modification stamp) or not
	 * 
	 * @return true if synchronized   
	 */
	public boolean isSynchronized();

    /**
     * Lacks the public modifier used by its neighbours. Every interface method is implicitly
     * public and abstract, though, so implementations must still declare it public. The primitive
     * boolean result has no third state for an unknown answer.
     */
    boolean includesExpanded();

	/**
	 * @return the preprocessor block
	 */
	public PreprocessorBlock getPPBlock();

	/**
	 * Returns the enumerator items of the unit, the EnumeratorItem nodes that ASTVisitor also
	 * reaches through its own hooks. The enclosing enum is available from getEnumDeclaration and
	 * getEnumName.
	 */
	public List<EnumeratorItem> getEnumItems();

}
