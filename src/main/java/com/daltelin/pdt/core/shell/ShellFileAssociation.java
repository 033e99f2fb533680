package com.daltelin.pdt.core.shell;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.ui.ExternalFileEditorInput;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This class opens a file, given by its path, in a registered editor.
 */
public class ShellFileAssociation 
{

    public static final String OEIDE_FILE = "oeide.file";
	public static final String DEFAULT_TEXT_EDITOR = "org.eclipse.ui.DefaultTextEditor";
	
    /**
     * Null accepts every extension, including files with no extension.
     */
    private String fSupportedExtensions = null;
    /**
     * Checked before the supported list, so a filtered extension is rejected even if it is
     * supported.
     */
    private String fFilterExtensions = null;
    
	public ShellFileAssociation() {
    	fSupportedExtensions = null;
    }
    
    /**
     * If null is specified then all extensions are accepted
     * @param supportedExtensions comma separated list of accepted extensions
     */
    public ShellFileAssociation(String supportedExtensions) {
    	fSupportedExtensions = supportedExtensions;
    }
    
    /**
     * Opens the file in a registered editor asynchronously.
     * @param fileName the absolute path of the file
     */
    public void openFileInEditor(final String fileName)
    {
    	if(fileName == null)
    	{
    		return ;
    	}
    	
    	// Returns at once; the editor opens later on the UI thread.
    	Display.getDefault( ).asyncExec( 
    	    new Runnable( )
    	    {
    	        @Override
    	        public void run( )
    	        {
    	            if(fileName != null)
	                {
    					openEditor(fileName);
	                }
    	        }
    	    } 
    	   ); 
    }
    
    /**
     * Opens the file in a registered editor synchronously
     * @param fileName the absolute path of the file
     */
    public void openFileInEditorSync(final String fileName)
    {
    	if(fileName == null)
    	{
    		return ;
    	}
    	
    	// Blocks the caller until the UI thread has tried to open the editor.
    	Display.getDefault( ).syncExec( 
    	    new Runnable( )
    	    {
    	        @Override
    	        public void run( )
    	        {
    	            if(fileName != null)
	                {
    					openEditor(fileName);
	                }
    	        }
    	    } 
    	   ); 
    }
    
    private String[] getSupportedExtensions()
    {
    	String[] result = null;
    	if (fSupportedExtensions == null)
    	{
    		result = new String[0];
    	}
    	else
    	{
    		// Split without trimming, so "java, cls" yields " cls", which never matches.
    		result = fSupportedExtensions.split(",");
    	}
    	return result;
    }
    
    private String[] getFilterExtensions()
    {
    	String[] result = null;
    	if (fFilterExtensions == null)
    	{
    		result = new String[0];
    	}
    	else
    	{
    		result = fFilterExtensions.split(",");
    	}
    	return result;
    }
    
    /**
     * Filtered extensions are rejected first; then an unset list accepts all; otherwise the
     * extension must match exactly, case included.
     */
    private boolean isSupportedExtension(String ext)
    {
    	if(fFilterExtensions != null)
    	{
    		String[] extensions = getFilterExtensions();
    		for  (int i=0; i < extensions.length; i++)
    		{
    			// no match if filtered out
    			if(extensions[i].equals(ext))
    			{
    				return false;
    			}
    		}
    	}
    	// A file without an extension passes only when no supported list was given.
    	if(fSupportedExtensions == null)
    	{
    		// no supported extensions specified so all are valid
    		return true;
    	}
    	else if(ext != null)
    	{
    		String[] extensions = getSupportedExtensions();
    		for  (int i=0; i < extensions.length; i++)
    		{
    			if(ext.equals(extensions[i]))
    			{
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Must run on the UI thread because it opens an editor on the workbench page; both public
     * openers schedule it there.
     */
    private void openEditor(String fileName)
    {
        IPath path = new Path(fileName);
    	
        // The extension is null for a name with no dot.
        if(!isSupportedExtension(path.getFileExtension()))
        {
        	return;
        }
        
        String editorId = null;
        if (fileName != null)
        {
            // The editor is chosen by file name; with no registered editor, the default text
            // editor is used.
            IEditorDescriptor editord = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(fileName);
            if (editord == null)
            { 
                // We couldn't find one so use the default text editor
                editorId = DEFAULT_TEXT_EDITOR;
            }
            else
            {
                editorId = editord.getId();
            }
        }
        IEditorInput input = getEditorInputFromPath(path); 
        // A path that is neither in the workspace nor on disk opens nothing and is not logged.
        if (input != null)
        {
            try
            {
            	IWorkbenchPage wbPage = OECommonServicesPlugin.getActivePage();
                if (wbPage != null)
                {
                	wbPage.openEditor(input, editorId);
                }
                else
                {
                	OECommonServicesPlugin.log(null, OECommonServicesPlugin.PLUGIN_ID, "No active page is available");
                }
            }
            catch(PartInitException e)
            {
            	OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
            }
        }
    }
    
    private IEditorInput getEditorInputFromPath(IPath path)
    {
        // Workspace files come first; a location mapped into several projects uses the first
        // match.
        IFile[] files = ResourcesPlugin.getWorkspace().getRoot().findFilesForLocation(path);
        if (files.length > 0)
        {
            return new FileEditorInput(files[0]);
        }
        else
        {
            // Outside the workspace, the file is opened as an external file only if it exists.
            File javaFile = new File(path.toOSString());
            if (javaFile.exists())
            {
                return new ExternalFileEditorInput(javaFile);
            }
        }
        return null;
    }

    /**
     * Set a list of file extensions that can not be opened by this instance.
     * The list must be comma separated without blank. e.g. "ext1,ext2"
     * @param extensions
     */
    public void setFilterExtensions(String extensions)
    {
    	fFilterExtensions = extensions;
    }
}
