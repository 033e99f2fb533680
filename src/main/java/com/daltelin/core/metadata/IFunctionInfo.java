package com.daltelin.core.metadata;

/**
 * Defines a function.
 * 
 */
public interface IFunctionInfo extends IMemberInfo { 
  /**
   * Specifies if the element is a prototype.
   * 
   * @return boolean
   */
  public boolean isProtoType();

  /**
   * Returns a list of parameters.
   * 
   * @return IParameterInfo[] 
   */
  public IParameterInfo[] getParameters();  

  /**
   * Returns the return type.
   * 
   * @return IReturnValueInfo
   */
  public IReturnValueInfo getReturnType();
}
