package com.daltelin.pdt.project;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * PROPATH content provider over the XML of a <code>.propath</code> file:
 * <code>&lt;propath version=..&gt;&lt;propathentry kind= path= env= platform=/&gt;..&lt;/propath&gt;</code>.
 * The stream is read and closed at construction; a stream that cannot be read gives no entries.
 */
public class StreamPropathProvider implements IPropathContentProvider {

	private static final String PLUGIN_ID = "com.daltelin.pdt.project";
	// version written to the files
	private static final String VERSION = "11.6ALPHA";

	private final List<PropathEntry> entries = new ArrayList<PropathEntry>();
	private String version = "";

	public StreamPropathProvider(InputStream stream) {
		try (InputStream in = stream) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			version = root.getAttribute("version");
			NodeList nodes = root.getElementsByTagName("propathentry");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element node = (Element) nodes.item(i);
				PropathEntry entry = new PropathEntry(node.getAttribute("kind"));
				entry.setPath(node.getAttribute("path"));
				// env and platform are optional; the entry's defaults are all and All
				if (node.hasAttribute("env")) {
					entry.setEnvironment(new PropathEnvironmentEntry(node.getAttribute("env")));
				}
				if (node.hasAttribute("platform")) {
					entry.setPlatformEntry(new PropathPlatformEntry(node.getAttribute("platform")));
				}
				entries.add(entry);
			}
		} catch (Exception e) {
			// unreadable XML or an unsupported kind, environment or platform
			OECommonServicesPlugin.log(e, PLUGIN_ID);
			entries.clear();
		}
	}

	public PropathEntry[] getPropathEntries() {
		return entries.toArray(new PropathEntry[entries.size()]);
	}

	public String getVersion() {
		return version;
	}

	public void dispose() {

	}

	/**
	 * Writes the entries to the file in the format this provider reads.
	 */
	public static void write(PropathEntry[] propathEntries, File file) throws CoreException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("propath");
			root.setAttribute("version", VERSION);
			document.appendChild(root);
			for (PropathEntry entry : propathEntries) {
				Element element = document.createElement("propathentry");
				element.setAttribute("kind", entry.getKind());
				element.setAttribute("path", entry.getPath());
				element.setAttribute("env", entry.getEnvironment().getEnvironment());
				element.setAttribute("platform", entry.getPlatformEntry().getPlatform());
				root.appendChild(element);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			try (OutputStream out = new FileOutputStream(file)) {
				transformer.transform(new DOMSource(document), new StreamResult(out));
			}
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Cannot write " + file, e));
		}
	}
}
