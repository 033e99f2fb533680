package com.daltelin.pdt.core.ast.visitor;

import com.daltelin.pdt.core.ast.Annotation;
import com.daltelin.pdt.core.ast.ArgumentDeclaration;
import com.daltelin.pdt.core.ast.ArgumentList;
import com.daltelin.pdt.core.ast.AssignTarget;
import com.daltelin.pdt.core.ast.Assignment;
import com.daltelin.pdt.core.ast.BlockLabel;
import com.daltelin.pdt.core.ast.BlockStatement;
import com.daltelin.pdt.core.ast.BufferDeclaration;
import com.daltelin.pdt.core.ast.Cast;
import com.daltelin.pdt.core.ast.ConstructorDeclaration;
import com.daltelin.pdt.core.ast.DatasetDeclaration;
import com.daltelin.pdt.core.ast.DatasourceDeclaration;
import com.daltelin.pdt.core.ast.DestructorDeclaration;
import com.daltelin.pdt.core.ast.EnumDeclaration;
import com.daltelin.pdt.core.ast.EnumeratorDeclaration;
import com.daltelin.pdt.core.ast.EnumeratorItem;
import com.daltelin.pdt.core.ast.EventDeclaration;
import com.daltelin.pdt.core.ast.EventList;
import com.daltelin.pdt.core.ast.EventWidgetPair;
import com.daltelin.pdt.core.ast.Expression;
import com.daltelin.pdt.core.ast.FieldDeclaration;
import com.daltelin.pdt.core.ast.FieldStatement;
import com.daltelin.pdt.core.ast.FileName;
import com.daltelin.pdt.core.ast.FrameField;
import com.daltelin.pdt.core.ast.FunctionDeclaration;
import com.daltelin.pdt.core.ast.Identifier;
import com.daltelin.pdt.core.ast.IncludeReference;
import com.daltelin.pdt.core.ast.IndexDeclaration;
import com.daltelin.pdt.core.ast.LabelReference;
import com.daltelin.pdt.core.ast.MethodCall;
import com.daltelin.pdt.core.ast.MethodDeclaration;
import com.daltelin.pdt.core.ast.NewInstance;
import com.daltelin.pdt.core.ast.Parameter;
import com.daltelin.pdt.core.ast.ParameterDeclaration;
import com.daltelin.pdt.core.ast.ParameterList;
import com.daltelin.pdt.core.ast.PreprocessorReference;
import com.daltelin.pdt.core.ast.PreprocessorStatement;
import com.daltelin.pdt.core.ast.ProcedureDeclaration;
import com.daltelin.pdt.core.ast.ProcedureName;
import com.daltelin.pdt.core.ast.ProgramName;
import com.daltelin.pdt.core.ast.PropertyDeclaration;
import com.daltelin.pdt.core.ast.PropertyMethod;
import com.daltelin.pdt.core.ast.QualifiedReference;
import com.daltelin.pdt.core.ast.QueryDeclaration;
import com.daltelin.pdt.core.ast.RunStatement;
import com.daltelin.pdt.core.ast.SchemaReference;
import com.daltelin.pdt.core.ast.SimpleToken;
import com.daltelin.pdt.core.ast.StreamDeclaration;
import com.daltelin.pdt.core.ast.TableName;
import com.daltelin.pdt.core.ast.TemptableDeclaration;
import com.daltelin.pdt.core.ast.TriggerBlock;
import com.daltelin.pdt.core.ast.TriggerPhrase;
import com.daltelin.pdt.core.ast.TypeDeclaration;
import com.daltelin.pdt.core.ast.TypeName;
import com.daltelin.pdt.core.ast.UIDeclaration;
import com.daltelin.pdt.core.ast.UsingDeclaration;
import com.daltelin.pdt.core.ast.VariableDeclarationStatement;
import com.daltelin.pdt.core.ast.ViewOptions;
import com.daltelin.pdt.core.ast.Widget;
import com.daltelin.pdt.core.ast.WidgetList;
import com.daltelin.pdt.core.ast.internal.CompilationUnit;
import com.daltelin.pdt.core.ast.model.IField;
import com.daltelin.pdt.core.ast.model.IStatement;
import com.daltelin.pdt.core.ast.model.ISymbolDeclaration;

/**
 * This class is the base class of all AST visitors that can visit the open edge
 * AST tree of the procedure unit. It provides hooks for both pre- and
 * post-visit operations.
 * 
 */
