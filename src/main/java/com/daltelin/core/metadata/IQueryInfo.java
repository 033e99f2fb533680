package com.daltelin.core.metadata;

/**
 * Defines a query.
 */
public interface IQueryInfo extends IMemberInfo {
}
