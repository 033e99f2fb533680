/*
 * Launches a Java application whose class path is read from a text file. Each line of the file is
 * one entry, and ${NAME} references in it are filled in from environment variables. The entries
 * get a URLClassLoader whose parent is the system class loader, and that loader becomes the
 * thread's context class loader. The named class is then loaded through it, and its static main is
 * called with the remaining arguments. Any failure is logged and ends the process with status 1.
 */
package com.daltelin.pdt.core.util;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class JWrapper
{
   public static void main (String[] args)
   {
      JWrapper wrapper = new JWrapper();
      // With fewer than two arguments, only the usage text is printed and main returns normally.
      if ((args.length  < 2))
      {
         System.out.println("Usage:");
         System.out.println("java [vm_args] com.daltelin.pdt.core.util.JWrapper <class_path_file> <app_class> [app_args]");
         return;
      }
      
      String classpathFile = args[0];
      String appClass = args[1];
      String[] appArgs = new String[0];
      
      if ((args.length > 2))
      {
         // For args [cp.txt, com.x.App, -v, f], the application receives [-v, f].
         appArgs = Arrays.copyOfRange(args, 2, args.length);
      }
      
      wrapper.launch(classpathFile, appClass, appArgs);
   }
   
   private void launch (String classpathFile, String appClass, String[] appArgs)
   {
      try
      {
         // The entries must be added before launchClass, because it resolves the class through
         // the thread's context class loader.
         String classPath = readClasspath(classpathFile);
         addUrlsToSystemClassLoader(classPath);
         launchClass(appClass, appArgs);
      }
      catch (Exception e)
      {         
         OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
         System.exit(1);
      }
   }

   private String readClasspath (String classpathFile) throws IOException
   {
      BufferedReader reader = null;
      
      try
      {
         StringBuffer buffer = new StringBuffer();
         reader = new BufferedReader(new FileReader(classpathFile));
         String classpath;
         
         while( (classpath = reader.readLine()) != null )
         {
            // The platform separator is placed only between entries, so lines "a.jar" and "b.jar"
            // become "a.jar:b.jar" on Unix and "a.jar;b.jar" on Windows.
            buffer.append(buffer.length() != 0 ? File.pathSeparator : "");
            buffer.append(replaceEnv(classpath));
         }

         return buffer.toString();
      } 
      catch (FileNotFoundException e)
      {
         // Both catch blocks only log, so control then reaches the IOException thrown after the
         // finally block.
         OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
      }
      catch (IOException e)
      {
         OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
      }
      finally
      {
         try
         {
            if (reader != null)
               reader.close();
         }
         catch (IOException e)
         {
            OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
         }
      }
      
      // When reading fails, nothing is launched.
      throw new IOException("Cannot read the class path file " + classpathFile);
   }
   
   private String replaceEnv (String classpath)
   {
      return replace(classpath, System.getenv());
   }

   private String replace (String classpath, Map<String, String> env)
   {
      // With HOME=/u/x, the line "${HOME}/lib/a.jar" becomes "/u/x/lib/a.jar". A reference to a
      // variable that is not set stays as written.
      Set<String> keySet = env.keySet();
      
      for (String key : keySet)
      {
         String keyVariable = "${" + key + "}";
         
         if (classpath.contains(keyVariable))
         {
            classpath = classpath.replace(keyVariable, env.get(key));
         }         
      }
      
      return classpath;
   } 
   
   public void addUrlsToSystemClassLoader (String classPath) throws IOException
   {
      // An empty class path splits to one empty string, which resolves to the working directory.
      String parts[] = classPath.split(File.pathSeparator);
      URL[] urls = new URL[parts.length];
      
      for (int i = 0; i < parts.length; i++)
      {
         urls[i] = new File(parts[i]).toURI().toURL();
      }
      // The system class loader takes no entries at run time since Java 9, so the entries get a
      // loader of their own, which becomes the thread's context class loader.
      Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, ClassLoader.getSystemClassLoader()));
   }
   
   public void launchClass(String classToLaunch, String[] appArgs) throws ClassNotFoundException, 
      NoSuchMethodException, IllegalAccessException, InvocationTargetException
   {
      // Passing true runs the class's static initializers during loading, inside the new context
      // loader.
      Class<?> target = Class.forName( classToLaunch, true, Thread.currentThread().getContextClassLoader() );
      Class[] stringArrayClass = new Class[] { String[].class } ;
      
      Method main = target.getMethod( "main", stringArrayClass );
      // The String[] is wrapped in an Object[] so that invoke passes it as main's single argument
      // rather than spreading it as varargs. An exception thrown by main reaches launch wrapped in
      // InvocationTargetException.
      Object[] methodArgs = { appArgs };
      main.invoke( null, methodArgs );
   }
}
