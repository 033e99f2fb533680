/*
 * Adds and removes code containers in the code model's libraries as files and folders appear or
 * disappear. Library lookups go through the CodeModelPathLibraryinfoManager taken from the manager
 * given to the constructor, while CodeReaderUtil builds containers and merges them into those
 * libraries. Both add methods set the model-building flag and reset it in a finally block, so it
 * is cleared even when reading fails; reader errors are logged and give null. Removal works
 * library by library, and folder removal also evicts the removed containers from the code model
 * cache.
 */
package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.project.IOpenEdgeProject;
import com.daltelin.pdt.project.IPropathHandler;
import com.daltelin.pdt.project.IPropathVariableManager;
import com.daltelin.pdt.project.OEProject;
import com.daltelin.pdt.project.OEProjectPlugin;
import com.daltelin.pdt.project.PropathEntry;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * This class handles the actual adding and removal of files and folders
 * to/from the libraries of the code model
 */

public class CodeModelAddRemoveManager
{
	/**
	 * The constructor casts its argument to CodeModelManager, so only that class (or a subclass)
	 * is accepted; any other ICodeModelManager throws ClassCastException.
	 */
	private final CodeModelManager mgr;	
	private final CodeModelPathLibraryinfoManager codeModelState;
	
	
	public CodeModelAddRemoveManager(ICodeModelManager codeModelManager)
	{
		// Fails the assertion on null before the cast is attempted.
		Assert.isNotNull(codeModelManager);
		mgr = (CodeModelManager)codeModelManager;
		codeModelState = codeModelManager.getCodeModelPathLibraryinfoManager();
	}

	/**
	 * AddFile To Library
	 * 
	 * @param resource
	 * @param checkForRcodePath
	 */
	protected ICodeElementInfo addFileToLibrary(IResource resource, boolean checkForRcodePath)
	{	
		try{
			ICodeContainerInfo info = null;
			mgr.setModelBuilding(true);
			// Copied into an ArrayList because entries are removed through iterators below; the
			// fixed-size list from Arrays.asList would throw UnsupportedOperationException on
			// remove.
			List<ILibraryInfo> libInfos = new ArrayList<ILibraryInfo>(Arrays.asList(codeModelState.getLibraries(resource)));
			if (libInfos != null && (libInfos.size() > 0))
			{
				// skip libraries that already use this r-file
				if (CodeReaderUtil.isRFileExtension(resource)){
					Iterator<ILibraryInfo> iter = libInfos.iterator();
					while(iter.hasNext()){
						LibraryInfo lInfo = (LibraryInfo)iter.next();
						if (lInfo != null && lInfo.isRFileAlreadyUsed(resource.getLocation()))
							iter.remove();
					}
				}
				
				// For a file sitting directly in one of its project's build folders, libraries
				// whose project list names that same project are dropped. For example, a library
				// used only by another project is kept and receives the file.
				if (isPresentInBinDirectory(resource)) 														
				{													
					IProject project = resource.getProject();

					Iterator<ILibraryInfo> iterator = libInfos.iterator();						
					while(iterator.hasNext())
					{
						ILibraryInfo iLibraryInfo = iterator.next();
						IPath libPath = iLibraryInfo.getFullIPath();
						String [] projects = codeModelState.getProjects(libPath);					
						boolean found = false;
					
						for (String projectName: projects)
						{
							if (projectName.equals(project.getName()))							
							{
								found = true;
								break;								
							}
						}
						
						if (found)
							iterator.remove();								
					}	

						//Add to the libraries that remain
					if (!libInfos.isEmpty())
					{
						// A container is built only if some library is left; otherwise info stays
						// null.
						info = CodeReaderUtil.getResourceCodeContainer(resource, checkForRcodePath);				
						if (info != null)
						{									
							CodeReaderUtil.updateCodeContainerToLibrary(info, libInfos.toArray(new ILibraryInfo[]{}), true);
						}
					}
					// Returns here so the general add below is not applied to files in a build
					// folder.
					return info;		
				}
			
				// Any other resource goes to every library left after the r-file filter.
				info = CodeReaderUtil.getResourceCodeContainer(resource, checkForRcodePath);
				if (info != null)
				{
					CodeReaderUtil.updateCodeContainerToLibrary(info, libInfos.toArray(new ILibraryInfo[]{}), true);
				}				
			}
			return info;
		}catch (CodeReaderException e){
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", e.getMessage(), 20040);
			return null;
		}
		finally{
			mgr.setModelBuilding(false);
		}
	}
		