public abstract class ASTVisitor 
{
	/**
	 * Marked true if we don't want to visit more nodes
	 */
	public boolean done = false;

	/**
	 * Pre-visit function for CompilationUnit node. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( CompilationUnit node ) {
		// Every hook in this class defaults to true. A subclass therefore only overrides the node
		// types it cares about, and all other nodes keep being traversed.
		return true;
	}
	
	/**
	 * Pre-visit function for Cast node. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return false if you dont
	 */
	public boolean preVisit( Cast node ) {
		// Cast has all three hooks: preVisit, visit and postVisit. Overriding one of them leaves
		// the other two returning true.
		return true;
	}

	/**
	 * Pre-visit function for Procedure declaration nodes. The pre-visit of a
	 * node is called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( ProcedureDeclaration node ) {
		return true;
	}

	
	/**
	 * Pre-visit function for Function declaration nodes. The pre-visit of a
	 * node is called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return false if you dont
	 */
	public boolean preVisit( FunctionDeclaration node ) {
		return true;
	}

	/**
	 * Pre-visit function for Method declaration nodes. The pre-visit of a
	 * node is called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( MethodDeclaration node ) {
		return true;
	}

	/**
	 * Pre-visit function for Property method nodes. The pre-visit of a
	 * node is called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( PropertyMethod node ) {
		return true;
	}
	
	/**
	 * Pre-visit function for Constructor declaration nodes. The pre-visit of a
	 * node is called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( ConstructorDeclaration node ) {
		return true;
	}

	/**
	 * Pre-visit function for Destructor declaration nodes. The pre-visit of a
	 * node is called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( DestructorDeclaration node ) {
		return true;
	}

	/**
	 * Pre-visit function for TypeDeclaration nodes. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return false if you don't
	 */
	public boolean preVisit( TypeDeclaration node ) {
		// TypeDeclaration also has visit and postVisit hooks. Returning false here only concerns
		// descending into this declaration's children.
		return true;
	}

	/**
	 * Visit function for TempTableDeclaration nodes. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return false if you don't
	 */
	public boolean preVisit( TemptableDeclaration node ) {
		return true;
	}
	
	/**
	 * Visit function for FieldDeclaration nodes. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return false if you don't
	 */
	public boolean preVisit( FieldDeclaration node ) {
		return true;
	}

	/**
	 * Visit a VariableDeclarationStatement node
	 * 
	 * @param node
	 *            - The node to be visited
	 * @return true if the children of the node have to be visited
	 */
	public boolean preVisit( VariableDeclarationStatement node ) {
		// This hook uses the same contract as the older-styled pre-visit hooks: true to descend
		// into the children, false to skip them.
		return true;
	}

	/**
	 * Visit EventDeclaration node
	 * 
	 * @param node
	 *            - The node to be visited
	 * @return true if the children of the node have to be visited
	 */
	public boolean preVisit( EventDeclaration node ) {
		return true;
	}
	
	/**
	 * Visit an Expression node
	 * @param node to visit
	 * @return true if the children of the node have to be visited
	 */
	public boolean preVisit( Expression node ){
		// Expression has a preVisit, a visit and a postVisit hook. Each keeps its own default, so
		// overriding preVisit alone does not change what visit returns.
		return true;
	}

	/**
	 * Visit index declaration
	 * @param node to visit
	 * @return true if the children of the node have to be visited
	 */
	public boolean preVisit( IndexDeclaration node ) {
		return true;
	}
	
	/**
	 * Pre-visit function for ProperyDeclaration nodes. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( PropertyDeclaration node ) {
		return true;
	}

	/**
	 * Visit function for BlockStatement nodes. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( BlockStatement node ) {
		return true;
	}

	/**
	 * Visit function for ParameterDeclaration nodes. The pre-visit of a node is
	 * called before any of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need to go to the children of this node,
	 *         return fale if you dont
	 */
	public boolean preVisit( ParameterDeclaration node ) {
		return true;
	}

	/**
	 * Visit a buffer declaration (for dynamic temp-table buffer)
	 * 
	 * @param node
	 *            node to visit
	 * @return true if children should be visited
	 */
	public boolean preVisit( BufferDeclaration node ) {
		return true;
	}

	/**
	 * Visit a dataset declaration
	 * 
	 * @param node
	 *            node to visit
	 * @return true if children should be visited
	 */
	public boolean preVisit( DatasetDeclaration node ) {
		return true;
	}
	
