/*
 * The model of a project's types and procedures. It looks entries up by full name, by name
 * relative to a base path, by absolute path, or by source prefix. It lists packages and procedure
 * folders and creates type or procedure entries from a parsed compilation unit and path. It also
 * reports its libraries and whether it is still building.
 */
package com.daltelin.core.metadata;

import com.daltelin.pdt.core.ast.model.ICompilationUnit;

import java.util.List;

import org.eclipse.core.runtime.IPath;

public interface ICodeModel extends ICodeElementInfo {
   // Classes
   public ITypeInfo getType(String name, String basePath);
   public ITypeInfo getTypeForAbsolutePath(String absolutePath);
   public ITypeInfo getType(String fullName);
   public List<ITypeInfo> getAllTypes();
   public List<ITypeInfo> getTypesFromOTM();
   public List<ITypeInfo> findAllTypes(String sourcePrefix);
   public List<ITypeInfo> findAllOTMTypes(String sourcePrefix);
   public List<ITypeInfo> findTypes(String sourcePrefix);
   /**
    * This lookup also takes the compilation unit the name appears in, beside the plain full-name
    * form above.
    */
   public ITypeInfo getType(String fullName, ICompilationUnit compilationUnit);
   public List<IPackageInfo> getPackages();
   public List<IPackageInfo> findPackages(String sourcePrefix);
   public List<IPackageInfo> findOTMPackages(String sourcePrefix);
   
   
   // Procedures
   public IProcedureInfo getProcedure(String name, String basePath);
   public IProcedureInfo getProcedureForAbsolutePath(String absolutePath);
   public IProcedureInfo getProcedure(String name);
   public List<IProcedureInfo> getAllProcedures();
   public List<IProcedureInfo> findProcedures(String sourcePrefix);
   public List<IProcedureFolderInfo> getProcedureFolders();
   public List<IProcedureFolderInfo> findProcedureFolders(String sourcePrefix);
   // Other
   public boolean typeExists(String fullPath);
   public boolean isABLType(ITypeInfo type);
   public boolean isModelBuilding();
   public ILibraryInfo[] getLibraries();
   
   /**
    * These two build a model entry from a parsed compilation unit and the file path, one as a type
    * and one as a procedure.
    */
   public ITypeInfo createType(ICompilationUnit compilationUnit, IPath typePath);
   public IProcedureInfo createProcedure(ICompilationUnit compilationUnit, IPath procedurePath);
   /**
    * Return all type that satisfies the sourceprefix 
    * @param sourcePrefix
    * @return List of ITypeInfo
    */
   public List<ITypeInfo> findOOTypes(String sourcePrefix);
   
}
