package com.daltelin.core.util;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ThreadedStreamReader extends Thread
{
    private static final int ONE_HUNDRED_MILLISECONDS = 100;

    private InputStream is;
    
    private List<String> lines;
  
    private volatile boolean isFinished = false;
    
    private boolean blockingIO = false; 

    public ThreadedStreamReader(InputStream is, List<String> lines)
    {
        this.is = is;
        this.lines = lines;
    }

    /**
     * To finish the thread so that it doesn't hang around longer
     * than needed for any reason.
     * 
     * @throws Exception
     */
    public void finish() throws Exception
    {
        isFinished = true;
        join();
    }

    @Override
    public void run()
    {
        BufferedReader reader = null;

        try
        {
            reader = new BufferedReader(new InputStreamReader(is));

            String line = null;
            
            while (!isFinished)
            {
                if (blockingIO || reader.ready())
                {
                    line = reader.readLine();
                    if (line == null)
                    {
                        break;
                    }

                    lines.add(line);
                }
                else
                {
                    try
                    {
                        sleep(ONE_HUNDRED_MILLISECONDS);
                    }
                    catch (InterruptedException ie)
                    {
                    }
                }
            }
        }
        catch (IOException e)
        {
            OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
                }
            }
        }
    }  
    
    /**
     * Sets whether or not to do blocking or non-blocking io
     * to read the process's output streams.
     * 
     * Blocking mode will continue to read until it gets an end of file.
     * It will block while waiting for subsequent data.
     * 
     * Non-Blocking will continue to loop to read the output streams
     * until it is finished.  It will wake up and check them every
     * 100 milliseconds to read what is needed before it finished
     *  
     * @param flag true, if we are to do blocking io, false if we are not.
     */
    public void setBlockingIO(boolean flag)
    {
        blockingIO = flag; 
    }
}
