package com.daltelin.core.metadata;

/**
 * Defines a frame widget.
 */
public interface IFrameInfo extends IMemberInfo {
}
