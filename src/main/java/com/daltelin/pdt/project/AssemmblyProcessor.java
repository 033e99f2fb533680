/*
 * Walks a DOM tree depth-first along sibling chains, and passes the name attribute of each
 * childless element named assembly, ignoring case, to storeValue from AbstractProcessor.
 */
package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IPath;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class AssemmblyProcessor extends AbstractProcessor {

	public AssemmblyProcessor(IPath file) {
		super(file);
	}

	void process(Node node) throws InvalidContentException, InvalidVersionException {

		for (; node != null; node = node.getNextSibling()) {

			// A node with children is only descended into, so an assembly element that contains
			// any child node, even text, is not read itself.
			if (node.hasChildNodes()) {
				process(node.getFirstChild());
			} else {
				if ("assembly".equalsIgnoreCase(node.getNodeName())) {
					NamedNodeMap attributes = node.getAttributes();
					if (attributes != null) {
						Node nameAttribute = attributes.getNamedItem("name");
						if (nameAttribute != null) {
							storeValue(nameAttribute);
						}
					}
				}
			}
		}
	}

}
