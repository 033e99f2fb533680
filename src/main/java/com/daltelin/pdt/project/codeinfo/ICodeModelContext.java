package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeModel;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.core.runtime.IDatabaseSchemaReference;
import com.daltelin.core.runtime.IPropath;

import org.eclipse.core.runtime.IPath;

/**
 *
 * ICodeModelContext is the interface that contains
 * General information about the Code Model Environment data
 */
public interface ICodeModelContext
{
    /**
     * Return the Name
     * @return 
     */
    String getName();

    /**
     * Return the Location in File system
     * @return 
     */
    IPath getLocation();

    /**
     * Return  the code model
     * @return 
     */
    ICodeModel getCodeModel();

    /**
     * Return  the schema
     * @return
     */
    IDatabaseSchemaReference[] getDatabaseSchemaReferences();

    /**
     * Return the propath
     * @return
     */
    IPropath getPropath();

    /**
     * Return ILibraryInfo[]
     * @param parent
     * @return
     */
    ILibraryInfo[] getLibraries(ICodeModelContext parent);   

    /**
     * Return ILibraryInfo
     * @param parent
     * @param path
     * @return
     */
    ILibraryInfo getLibrary(ICodeModelContext parent, IPath path);
 
    /**
     * Return IProcedureInfo
     * @param name
     * @return
     */
    IProcedureInfo getExternalProcedure(String name); 

    /**
     * Return ITypeInfo
     * @param name
     * @return
     */
    ITypeInfo getExternalType(String name);

    /**
     * Return true if a Code Model Build is in process
     * @return
     */
    boolean isModelBuilding();      
 
    /**
     * Cache manager for this context; ICodeModelManager exposes an accessor of the same type.
     */
    CodeModelCacheManager getCodeModelCache(); 
}
