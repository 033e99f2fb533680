package com.daltelin.core.metadata;

import org.eclipse.swt.graphics.Image;

/**
 * Enables access to the description of a code element. The description includes a image shown in a tooltip,
 * a short description containing the name and the type, and a full description.
 */
public interface IElementDescriptor
{ 
  /** 
   * Returns the descriptor.
   * 
   * @return String
   */
  public String getLabel();
  
  /** 
   * Returns the full descriptor.
   * 
   * @return String
   */
  public String getFullDescription();
  
  /**
   * Retrieves the Image assigned to the code element.
   * @return Image
   */
  public Image getImage(); 
}
