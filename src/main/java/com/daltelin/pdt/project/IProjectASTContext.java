/*
 * An AST context that can also return its OpenEdge project.
 */
package com.daltelin.pdt.project;

import com.daltelin.pdt.core.ast.model.IASTContext;

public interface IProjectASTContext extends IASTContext {

    IOpenEdgeProject getOpenEdgeProject();
    
}
