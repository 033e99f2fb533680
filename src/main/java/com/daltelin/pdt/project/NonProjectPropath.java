package com.daltelin.pdt.project;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.project.codeinfo.NonProjectCodeModelEnv;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * PROPATH for code outside a project, where @{ROOT} stands for the chosen directory.
 */
public class NonProjectPropath extends ProjectPropath {

    public NonProjectPropath(OEProject oeproject) {
        super(oeproject);
    }
    
    public NonProjectPropath(IPath location) {
        super(location);
    }

    /**
     * Override translating method for all entries in PROPATH. For non-project
     * code the <code>src</code> entries are relative to the selected root path,
     * with <code>@{ROOT}</code> pointing to the selected non-project directory.
     */
    @Override
    public IPath[] translateEntriesToPaths( PropathEntry[] pathEntries) {
        List<IPath> paths = new ArrayList<IPath>();
        for (PropathEntry propathEntry : pathEntries) {
            String entryPath = propathEntry.getPath();
            // With no location, @{ROOT} is left in place, so the existence check below runs on the
            // literal text.
            if (location != null) {
                entryPath = entryPath.replace(PropathConstants.ROOT_VARIABLE, location.toOSString());
            }
            File f = new File(entryPath);
            // Entries whose path does not exist are dropped; only src and dir kinds are kept, so
            // lib entries never reach the result.
            if (f.exists()) {
                if (propathEntry.getKind().equals(PropathConstants.SOURCE_DIRECTORY)) {
                    paths.add(new Path(entryPath));	
                }
                if (propathEntry.getKind().equals(PropathConstants.PROPATH_DIRECTORY)) {
                	paths.add(new Path(entryPath));
                }
            }
        }
        return paths.toArray(new IPath[0]);
    }
    
    @Override
    public IPropathContentProvider getPropathContents() {
        IPropathContentProvider provider = null;
        NonProjectCodeModelEnv environment = NonProjectCodeModelEnv.getInstance();
        try {
        	// A .propath file in the directory is used only when the environment allows reading it
        	// and the directory exists.
        	if (environment.canReadPropathFile() && location != null && location.toFile().exists()) {
        		IPath propathFilePath = this.location.append(PropathConstants.PROPATH_NAME);
        		if (propathFilePath.toFile().exists()) {
        			// Returns at once, so the environment's entries are ignored whenever this file
        			// exists.
        			return new StreamPropathProvider(new FileInputStream(propathFilePath.toFile()));
        		}
        		
        	}
        	// build the stream content from the environment's PROPATH entries
			provider = new StreamPropathProvider(getPropathAsStream(environment.getPropathEntries()));
		} catch (FileNotFoundException e) {
			// Each failure is logged and the inherited provider is used instead, so callers still
			// get a provider.
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project");
			// fall back to the default provider
			provider = super.getPropathContents();
		} catch (ParserConfigurationException e) {
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project");
			// fall back to the default provider
			provider = super.getPropathContents();
		} catch (TransformerException e) {
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project");
			// fall back to the default provider
			provider = super.getPropathContents();
		} catch (TransformerFactoryConfigurationError e) {
			// This is an Error, caught too so that a broken XML factory setup also falls back.
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project");
			// fall back to the default provider
			provider = super.getPropathContents();
		}
    	// Reached only when no .propath file was returned above.
    	return provider;
    }
    
    /**
     * Helper builds propath as XML {@link InputStream} from {@link Collection} of Strings.
     * The first entry is a <code>src</code> entry with the root <code>@{ROOT}</code>
     * to the non-project directory, each given string is added as a <code>dir</code> entry.
     * 
     * @param propathEntries the directory entries
     * @return the propath XML stream
     * @throws ParserConfigurationException
     * @throws TransformerConfigurationException
     * @throws TransformerException
     * @throws TransformerFactoryConfigurationError
     */
    private InputStream getPropathAsStream(Collection<String> propathEntries)
    		throws ParserConfigurationException, TransformerConfigurationException,
    		TransformerException, TransformerFactoryConfigurationError {
    	
        // Output must follow the .propath layout, since both this stream and the file are read by
        // StreamPropathProvider.
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
     
        Document document = docBuilder.newDocument();
        Element rootElement = document.createElement("propath");
        // Version and schema attributes are always written with these fixed values.
        rootElement.setAttribute("version", "11.6ALPHA");
        rootElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        rootElement.setAttribute("xsi:noNamespaceSchemaLocation", "schema/propath.xsd");
        document.appendChild(rootElement);
        // add the first src location
        rootElement.appendChild(getPropathElement(document, PropathConstants.ALL_ENVIRONMENTS, PropathConstants.SOURCE_DIRECTORY, PropathConstants.ROOT_VARIABLE, PropathConstants.ALL_PLATFORMS));
		// Order is kept: the @{ROOT} src entry comes first, then each directory in collection
		// order; an empty collection yields only the src entry.
		for (String propathEntry : propathEntries) {
			rootElement.appendChild(getPropathElement(document, PropathConstants.ALL_ENVIRONMENTS, PropathConstants.PROPATH_DIRECTORY, propathEntry, PropathConstants.ALL_PLATFORMS));
		}		
        Source xmlSource = new DOMSource(document);
        StringWriter xmlWriter = new StringWriter();
        StreamResult xmlResult = new StreamResult(xmlWriter);
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = factory.newTransformer();
        // Indentation changes only the text layout, not the entries that get parsed.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(xmlSource, xmlResult);
    	// encoded as UTF-8, the encoding the XML declaration names
    	return new ByteArrayInputStream(xmlWriter.toString().getBytes(StandardCharsets.UTF_8));
    }
    
    /**
     * Creates a <code>propathentry</code> element with the given attributes.
     */
    private Element getPropathElement(Document document, String env, String kind, String path, String platform) {
    	    // Every entry carries all four attributes; the callers here always pass all and All.
    	    Element propathElement = document.createElement("propathentry");
    	    propathElement.setAttribute("env", env);
    	    propathElement.setAttribute("kind", kind);
    	    propathElement.setAttribute("path", path);
    	    propathElement.setAttribute("platform", platform);
    	    return propathElement;
    }
}
