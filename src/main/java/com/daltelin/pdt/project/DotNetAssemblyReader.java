/*
 * A SAX handler that creates an AssemblyReference for each element named assembly, ignoring case,
 * uses its name attribute as the full name, and returns the references in document order.
 */
package com.daltelin.pdt.project;

import com.daltelin.core.runtime.IAssemblyReference;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DotNetAssemblyReader extends DefaultHandler {

	private List assemblies = new ArrayList();

	public DotNetAssemblyReader() {
		super();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (qName.equalsIgnoreCase("assembly")) {
			AssemblyReference assembly = new AssemblyReference();
			assemblies.add(assembly);
			// A missing name attribute still adds a reference, with null passed as the full name.
			String fullName = attributes.getValue("name");
			assembly.setFullName(fullName);
		}
	}

	public IAssemblyReference[] getAssemblies() {
		return (IAssemblyReference[]) assemblies
				.toArray(new IAssemblyReference[assemblies.size()]);
	}

}
