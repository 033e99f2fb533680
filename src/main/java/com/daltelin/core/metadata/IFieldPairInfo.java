package com.daltelin.core.metadata;

/**
 * Defines the fields used for joining two buffers. 
 */
public interface IFieldPairInfo extends ICodeElementInfo {
   public IColumnInfo getParentField();
   public String getParentFieldName();
   public IColumnInfo getChildField();
   public String getChildFieldName();
   
   /**
    * Each side's SerName, reported separately from its field name.
    */
   public String getParentFieldSerName();
   public String getChildFieldSerName();
}