	/**
	 * Resolves each "src" propath entry's build path, through getRealPath when the handler is also
	 * an IPropathVariableManager, and compares it with the resource's parent folder. Only the
	 * immediate parent counts, so a file in a subfolder of a build folder does not match; a
	 * resource outside any OpenEdge project gives false.
	 */
	private boolean isPresentInBinDirectory(IResource resource)
	{			
		boolean foundInBinDirectory = false;
		
		HashSet<IPath> buildDestinations = new HashSet<IPath>();
		
		IOpenEdgeProject project = OEProjectPlugin.getDefault().getOpenEdgeModel().getOpenEdgeProject(resource.getProject());
		
		if(project != null) {
			IPropathHandler propath =  ((OEProject)project).getPropathHandler();
			
			IPropathVariableManager varMgr = null;
			if(propath instanceof IPropathVariableManager) {
				varMgr =  (IPropathVariableManager)propath;
			}
			
			PropathEntry[] srcPropaths = propath.getPropathEntriesByKind("src");
			
			for (PropathEntry srcPropath: srcPropaths)
			{		
				IPath buildPath = null;
						
				String buildLocation = srcPropath.getBuild().getPath();
		
				if(varMgr != null) {
					buildPath = new Path(varMgr.getRealPath(buildLocation));
				} else {
					buildPath = new Path(buildLocation);
				}
		
				buildDestinations.add(buildPath);
				
				// check whether the resource is present in the build destination directory
				if (buildPath.equals (resource.getLocation().removeLastSegments(1)))
				{								
						foundInBinDirectory = true;
						break;											
					
				}	
							
				IPath fullRelPath = resource.getFullPath();
				// Compares against the parent as a workspace path, so a build path written as
				// /proj/bin matches a resource /proj/bin/a.r.
				if (buildPath.equals (fullRelPath.removeLastSegments(1)))
				{								
						foundInBinDirectory = true;
						break;											
				
				}											
			}				
		}
		
		return foundInBinDirectory;

	}
			
	/**
	 * Path-based variant: libraries come from getLibraryInfoStartingWith, and no build-folder
	 * filter is applied.
	 */
	protected ICodeElementInfo addFileToLibrary(IPath path, boolean checkForRcodePath)
	{
		try {
			ICodeContainerInfo info = null;
			mgr.setModelBuilding(true);
			List<ILibraryInfo> libInfos = new ArrayList<ILibraryInfo>(Arrays.asList(codeModelState.getLibraryInfoStartingWith(path)));
			if (libInfos != null && (libInfos.size() > 0))
			{
				// skip libraries that already use this r-file
				if (CodeReaderUtil.isRFileExtension(path)){
					Iterator<ILibraryInfo> iter = libInfos.iterator();
					while(iter.hasNext()){
						LibraryInfo lInfo = (LibraryInfo)iter.next();
						if (lInfo != null && lInfo.isRFileAlreadyUsed(path))
							iter.remove();
					}
				}
			
				info = CodeReaderUtil.getCodeContainer(path, checkForRcodePath);
				if (info != null)
				{
					CodeReaderUtil.updateCodeContainerToLibrary(info, libInfos.toArray(new ILibraryInfo[]{}),true);
				}				
			}
			return info;
		}catch (CodeReaderException e){
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project", e.getMessage(), 20040);
			return null;
		}
		finally{
			mgr.setModelBuilding(false);
		}
	}
	
	/**
	 * Remove File From Library
	 * 
	 * @param resource
	 */
	protected ICodeElementInfo removeFileFromLibrary(IResource resource)
	{
		ILibraryInfo[] libInfos = null;
		// r-files are looked up in all libraries under the project location
		if(CodeReaderUtil.isRFileExtension(resource)) {
			libInfos = codeModelState.getLibraryInfoStartingWith(resource.getProject().getLocation());
		}else {
			libInfos = codeModelState.getLibraries(resource);
		}
		if (libInfos != null)
		{
			ICodeElementInfo elementInfo = null;				
			// The location URI's path component is the removal key; a resource with no location
			// URI removes nothing and gives null.
			URI path = resource.getLocationURI();
			if (path != null)
			{
				// Every library is tried; when several remove something, only the last non-null
				// result is returned.
				for (ILibraryInfo libInfo: libInfos)
				{
					ICodeElementInfo elemInfo = removeFileFromLibrary(path.getPath(), libInfo);
					if (elemInfo != null)
					{
						elementInfo = elemInfo;
					}
				}				
			}
			return elementInfo;
		}
		return null;	
	}
	
