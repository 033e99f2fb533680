/*
 * An event, modelled as a method with signature and delegate flags and a delegate data type.
 */
package com.daltelin.core.metadata;

/**
 * Defines an event.
 */
public interface IEventInfo extends IMethodInfo {
   public boolean isSignature();
   public boolean isDelegate();
   public IDataType getDelegateDataType();
}
