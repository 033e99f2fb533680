package com.daltelin.core.metadata;

/**
 * Defines a code element.
 */
public interface ICodeElementInfo extends IOpenEdgeElement {
   /**
    * Returns the parent element.
    * 
    * @return ICodeElementInfo
    */
   public ICodeElementInfo getParent();

   /**
    * Returns the ancestor element.
    * 
    * @param ancestorGeneration
    *           distance from the parent to the ancestor
    * @return ICodeElementInfo
    */
   public ICodeElementInfo getAncestor(int ancestorGeneration);

   /**
    * Returns the ancestor element folder.
    * 
    * @return ICodeFolderInfo
    */
   public ICodeFolderInfo getCodeFolder();
   
   /**
    * Returns the ancestor code container.
    * 
    * @return ICodeContainerInfo
    */
   public ICodeContainerInfo getCodeContainer();   
   
   /**
    * Returns the description.
    * 
    * @return IElementDescriptor
    */
   public IElementDescriptor getDescription();
}
