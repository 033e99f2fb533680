/*
 * Builds code models without a workbench project, or looks one up when the workbench is running.
 * Each entry point creates a CodeModelManager, sets its index file path, initializes it and polls
 * the job manager until no CodeModelManager.JOB_FAMILY job remains. main then saves the library
 * infos to the index and stops the build thread. buildCodeModel keeps one manager in a static
 * field and leaves its build thread running, while getCodeModel builds a fresh manager and wraps
 * it in a CodeModelContext. The NonProjectCodeModelEnv singleton carries the propath settings into
 * these builds.
 */
package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICacheableElement;
import com.daltelin.core.metadata.ICodeModel;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.project.IOpenEdgeProject;
import com.daltelin.pdt.project.OEProjectPlugin;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;
import com.daltelin.pdt.project.util.OEProjectUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.PlatformUI;

public class CodeModelBuilder {

	private final static String ROOT = "-root";
	private final static String INDEXFILES = "-index";
    private static Set < String > OPTIONS = new HashSet < String > ();
    
    private static CodeModelManager sManager = null;
    
    static
	{
    	OPTIONS.add(ROOT);
    	OPTIONS.add(INDEXFILES);
	}
    
    /**
     * Copies the arguments in order and throws CodeReaderException when a dash-prefixed option
     * appears twice; values are never checked for repeats, so "-root a -index a" passes.
     */
    private static List < String > setArguments(String[] cmdArgs)
		    throws CodeReaderException
	{
		List < String > parameters = new ArrayList < String > ();

		for (int i = 0; i < cmdArgs.length; ++i)
		{
			String argument = cmdArgs[i];
			if (argument.startsWith("-"))
			{
				if (parameters.indexOf(argument) != -1)
					throw new CodeReaderException("The " +
					    argument + " option is repeated");

				parameters.add(argument);
			}
			else
			{
				parameters.add(argument);
			}
		}
		return parameters;
	}
	/**
	 * Returns the token right after the first occurrence of option. It throws when the option is
	 * absent, is last, or is followed by another dash-prefixed token; for example, "-root -index
	 * x" fails for -root.
	 */
	private static String readValue(List parameters, String option) throws CodeReaderException
	{
		int index = parameters.indexOf(option);
		if (index != -1)
		{
			String content;
			// the value follows the option
			if (++index < parameters.size())
			{
				content = (String)parameters.get(index);
				if (content != null && !content.startsWith("-"))
				{
					return content;
				}
				else
				{
					throw new CodeReaderException("The " + option +
						" option value does not provided.");
				}
			}
			else
			{
				throw new CodeReaderException("The " + option +
					" option value does not provided.");
			}
		}
		else
		{
			throw new CodeReaderException("The " + option +
							" option does not provided.");
		}
	}
	
	/**
	 * Run Code Model Tool
	 * @param args
	 * <code>cmbuilder -root <Root Path> -index <Index File Path></code>
	 * <ul> 
	 * <li>Root Path: The root folder of all projects to build the index files 
	 * <li>Index File Path: Index files path to save index file.
	 * @throws CodeReaderException
	 */
	public static void main(String[] args) throws CodeReaderException{
		// With no arguments only the usage line is printed and nothing is built.
		if (args.length == 0)
        {
			System.out.println("cmbuilder -root <project(s) location path> -index <new-path>");
            return;
        }
		String rootPath = null;
		String indPath = null;
		List < String > params = setArguments(args);
		
		// -root is read before -index, so when both are missing the -root error is the one
		// reported.
		rootPath = readValue(params, ROOT);
        // each project's libraries come from its .propath
        NonProjectCodeModelEnv.getInstance().enablePropathFile();
        CodeModelManager manager = new CodeModelManager(
        		rootPath);
        indPath = readValue(params, INDEXFILES);
        // The index path is set before initialize, the same order every entry point here keeps.
        manager.getCodeModelIndexFileManager().setPath(new Path(indPath));
        
        manager.initialize();

        // Polls once a second until no job of CodeModelManager.JOB_FAMILY is left; an interrupt is
        // only logged and the wait goes on, and the same loop is repeated in buildCodeModel and
        // getCodeModel.
        Job[] buildJobs = Job.getJobManager().find(
                CodeModelManager.JOB_FAMILY);

        while(buildJobs != null && buildJobs.length > 0)
        {
        	try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                OECommonServicesPlugin.log(e,
                        "com.daltelin.pdt.project");
            }
			buildJobs = Job.getJobManager().find(
	                CodeModelManager.JOB_FAMILY);
			
        }
        
        // 1. Get the libraries that iterate and save
		ILibraryInfo[] linfos = manager.getCodeModelPathLibraryinfoManager().getAllLibraryInfos();
        // Only ILibraryInfo objects that are LibraryInfo instances are collected and cast to
        // ICacheableElement for saving; any other implementation is skipped.
        List<ICacheableElement> toIndex = new ArrayList<ICacheableElement>();
        for (ILibraryInfo lInfo : linfos) {
        	if (lInfo instanceof LibraryInfo) {
        		toIndex.add(((LibraryInfo) lInfo));
        	}
        }
        manager.getCodeModelIndexFileManager().saveObjectsIfNeeded(toIndex.toArray(new ICacheableElement[toIndex.size()]));
        
