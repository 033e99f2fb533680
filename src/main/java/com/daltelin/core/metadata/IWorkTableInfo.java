package com.daltelin.core.metadata;

/**
 * Defines a work-table.
 */
public interface IWorkTableInfo extends ITempTableInfo {
}
