package com.daltelin.core.metadata;

/**
 * Defines a handle attribute.
 */
public interface IAttributeInfo extends ICodeElementInfo {
   /**
    * Returns the name of the handle attribute.
    */
   public String getAttributeName();

   /**
    * Returns the type of the handle attribute.
    */
   public IDataType getDataType();

   /**
    * Whether this handle attribute can only be read.
    */
   public boolean isReadOnly();
}
