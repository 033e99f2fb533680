package com.daltelin.core.metadata;

import java.io.Serializable;
import java.util.List;

/**
 * Represents an ABL data type.
 */
public interface IDataType extends Serializable {   
   /**
    * Value of extent for indefinite extent.
    */
   public static final int INDEFINITE_EXTENT = -1;
   
   /**
    * Value of extent for scalar.
    */
   public static final int EXTENT_NONE = 0;
   
   /**
    * Value of extent for internal use for indefinite extent.
    */
   public static final int INTERNAL_INDEFINITE_EXTENT = (Short.MAX_VALUE + 2);
   /**
    * Returns the data type name.
    * 
    * @return String
    */
   public String getDataTypeName();
   
   /**
    * Provides an indication whether the data type is scalar or extent. In the case
    * of an extent, the scalar type corresponding to a single element can be
    * obtained calling {@linkplain #getScalarTypeName()}.
    */
   public boolean isScalar();
   
   /**
    * Returns the data type of a single element (scalar) for an extent data type.
    * 
    * @return IDataType
    */
   public IDataType getScalarTypeName();
   
   /**
    * Returns the class corresponding to this data type.
    * 
    * @return ITypeInfo
    */
   public ITypeInfo getObjectType();
   
   /**
    * Returns the .NET equivalent type of this data type.
    * 
    * @return IDataType
    */
   public IDataType getCLRType();
   
   /**
    * Indicates whether this data type has children data types.
    * 
    * @return boolean
    */
   public boolean hasChildren();
   
   /**
    * Returns the data type children, if any.
    * 
    * @return List of IDataType
    */
   public List<IDataType> getChildren();
   
   /**
    * Returns actual .NET data type name this is mapped to.
    * 
    * @return String
    */
   public String getDotNetName();

   /**
    * Used for generics to retieve the base type for this data type
    * 
    * @return String
    */
   public String getBaseTypeName();

   /**
    * Returns TRUE if the data type name is included inside other data type
    * name.
    * 
    * @return boolean
    */
   public boolean isInnerTypeName();

   /**
    * Returns the data type name for the outer class
    * 
    * @return IDataType
    */
   public IDataType getOuterTypeName();

   /**
    * Returns the data type name for the inner class
    * 
    * @return IDataType
    */
   public IDataType getInnerTypeName();

   /**
    * Returns the generic arguments datatype names list
    * applies to .Net only
    * represents DOTNET class.
    * 
    * @return String
    */
   public String getGenericTypeName( );
   
   /**
    * Returns the generic argument types, if any.
    * 
    * @return List of IDataType
    */
   public List<IDataType> getTypeArguments();
   
   /**
    * Returns the data type's ABL name, qualified or not
    * 
    * @return String
    */
   public String getABLName(boolean qualified);  
   
   /**
    * Returns the default value for the data type.
    * 
    * @return Object
    */
   public Object getDefaultValue();

}
