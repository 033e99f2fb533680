package com.daltelin.pdt.core.template;

import com.daltelin.pdt.platform.BundleProxyClassLoader;

import java.lang.reflect.Method;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Creating the factory reads every wizard template entry once; lookups later scan this snapshot,
 * so entries added afterwards are not seen.
 */
public class OETemplateFactory
{
   private WizardTemplateData[] templateData;
   
   
   private OETemplateFactory()
   {
      WizardTemplateInfoProvider provider = new WizardTemplateInfoProvider();
      
      templateData = provider.getTemplateData();
   }
   
   /**
    * This method creates a new instance of OETemplateFactory and returns it.
    * 
    * @return a new instance of OETemplateFactory.
    */
   public static OETemplateFactory getInstance()
   {
      return new  OETemplateFactory();
   }
   
   /**
    * This method finds the correct template based on the wizard ID that
    * is provided.  Once the extension that contains the template is found
    * an object that is wraps the template under the TemplateGenerator
    * interface will be returned.
    * 
    * @param templateId - ID of the wizard - from Wizard Template extension.
    * @param lineDelemeter - line delimeter for the current platform.
    * @return template classn that is wrapped in the TemplateGenerator interface.
    * @throws TemplateGenerationException - thrown when no template file
    *    exists in the extension.
    */
   public ITemplateGenerator getTemplate(String templateId, String lineDelemeter) throws TemplateGenerationException
   {
      ITemplateGenerator templateGenerator = null;
      if (templateId == null || templateId.length() == 0)
         throw new IllegalArgumentException("template id must not be null or blank");
      
      // A matching extension always wins; the default template data is consulted only when no
      // extension element carries this id.
      IConfigurationElement configElement = getTemplateExtension(templateId);
      if (configElement != null)
               templateGenerator = getTemplateFromPlugin(configElement, lineDelemeter);
      else
         templateGenerator = getDefaultTemplate(templateId, lineDelemeter);
      
      return templateGenerator;
   }
   
   /**
    * Every path that yields no generator ends in the exception at the bottom, including an unknown
    * id and a missing bundle.
    */
   private ITemplateGenerator getDefaultTemplate(String templateId, String lineDelemter)
      throws TemplateGenerationException
   {
      WizardTemplateData wizardData = getTemplateDataById(templateId);
      ITemplateGenerator templateGenerator = null;
      
      if (wizardData != null)
      {
         if (wizardData.getFileName() == null || wizardData.getFileName().length() <= 0)
            throw new TemplateGenerationException("template file was not specified in extension point");
         
         IPath templatePath = new Path(wizardData.getFileName());
         
         // Files ending in "template", in any case, use the tag engine; any other name is taken as
         // a class to load.
         if ("template".equalsIgnoreCase(templatePath.getFileExtension()))
            templateGenerator = new OETagTemplate(wizardData.getConfigElement(), lineDelemter);
         else
         {
            Object templateClass = null;
           
            // this will find the template class provided by the code that uses
            // this extension point.
            templateClass = getTemplateGenerator(wizardData.getConfigElement(), lineDelemter);
            
            if (templateClass != null)
            {
               if (!(templateClass instanceof ITemplateGenerator))
                  throw new TemplateGenerationException ("template class specified was not of type " +
                                                         ITemplateGenerator.class.getName());
               templateGenerator = (ITemplateGenerator) templateClass;
            }
            
         } 
      }
          
      // An unknown id and a contributor bundle that cannot be found both leave the generator null
      // and end here.
      if (templateGenerator == null)
         throw new TemplateGenerationException ("Default template information was not configured correctly for template: " +
                                                templateId,null);
      
      return templateGenerator;
      
   }
   
   /**
    * The id match ignores case and the first matching entry wins.
    */
   private WizardTemplateData getTemplateDataById(String templateId)
   {
      for (int i = 0; i < templateData.length; i++)
      {
         if (templateData[i].getTemplateId().equalsIgnoreCase(templateId))
            return templateData[i];
      }
      return null;
   }
   
   /**
    * This method locates the correct extension point persistent ID and
    * then creates the correct template runtime.
    * 
    * @param configElement - configuration element for the contributor.
    * @param lineDelimeter - line delimeter for the current platform and user.
    * @return ITemplateGenerator - for the template runtime used.
    * @throws TemplateGenerationException
    */
   private ITemplateGenerator getTemplateFromPlugin(IConfigurationElement configElement, String lineDelimeter)
      throws TemplateGenerationException
   {
      String templateFilename = null;
      ITemplateGenerator templateGenerator = null;
      templateFilename = configElement.getAttribute("templateFile");
      
      if (templateFilename == null || templateFilename.length() == 0)
         throw new TemplateGenerationException("No template filename was provided for this wizard.",null);
      
      // Only a lowercase ".template" suffix selects the tag engine; every other name, including
      // ".TEMPLATE", goes to the JET runtime.
      if (templateFilename.endsWith(".template"))
         templateGenerator = new OETagTemplate(configElement, lineDelimeter);
      else
         templateGenerator = new OEJetTemplate(configElement, lineDelimeter);
      
      return templateGenerator;
   }
   
   /**
    * This method will locate the correct extension point for a particular
    * wizard based on the ID provided.
    * 
    * @param templateId - is the persistent id for a wizard
    * @return IConfigurationElement for the contributor of the wizard.
    * 
    * @see org.eclipse.core.runtime.IConfigurationElement
    */
   public IConfigurationElement getTemplateExtension(String templateId)
   {
      if (templateId == null) return null;
      IExtensionRegistry registry = Platform.getExtensionRegistry();
      IConfigurationElement[] configurations = registry.getConfigurationElementsFor(
                                                                                    "com.daltelin.pdt.text.wizard");
      for (int j=0; j<configurations.length; j++)
      {
         // Other element kinds under the wizard extension point are skipped.
         if ("templateOverride".equals(configurations[j].getName()) || "templateInfo".equals(configurations[j].getName()))
         {
            
            String extTemplateId = configurations[j].getAttribute("templateId");
            if (extTemplateId.equals(templateId))
            {
               return configurations[j];
            }
         }
      }
      return null;
   }
   
   /**
    * This method is used to get the template class from the plugin
    * who contributer to the wizard extension point.
    * 
    * @return - The clas that was specified in the XML file.
    */
   public ITemplateGenerator getTemplateGenerator(IConfigurationElement element, String lineDelimeter)
      throws TemplateGenerationException
   {
      try
      {
         Bundle bundle = Platform.getBundle(element.getNamespaceIdentifier());
         // A contributor whose bundle is not installed gives null rather than an exception.
         if (bundle == null)
            return null;

         // create a class loader using the bundle
         BundleProxyClassLoader bundleProxyClassLoader = new BundleProxyClassLoader(bundle, getClass().getClassLoader());

         if (bundleProxyClassLoader == null)
            return null;

         // load the class and resolve 
         Class<?> template = bundleProxyClassLoader.findClass(element.getAttribute("templateFile"));       
      
         // find the static factory method and create the template generator
         Method method = template.getMethod("create", String.class);
         return (ITemplateGenerator) method.invoke(method, lineDelimeter);
                
      }
      catch (Exception e)
      {
         // Every reflection and loading failure reaches callers as a single
         // TemplateGenerationException.
         throw new TemplateGenerationException(e);
      }
   }


}
