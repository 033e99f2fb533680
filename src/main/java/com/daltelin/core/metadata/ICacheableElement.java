package com.daltelin.core.metadata;

/**
 * Enables the ability to access modification information in a cache.
 */
public interface ICacheableElement {  
  /**
   * Returns the modification stamp.
   * @return long
   */
  public long getModificationStamp();
  /**
   * Specifies if the file was modified.
   * @return boolean
   */
  public boolean isModified();  
  /**
   * Sets the modified status.
   * @param modified
   */
  public void setModified(boolean modified);
  /**
   * Updates the modification stamp.
   */
  public void updateModificationStamp();
  /**
   * Returns the full path.
   * @return String
   */
  public String getFullPath();
  /**
   * Specifies if the model was fully built (all AST objects were added).
   * @return boolean
   */
  public boolean isCompletelyBuilt();
  
  /**
   * Set whether the container is fully built.
   * @param completelyBuilt
   */
  public void setCompletelyBuilt(boolean completelyBuilt);
}
