package com.daltelin.pdt.core.ast.model;

/**
 * The context a source is parsed in (its propath).
 */
public interface IASTContext {
}