	/**
	 * Remove File From Library
	 * 
	 * @param path
	 */
	protected ICodeElementInfo removeFileFromLibrary(IPath path)
	{		
		ILibraryInfo[] libInfos = codeModelState.getLibraryInfoStartingWith(path); 
		
		if (libInfos != null)
		{
			ICodeElementInfo elementInfo = null;				
			for (ILibraryInfo libInfo: libInfos)
			{
				// Uses the OS-specific string form of the path as the removal key.
				ICodeElementInfo elemInfo = removeFileFromLibrary(path.toOSString(), libInfo);
				if (elemInfo != null)
				{
					elementInfo = elemInfo;
				}
			}				
			return elementInfo;
		}
		return null;
	}	
	
	/**
	 * A null path or library removes nothing and gives null.
	 */
	private ICodeElementInfo removeFileFromLibrary(String path, ILibraryInfo libraryInfo)
	{
		ICodeElementInfo codeElementInfo = null;	
		if (path != null)
		{
			if (libraryInfo != null)			
			{	
				codeElementInfo =((LibraryInfo)libraryInfo).removeCodeContainer(path);
			}	
		}
		return codeElementInfo;			
	}

	/**
	 * Remove folder from library
	 * 
	 * @param resource
	 */
	protected List<ICodeContainerInfo> removeFolderFromLibrary(IResource resource)
	{
		// Collects the containers removed from each of the resource's libraries, keyed by its
		// location URI path; with no URI the list is empty.
		List<ICodeContainerInfo> list = new ArrayList<ICodeContainerInfo>();
		ILibraryInfo[] libInfos = codeModelState.getLibraries(resource);
		URI path = resource.getLocationURI();
		if (path != null)
		{
			for (ILibraryInfo libraryInfo : libInfos)
				list.addAll(removeFolderFromLibrary(path.getPath(), libraryInfo));
		}
		return list;
	}
	
	protected List<ICodeContainerInfo> removeFolder(IResource resource)
	{
		return removeFolder(resource.getLocation());
	}
	
	protected List<ICodeContainerInfo> removeFolder(IPath path)
	{
		// Acts only when the folder is gone from disk; a folder that still exists gives an empty
		// list.
		if (path.toFile().exists())
			return new ArrayList<ICodeContainerInfo>(); // the folder still exists, nothing to remove
		
		// remove the propaths inside the folder first
		IPath[] subPaths = codeModelState.getPropathsInsideFolder(path);
		for (IPath p : subPaths)
		{
			codeModelState.deletePropath(p);
		}
		
		ILibraryInfo[] libs = codeModelState.getParentLibs(path);
		
		// path.toString() gives the slash-separated form, as in the example path documented on
		// removeFolderFromLibraries.
		return removeFolderFromLibraries(path.toString(), libs);
	}
	
	protected List<ICodeContainerInfo> removeFolderFromLibrary(String filePath, ILibraryInfo libraryInfo)
	{
		List<ICodeContainerInfo> removedCodeContainers = new ArrayList<ICodeContainerInfo>();
		if (libraryInfo != null)			
		{	
			// Each removed container is also evicted from the code model cache under its full
			// path.
			removedCodeContainers = ((LibraryInfo)libraryInfo).removeCodeContainers(filePath);
			for (ICodeContainerInfo container : removedCodeContainers)
				mgr.getCodeModelCache().removeFromCache(container.getFullPath());
			return removedCodeContainers;
		}	
		return removedCodeContainers;			
	}
	
	/**
	 * Remove a folder from the libs
	 * 
	 * @param folderPath - the path, e.g. "C:/gui/classes" 
	 * @param libs - the libraries to remove the folder from
	 */
	
	protected List<ICodeContainerInfo> removeFolderFromLibraries(String folderPath, ILibraryInfo[] libs)
	{
		// Concatenates the removals from each library in array order.
		List<ICodeContainerInfo> list = new ArrayList<ICodeContainerInfo>();
		for (ILibraryInfo libraryInfo : libs)
		{
			list.addAll(removeFolderFromLibrary(folderPath, libraryInfo));
		}
		return list;
	}
}