        // 2. Stop the build thread
        manager.getCodeModelBuildManager().getBuildThread().stop();
    }
	
    /**
     * Initializes and starts code model manger 
     * @param dlcLoc
     * @param wsRoot
     * @return CodeModelManager instance
     */
    public static CodeModelManager buildCodeModel(String dlcLoc, String wsRoot) {
    	// After the first call, the cached manager is returned and dlcLoc and wsRoot are ignored.
    	if (sManager != null)
    		return sManager;
    	
        NonProjectCodeModelEnv env = NonProjectCodeModelEnv.getInstance();
        // This path enables propath-file reading instead of passing explicit propath entries as
        // getCodeModel does.
        env.enablePropathFile();
    	
    	CodeModelManager cmgr = new CodeModelManager(wsRoot);
    	
        // The index goes to a fixed folder under java.io.tmpdir, so runs that use the same temp
        // directory share it.
        final String indLoc = 
        		new StringBuilder()
        			.append(System.getProperty("java.io.tmpdir"))
        			.append(File.separator)
        			.append("codemodel-ant-index")
        			.toString();
        
        cmgr.getCodeModelIndexFileManager().setPath(new Path(indLoc));
        
        // Unlike main, initialize is given the DLC location here.
        cmgr.initialize(dlcLoc);
        
        Job[] buildJobs = Job.getJobManager().find(
                CodeModelManager.JOB_FAMILY);

        while(buildJobs != null && buildJobs.length > 0)
        {
        	try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                OECommonServicesPlugin.log(e,
                        "com.daltelin.pdt.project");
            }
			buildJobs = Job.getJobManager().find(
	                CodeModelManager.JOB_FAMILY);
			
        }
        
        // The build thread is left running on a single-thread executor instead of being stopped;
        // shutdown accepts no further tasks but does not cancel this one.
        final ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.execute(cmgr.getCodeModelBuildManager().getBuildThread());
        executor.shutdown();
        
        // The manager is cached only after the wait, so sManager stays null while the first build
        // is still running.
        sManager = cmgr;
        return sManager; 
    }  
    
    /**
     * Gets the project code model
     * @param file - File whose project code model is wanted
     * @param dlcLoc - DLC location path
     * @param wsRoot - Root location path
     * @param projectLoc - Project location path
     * @param propathEntries - Propath 
     * @return ICodeModel instance
     */
	public static ICodeModel getCodeModel(File file, String dlcLoc, String wsRoot, String projectLoc, Collection<String> propathEntries) {
		// In a running workbench the file's own project model is used; if the file maps to no
		// resource or no OpenEdge project, the method returns null instead of building one.
		if (PlatformUI.isWorkbenchRunning()){
			IResource lResource = OEProjectUtil.getResource(file.getAbsolutePath());
			if (lResource != null) {
				final IOpenEdgeProject oeproject = OEProjectPlugin.getDefault().getOpenEdgeModel().getOpenEdgeProject(lResource);
				if (oeproject != null)
					return oeproject.getCodeModel();
			}
			
		}
		else {
	        NonProjectCodeModelEnv env = NonProjectCodeModelEnv.getInstance();
	        // The entries replace any earlier ones on the shared singleton, so they also apply to
	        // later builds in this JVM.
	        env.setPropathEntries(propathEntries);
	    	
	    	// A new manager is created on every call; unlike buildCodeModel, nothing is cached.
	    	CodeModelManager cmgr = new CodeModelManager(wsRoot);
	    	
	        final String indLoc = 
	        		new StringBuilder()
	        			.append(System.getProperty("java.io.tmpdir"))
	        			.append(File.separator)
	        			.append("abldoc-ant-index")
	        			.toString();
	        
	        cmgr.getCodeModelIndexFileManager().setPath(new Path(indLoc));
	        
	        cmgr.initialize(dlcLoc);
	        
	        Job[] buildJobs = Job.getJobManager().find(
	                CodeModelManager.JOB_FAMILY);
	        while(buildJobs != null && buildJobs.length > 0)
	        {
	        	try
	            {
	                Thread.sleep(1000);
	            }
	            catch (InterruptedException e)
	            {
	                OECommonServicesPlugin.log(e,
	                        "com.daltelin.pdt.project");
	            }
				buildJobs = Job.getJobManager().find(
		                CodeModelManager.JOB_FAMILY);
				
	        }
	        
	        // The build thread is stopped once the jobs finish, as in main, rather than left
	        // running as in buildCodeModel.
	        cmgr.getCodeModelBuildManager().getBuildThread().stop();

	        // The context takes its name from the last segment of projectLoc (for example,
	        // "/work/app" gives "app") and uses the DLC location and the manager just built.
	        ICodeModelContext lCtx = new CodeModelContext(new File(projectLoc).getName(), new Path(projectLoc),
	       			new Path(dlcLoc), cmgr);
	       		
	       	return lCtx.getCodeModel();
		}
		
		return null;
	}
        
}
