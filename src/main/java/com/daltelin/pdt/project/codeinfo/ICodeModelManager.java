package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;

import org.eclipse.core.runtime.IPath;

public interface ICodeModelManager
{   
    /**
     * Adds listener to the model
     * 
     * @param pListener
     *            instance of the model listener
     */
    void addCodeModelListener(ICodeModelListener pListener);

    /**
     * Removes listener from the model
     * 
     * @param pListener
     *            instance of the model listener
     */
    void removeCodeModelListener(ICodeModelListener pListener);
    
    /**
     * isStartupBuild is a boxed Boolean, so null can be passed.
     */
    ICodeContainerInfo getAstCodeContainer(String astFile, Boolean isStartupBuild);
    
    boolean isOpenInEditor(String resAbsLocObj);
    
    /**
     * Get libraries
     * @param ctx
     * @return list of library elements
     */
    ILibraryInfo[] getLibraries(ICodeModelContext ctx);
    
    /**
     * Name-based lookups with no context argument, unlike getLibraries and getLibrary.
     */
    IProcedureInfo getExternalProcedure(String referFileName);
    ITypeInfo getExternalType(String name);
    
    ILibraryInfo getLibrary(ICodeModelContext ctx, IPath targetpath);
    
    boolean isModelBuilding();
    
    CodeModelCacheManager getCodeModelCache();
    
    /**
     * CodeModelBuilder uses these two accessors to read all library infos and to reach the build
     * thread.
     */
    CodeModelPathLibraryinfoManager getCodeModelPathLibraryinfoManager();
    
    CodeModelBuildManager getCodeModelBuildManager();    
}
