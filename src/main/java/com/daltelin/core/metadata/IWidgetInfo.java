package com.daltelin.core.metadata;

/**
 * Defines a widget.
 */
public interface IWidgetInfo extends IMemberInfo {
}
