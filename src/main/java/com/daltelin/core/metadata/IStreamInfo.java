package com.daltelin.core.metadata;

/**
 * Defines a stream.
 */
public interface IStreamInfo extends IMemberInfo {
}
