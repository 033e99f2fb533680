/*
 * Builds a map of multiple-version support data from XML, first from a resource bundled next to
 * this class and then from an optional file of the same name in the plugin's area. Both sources go
 * through getVersionDataFromStream, which parses one stream with a SAX handler and merges the
 * handler's data into the shared map with putAll. Because the plugin file is merged second, its
 * entries replace bundled ones with equal keys. Every failure is logged and skipped, so the caller
 * always gets a map, which may be empty.
 */
package com.daltelin.pdt.core.multiver;

import com.daltelin.core.util.CoreUtil;
import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Class to provide multiple version support info
 */
public class MultipleVersionInfoProvider
{

    /**
     * One name serves two lookups: a classpath resource relative to this class's package, and a
     * file looked up by plugin id.
     */
    private static final String DEFAULT_MULTI_VERSION_FILE = "multipleversions.xml";

    /*
     * Return the map of the multiple version support information Return an empty map
     * if there is no information.
     */
    public Map getMultipleVersionSupportData()
    {
        Map versionData = new HashMap();
        InputStream input = null;
        try
        {
            // read the default multiple version information
            input = MultipleVersionInfoProvider.class.getResourceAsStream(DEFAULT_MULTI_VERSION_FILE);
            // getResourceAsStream returns null when the resource is absent; the helper then skips
            // parsing and merges only an empty handler's data.
            getVersionDataFromStream(input, versionData);            
        }
        catch ( Exception x )
        {
            OECommonServicesPlugin.log(x, OECommonServicesPlugin.PLUGIN_ID);
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException x)                {}
            }
        }
        try
        {
            // see if there is a plugin file that overrides the defaults
            File versionOverrideFile = CoreUtil.getPluginFile(OECommonServicesPlugin.PLUGIN_ID, DEFAULT_MULTI_VERSION_FILE);
            // The override is read only when the file exists, and it is merged after the defaults,
            // so it wins on key collisions.
            if (versionOverrideFile != null && versionOverrideFile.exists())
            {
                input = new FileInputStream(versionOverrideFile);
                getVersionDataFromStream(input, versionData);                
            }
        }
        catch ( Exception x )
        {
            OECommonServicesPlugin.log(x, OECommonServicesPlugin.PLUGIN_ID);
        }
        finally
        {
            // The helper has already closed the stream. If no override file was opened, input
            // still refers to the bundled stream. Closing a closed stream again has no effect
            // under the Closeable contract.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException x)                {}
            }
        }
        return versionData;
    }

    private void getVersionDataFromStream(InputStream input, Map versionData)
    {
        MultipleVersionDataReader handler = new MultipleVersionDataReader();
        if (input != null) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // do not resolve external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                SAXParser saxParser = factory.newSAXParser();
                saxParser.parse(input, handler);

            } catch (ParserConfigurationException pce) {
                OECommonServicesPlugin.log(pce, OECommonServicesPlugin.PLUGIN_ID, "Error reading multiple version support info file");
            } catch (SAXException se) {
                OECommonServicesPlugin.log(se, OECommonServicesPlugin.PLUGIN_ID, "Error reading multiple version support info file");
            } catch (IOException ie) {
                OECommonServicesPlugin.log(ie, OECommonServicesPlugin.PLUGIN_ID, "Error reading multiple version support info file");
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException x) {
                    }
                }
            }
        }

        // This runs even when input is null or parsing failed, so it merges whatever the handler
        // holds at that point.
        versionData.putAll(handler.getMultipleVersionInfoData());
    }
}
