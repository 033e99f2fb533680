package com.daltelin.pdt.core.ast.model;

/**
 * A temp-table field declaration.
 */
public interface IField extends ISymbolDeclaration {
}
