/*
 * Compiles a JET template file into a Java source file inside the project's JET source container.
 * The run method finds the resource (a single selected resource, or else the editor's resource),
 * asks the project's JET nature for the output folder, and passes both file-system locations to
 * compileJETTemplate. Projects without a JET nature are skipped, and compile errors are logged
 * instead of being raised. setSelection must be called before run for the selection to take part.
 */
package com.daltelin.pdt.core.template.action;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.HashMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.codegen.jet.JETCompiler;
import org.eclipse.emf.codegen.jet.JETException;
import org.eclipse.emf.codegen.jet.JETNature;
import org.eclipse.emf.codegen.jet.JETSkeleton;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class JETCAction extends Action
{

   private ISelection selection;

   

   public void run(IAction action)
   {
      super.run();
      IResource resource = getResource();
      IProject project = resource.getProject();
      // getRuntime gives null when the project carries no JET nature, so nothing is compiled then.
      JETNature nature = JETNature.getRuntime(project);
      if (nature != null)
      {
         IContainer directory = nature.getJavaSourceContainer();
         File srcDir = directory.getLocation().toFile();
        
         File file = resource.getLocation().toFile();
         try {
            compileJETTemplate(file, srcDir);
         } catch (Exception e) {
            OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
         }  
         
      }
   }

   public IResource getResource()
   {
      // The selection wins; the editor's resource is only a fallback when the selection yields
      // nothing.
      IResource resource = selection2file(selection);
      if (resource == null)
         resource = OECommonServicesPlugin.getEditorResource();
      return resource;
   }
  
   
   public void setSelection(ISelection selection)
   {
      this.selection = selection;
   }
   
   private IResource selection2file(ISelection selection)
   {

      if (selection instanceof IStructuredSelection)
      {
         IStructuredSelection structuredSelection = (IStructuredSelection) selection;
         // An empty selection, a selection of several elements, or a single element that is not an
         // IResource all end in null.
         if (structuredSelection.size() == 1)
         {
            Object selectedResource = structuredSelection.getFirstElement();
            if (selectedResource instanceof IResource)
               return (IResource) selectedResource;
         }
      }
      return null; // Ignore
   }
   
   private void compileJETTemplate(File template, File outputDir)
   throws JETException, FileNotFoundException, MalformedURLException
   {
      String templateURI = template.getAbsoluteFile().toURL().toString();
      JETCompiler jetCompiler = new JETCompiler(templateURI);
      jetCompiler.parse();
      JETSkeleton skeleton = jetCompiler.getSkeleton();
      // A template with no jet directive leaves no skeleton after parsing, so an attribute-less
      // jet directive is handled to make the compiler build one from its defaults.
      if (skeleton == null)
      {
         jetCompiler.handleDirective("jet", null, null, new HashMap());
         skeleton = jetCompiler.getSkeleton();
      }
      // Package "a.b" with class "Foo" gives outputDir/a/b/Foo.java; mkdirs creates any missing
      // package folders.
      File packageDir = new File(outputDir, skeleton.getPackageName().replace('.', '/'));
      packageDir.mkdirs();
      File targetFile = new File(packageDir, skeleton.getClassName() + ".java");
      OutputStream output = null;
      try
      {
         output = new BufferedOutputStream(new FileOutputStream(targetFile));
         // Write errors are only logged, and the stream is closed in the finally block whether or
         // not generate succeeded.
         jetCompiler.generate(output);
      }
      catch (IOException e)
      {
         OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
      }
      finally
      {
         try
         {
            if (output != null) output.close();
         }
         catch (IOException e)
         {
            OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
         }
      }
   }
}
