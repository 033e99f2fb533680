package com.daltelin.core.metadata;

/**
 * Defines a trigger.
 */
public interface ITriggerInfo extends IMemberInfo {
}
