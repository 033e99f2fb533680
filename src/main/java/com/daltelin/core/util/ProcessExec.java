/*
 * Runs one external command on a background thread through the platform support service,
 * collecting stdout and stderr lines into lists and recording the exit code when the process ends.
 * Callers set the name and stream-wait flag, call exec, then poll isFinished or block in waitFor
 * before reading the results. Each exec resets the exit code, finished flag and both lists, so an
 * instance tracks only its latest run.
 */
package com.daltelin.core.util;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.platform.PlatformPlugin;
import com.daltelin.pdt.platform.PlatformSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/* Runs a process on a separate thread and collects its stdout and stderr.
 */
public class ProcessExec
{
    /**
     * Stays -1 when the process could not be started or the worker was interrupted before the exit
     * code arrived.
     */
    int m_exitValue = -1; 
    /**
     * Set in the worker's finally block, so it turns true after success and after a logged failure
     * alike.
     */
    volatile boolean m_isFinished = false; 
    List<String> m_output = new ArrayList<String>(); 
    List<String> m_error = new ArrayList<String>();    
    
    String m_name = null; 
    /**
     * Read by the worker when it runs: true makes both readers block until end of stream and be
     * joined; false lets them poll and be stopped right after exit, which can drop lines not yet
     * read.
     */
    boolean m_waitForOutputStreams = false;
    
    Thread m_task = null;
    
    public void setName(String name)
    {
        m_name = name; 
    }
    
    public String getName()
    {
        return m_name; 
    }
    
    public synchronized boolean isFinished()
    {
        return m_isFinished;
    }
    
    public int getExitCode()
    {
        return m_exitValue;
    }
    
    /**
     * Returns the list the reader thread appends to; a later exec swaps in a new list, so an
     * earlier reference keeps the old run's lines.
     */
    public List<String> getStdout()
    {
        return m_output; 
    }
    
    public List<String> getStderr()
    {
        return m_error; 
    }
    
    public void setWaitForOutputStreams(boolean flag)
    {
        m_waitForOutputStreams = flag; 
    }    
    
    /**
     * Joining the worker makes its exit code and list writes visible here; returns -1 at once if
     * exec was never called.
     */
    public int waitFor()
    {
        if (m_task != null)
        {
            try{
                m_task.join(); 
            }
            catch (InterruptedException ie)
            {
                Thread.currentThread().interrupt();
            }
        }
        return m_exitValue; 
    }
    
    public void exec(final String cmd, final String parameters)
    {
        exec(cmd, parameters, null);   
    }

    public void exec(final String command, final String parameters, final Properties properties)
    {
        m_exitValue = -1; 
        m_output = new ArrayList<String>(); 
        m_error = new ArrayList<String>();
        m_isFinished = false;
        
        m_task = new Thread() {
           
            @Override
            public void run()
	        {
                try
                {
                        PlatformSupport platformSupport = PlatformPlugin.getDefault().getPlatformSupport();
                        Process theProcess = platformSupport.execute(command, parameters, properties); 
                        ThreadedStreamReader outputReader = new ThreadedStreamReader(theProcess.getInputStream(), m_output);
                        ThreadedStreamReader errorReader = new ThreadedStreamReader(theProcess.getErrorStream(), m_error);
                        if (m_waitForOutputStreams)
                        {
                            outputReader.setBlockingIO(true); 
                            errorReader.setBlockingIO(true);
                        }                    
                        outputReader.setName("StreamReader for stdout"); 
                        errorReader.setName("StreamReader for stderr");
                        outputReader.start();
                        errorReader.start();
                        
                        m_exitValue = theProcess.waitFor();
                        if (m_waitForOutputStreams)
                        {
                            outputReader.join(); 
                            errorReader.join(); 
                        }
                        else
                        {
                            outputReader.finish();
                            errorReader.finish();
                        }
                }
                catch (InterruptedException ie)
                {
                    
                } 
                catch (Exception e)
                {
                    OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
                }
                finally
                {
                    m_isFinished = true;
                }
	        }
        };          
        // Only a name set before exec reaches the worker thread.
        if (m_name != null)
        {
            m_task.setName(m_name);
        }
        m_task.start();
    }   
}
