package com.daltelin.core.metadata;

/**
 * Defines a subfolder that contains class files.
 */
public interface ICodeFolderInfo extends ICodeElementInfo {
   
   /**
    * Returns true if package folder else return false
    * @return boolean
    */
   public boolean isClassPackage();
   
   /**
    * Returns the folder name.
    */
   public String getName();
   /**
    * Returns the folder fully qualified name.
    */   
   public String getFullName();
   /**
    * Returns the library.
    */
   public ILibraryInfo getLibrary();
}
