package com.daltelin.core.metadata;

/**
 * Defines a temp-table.
 */
public interface ITempTableInfo extends ITableInfo, IMemberInfo {
}
