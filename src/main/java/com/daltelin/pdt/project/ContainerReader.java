/*
 * A SAX handler that creates one StandardPathContainer for each container element from its
 * attributes, and adds each later propathentry element to the most recent container as a
 * non-modifiable child entry. getContainers returns the containers in document order.
 */
package com.daltelin.pdt.project;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ContainerReader extends DefaultHandler {

	private List containers = new ArrayList();
	private StandardPathContainer scontainer;


	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (qName.equalsIgnoreCase("container")) { 
			scontainer = new StandardPathContainer();
			containers.add(scontainer);
			scontainer.setId(attributes.getValue("id"));
			scontainer.setName(attributes.getValue("name"));
			scontainer.setEnvironment(attributes.getValue("env"));
			// These flags are true only for the exact text 'true'; a missing attribute gives
			// false.
			scontainer.setSystem("true".equals(attributes.getValue("system")));
			scontainer.setScan("true".equals(attributes.getValue("scan")));
			scontainer.setProceduresOnly("true".equals(attributes.getValue("proconly")));
			scontainer.setIgnoreOnNetwork("true".equals(attributes.getValue("ignoreonnetwork")));
		
		} else
		if (qName.equalsIgnoreCase("propathentry")) {
			String kind = attributes.getValue("kind");
			PropathEntry entry = new PropathEntry(kind);
			entry.setContainerChild(true);
			entry.setPath(attributes.getValue("path"));
			entry.setModifiable(false);
			// This needs a container element to appear earlier in the document, because scontainer
			// is only set in the branch above.
			scontainer.addPropathEntry(entry);				
		}		
	}
	
	public IPropathContributor[] getContainers() {
		
		return (IPropathContributor[])containers.toArray(new IPropathContributor[containers.size()]);
	}

}