	/**
	 * Undocumented, but it follows the preVisit contract above: true descends into the stream
	 * declaration's children, false skips them.
	 */
	public boolean preVisit( StreamDeclaration node ) {
		return true;
	}
	
	/**
	 * The default true descends into the children of a UI declaration. UIDeclaration also has
	 * visit and postVisit hooks further down.
	 */
	public boolean preVisit( UIDeclaration node ) {
		return true;
	}

	/**
	 * Visit a message or frame label block
	 * 
	 * @param node
	 *            node to visit
	 * @return true if children should be visited
	 */
	public boolean preVisit( TriggerBlock node ) {
		return true;
	}

	/**
	 * Visit a trigger phrase 
	 * 
	 * @param node
	 *            node to visit
	 * @return true if children should be visited
	 */
	public boolean preVisit( TriggerPhrase node ) {
		return true;
	}

	/**
	 * FieldStatement has preVisit, postVisit and visit hooks. This one follows the preVisit
	 * contract: true to go to the children.
	 */
	public boolean preVisit( FieldStatement node ) {
		return true;
	}

	/**
	 * For a RUN statement the default true descends into its children. An override returning false
	 * skips only this statement's subtree.
	 */
	public boolean preVisit( RunStatement node ) {
		return true;
	}

	/**
	 * PreprocessorStatement has all three hooks, unlike PreprocessorReference, which has only a
	 * visit hook.
	 */
	public boolean preVisit( PreprocessorStatement node ) {
		return true;
	}

	/**
	 * The parameter is named decl here, unlike its neighbours. Overriding in Java matches on
	 * parameter types, never on names, so subclasses may name it freely.
	 */
	public boolean preVisit( QueryDeclaration decl ) {
		return true;
	}
	
	/**
	 * Annotation also has visit and postVisit hooks. The default true descends into the
	 * annotation's children.
	 */
	public boolean preVisit( Annotation decl ) {
		return true;
	}

    /**
     * Enum declarations, enumerator declarations and enumerator items each have their own hooks.
     * Overriding the enum hook does not affect how its items are handled.
     */
    public boolean preVisit( EnumDeclaration node ) {
        return true;
    }

    /**
     * Same preVisit contract as above, applied to the enumerator declaration node.
     */
    public boolean preVisit( EnumeratorDeclaration node ) {
        return true;
    }

    /**
     * Same preVisit contract as above, applied to each single enumerator item.
     */
    public boolean preVisit( EnumeratorItem node ) {
        return true;
    }
	
    /**
	 * Post-visit fucntion for CompilationUnit node. The post-visit of a node is
	 * called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( CompilationUnit node ) {
		// Post-visits run after all children of the node have been visited. For the compilation
		// unit, this means after every child of the unit.
		return true;
	}

	/**
	 * Post-visit fucntion for Cast node. The post-visit of a node is
	 * called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( Cast node ) {
		// The default true keeps the visiting going after a Cast subtree has been handled.
		return true;
	}

	/**
	 * Post-visit fucntion for Constructor declration node. The post-visit of a
	 * node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( ConstructorDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit fucntion for Destructor declration node. The post-visit of a
	 * node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( DestructorDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit fucntion for Procedure declration node. The post-visit of a
	 * node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( ProcedureDeclaration node ) {
		return true;
	}


	/**
	 * Post-visit fucntion for Function declration node. The post-visit of a
	 * node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( FunctionDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit fucntion for Method declration node. The post-visit of a
	 * node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( MethodDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit fucntion for Property method node. The post-visit of a
	 * node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( PropertyMethod node ) {
		return true;
	}
	
	/**
	 * Post-visit function for TypeDeclaration node. The post-visit of a node is
	 * called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( TypeDeclaration node ) {
		// Post-visit counterpart of preVisit(TypeDeclaration). Subclasses can use it to undo state
		// set when entering the type.
		return true;
	}

	/**
	 * Post-visit function for TemptableDeclaration node. The post-visit of a node is
	 * called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( TemptableDeclaration node ) {
		return true;
	}
	
	/**
	 * Post-visit function for FieldDeclaration node. The post-visit of a node is
	 * called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( FieldDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit function for VariableDeclarationStatement node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( VariableDeclarationStatement node ) {
		return true;
	}

	/**
	 * Post-visit function for EventDeclaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( EventDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit an Expression node
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * @return true if the visiting has to continue
	 */
	public boolean postVisit( Expression node ){
		// The default true keeps the visiting going once the expression's children are done.
		return true;
	}

	/**
	 * Undocumented sibling of the other postVisit hooks. True lets the visiting continue, false
	 * asks it to stop.
	 */
	public boolean postVisit( IndexDeclaration node ) {
		return true;
	}
	
	/**
	 * Post-visit function for PropertyDeclaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting ro continue, return false
	 *         if you don't
	 */
	public boolean postVisit( PropertyDeclaration node ) {
		return true;
	}
	
	/**
	 * Post-visit function for BlockStatement node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( BlockStatement node ) {
		return true;
	}

	/**
	 * Post-visit function for ParameterDeclaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( ParameterDeclaration node ) {
		return true;
	}
	
	/**
	 * Post-visit function for buffer declaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( BufferDeclaration node ) {
		return true;
	}

	/**
	 * Post-visit function for dataset declaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( DatasetDeclaration node ) {
		return true;
	}
	
	/**
	 * Post-visit function for StreamDeclaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( StreamDeclaration node ) {
		// StreamDeclaration has hooks in all three groups: pre-visit, post-visit and visit.
		return true;
	}
	
	/**
	 * Post-visit function for UIDeclaration node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( UIDeclaration node ) {
		return true;
	}
	
	/**
	 * Post-visit function for TriggerBlock nodes. The post-visit of a node is
	 * called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( TriggerBlock node ) {
		return true;
	}

	/**
	 * Post-visit function for trigger phrase node. The post-visit
	 * of a node is called after all of its children have been visited.
	 * 
	 * @param node
	 *            - The node to be post-visited.
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean postVisit( TriggerPhrase node ) {
		return true;
	}
	
	/**
	 * Undocumented post-visit hook for FieldStatement. The default true lets the visiting
	 * continue.
	 */
	public boolean postVisit( FieldStatement node ) {
		return true;
	}

	/**
	 * Undocumented post-visit hook for RunStatement. The default true lets the visiting continue.
	 */
	public boolean postVisit( RunStatement node ) {
		return true;
	}
	
	/**
	 * Undocumented post-visit hook for PreprocessorStatement. The default true lets the visiting
	 * continue.
	 */
	public boolean postVisit( PreprocessorStatement node ) {
		return true;
	}
	
	/**
	 * Post-visit counterpart of preVisit(QueryDeclaration). Here the parameter is named node,
	 * which makes no difference to overriding.
	 */
	public boolean postVisit( QueryDeclaration node ) {
		return true;
	}
	
	/**
	 * Undocumented post-visit hook for Annotation. The default true lets the visiting continue.
	 */
	public boolean postVisit( Annotation node ) {
		return true;
	}
	
    /**
     * Post-visit hook for the enum declaration. It is separate from the enumerator declaration and
     * item hooks below.
     */
    public boolean postVisit( EnumDeclaration node ) {
        return true;
    }

    /**
     * Post-visit hook for the enumerator declaration. It keeps the default true.
     */
    public boolean postVisit( EnumeratorDeclaration node ) {
        return true;
    }

    /**
     * Post-visit hook for a single enumerator item. It keeps the default true.
     */
    public boolean postVisit( EnumeratorItem node ) {
        return true;
    }
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( CompilationUnit node ) {
		// The visit hooks form a third group next to preVisit and postVisit. Their contract is
		// whether the visiting continues.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ConstructorDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( Cast node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( TypeName node ) {
			// TypeName has only this visit hook, with no preVisit or postVisit pair.
			// UsingReferenceVisitor overrides it to collect referenced type names.
			return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( Annotation node ) {
		return true;
	}
	

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ArgumentDeclaration node ) {
		// ArgumentDeclaration has only a visit hook in this class.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ArgumentList node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( BufferDeclaration node ) {
		return true;
	}
	
	/**
	 * Undocumented visit hook for DatasetDeclaration. It follows the visit contract: true lets the
	 * visiting continue.
	 */
	public boolean visit( DatasetDeclaration node ) {
		return true;
	}

	/**
	 * DatasourceDeclaration has only a visit hook here, with no preVisit or postVisit.
	 */
	public boolean visit( DatasourceDeclaration node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( DestructorDeclaration node ) {
		return true;
	}

    /**
	 * Visit an Expression node
	 * 
	 * @param node
	 *            - The node to be visited
	 * @return true if the children of the node have to be visited
	 */
	public boolean visit( Expression node ){
		// Unlike most visit hooks, the doc for this one frames the result as whether the children
		// of the node are visited.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( EventList node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( EventWidgetPair node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( FileName node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( FieldDeclaration node ) {
		return true;
	}

    /**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( FunctionDeclaration node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( IncludeReference node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( Identifier node ) {
		// Identifier has only a visit hook. Subclasses needing an identifier's declaration must
		// work from this single call.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( MethodDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( PropertyMethod node ) {
		return true;
	}

	
	/**
     * 
     * @param node
     *            - The node to be visited
     * 
     * @return - return true if you need the visiting to continue, return false
     *         if you don't
     */
    public boolean visit( MethodCall node ) {
        // MethodCall has only a visit hook. UsingReferenceVisitor checks for a MethodCall parent
        // instead of overriding it.
        return true;
    }

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( com.daltelin.pdt.core.ast.Number node ) {
		// Written fully qualified because, without an import, the simple name Number would mean
		// java.lang.Number.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( Parameter node ) {
		// Parameter has only a visit hook. UsingReferenceVisitor overrides it to collect class
		// names used as arguments.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ParameterDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ParameterList node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( PreprocessorReference node ) {
		return true;
	}
	
	/**
	 * Undocumented visit hook for PreprocessorStatement, next to its preVisit and postVisit hooks
	 * above.
	 */
	public boolean visit( PreprocessorStatement node ) {
		return true;
	}
	

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ProcedureDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ProcedureName node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ProgramName node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( PropertyDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( SchemaReference node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( QueryDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( RunStatement node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( SimpleToken node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( StreamDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( TableName node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( TemptableDeclaration node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( TriggerBlock node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( TriggerPhrase node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( TypeDeclaration node ) {
		return true;
	}
	
    /**
     * @param node
     * 
     * @return - return true if you need the visiting to continue, return false
     *         if you don't
     */
	public boolean visit( UIDeclaration node ) {
        // UIDeclaration in the visit group. The default true lets the visiting continue.
        return true;
    }
    
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( Widget node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( UsingDeclaration node ) {
		// UsingDeclaration has only a visit hook. UsingReferenceVisitor overrides it to record
		// each using in visit order.
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( VariableDeclarationStatement node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ViewOptions node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( WidgetList node ) {
		return true;
	}
	
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( Assignment node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( AssignTarget node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( NewInstance node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( IField node ) {
		// Overloads taking interfaces are chosen by the static type at the call site. A node
		// passed as a concrete class that has its own overload picks that one instead.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( ISymbolDeclaration node ) {
		// Same overload rule applies here: this hook is only reached when the argument's static
		// type is ISymbolDeclaration rather than a concrete declaration class.
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( IStatement node ) {
		// Same overload rule applies here: this hook is only reached when the argument's static
		// type is IStatement.
		return true;
	}
	
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( EventDeclaration node ) {
		return true;
	}
	
	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( FrameField node ) {
		return true;
	}

	/**
	 * 
	 * @param node
	 *            - The node to be visited
	 * 
	 * @return - return true if you need the visiting to continue, return false
	 *         if you don't
	 */
	public boolean visit( IndexDeclaration node ) {
		return true;
	}
	
	/**
	 * Undocumented visit hook for FieldStatement. The default true lets the visiting continue.
	 */
	public boolean visit( FieldStatement node ) {
		return true;
	}
	
	/**
	 * QualifiedReference has only a visit hook. UsingReferenceVisitor overrides it for dotted
	 * names.
	 */
	public boolean visit( QualifiedReference node ) {
		return true;
	}

	/**
	 * BlockLabel has only a visit hook. It keeps the default true.
	 */
	public boolean visit( BlockLabel node ) {
		return true;
	}
	
	/**
	 * LabelReference has only a visit hook. It keeps the default true.
	 */
	public boolean visit( LabelReference node ) {
		return true;
	}

    /**
     * Visit hook for the enum declaration. It keeps the default true.
     */
    public boolean visit( EnumDeclaration node ) {
        return true;
    }

    /**
     * Visit hook for the enumerator declaration. It keeps the default true.
     */
    public boolean visit( EnumeratorDeclaration node ) {
        return true;
    }

    /**
     * Visit hook for a single enumerator item. It keeps the default true.
     */
    public boolean visit( EnumeratorItem node ) {
        return true;
    }
}
