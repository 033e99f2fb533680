/*
 * Builds one system-wide list of PROPATH contributors once, at construction. The standard
 * containers from StandardPathProvider come first, then each contributor declared through the
 * com.daltelin.pdt.text.propath extension point. Lookups read that cached array; dispose drops it,
 * and nothing in this class rebuilds it afterwards.
 */
package com.daltelin.pdt.project;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * This is a system-wide manager for maintaining a line of
 * communication between PROPATH's and OEProject's
 * 
 */ 
public class PropathContainerManager implements IPropathContainerStorage {
	
	private IPropathContributor[] contributors;
	
	public PropathContainerManager()
	{
		cacheStandardContainers();
	}

	/**
	 * Linear, case-insensitive id match. With duplicate ids the earliest entry wins, so a standard
	 * container shadows a plugin one with the same id, and null is returned when nothing matches.
	 */
	public IPropathContributor getContainerbyId(String containerId) {
		for(int i = 0; i < contributors.length; i++){
			if(contributors[i].getId().equalsIgnoreCase(containerId))
				return contributors[i];
		}
		return null;
	}
	
	public IPropathContributor[] getSystemContainers() 
	{
		return this.contributors;
	}
	
	/**
	 * Cache the standard containers
	 */
	private synchronized void cacheStandardContainers()
	{
		// The null check and synchronized keep the array built once; the constructor is its only
		// caller.
		if (contributors == null) {
			StandardPathProvider stdProvider = new StandardPathProvider();
			List contributions = new ArrayList();
			
			contributions.addAll(Arrays.asList(stdProvider.getContainers()));
			contributions.addAll(Arrays.asList(getContributorsFromPlugins()));
			
			contributors = (IPropathContributor[]) contributions.toArray(new IPropathContributor[contributions.size()]);
		}
	}
		
	private IPropathContributor[] getContributorsFromPlugins() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// A missing registry yields no plugin contributors instead of an exception.
		if (registry == null) {
			return new IPropathContributor[0];
		}
		IConfigurationElement[] elements = registry.getConfigurationElementsFor("com.daltelin.pdt.text.propath");
		List<IPropathContributor> contributions = new ArrayList<IPropathContributor>();
		for (int i = 0; i < elements.length; ++i) {
			Object contributor = null;
			try {
				// A failed creation leaves contributor null, so it is logged here and again by the
				// type check below, then skipped; objects of the wrong type are skipped as well.
				contributor = elements[i].createExecutableExtension("class");
			} catch (CoreException e) {
				OECommonServicesPlugin.log(e, "com.daltelin.pdt.project");
			}
			if (contributor instanceof IPropathContributor) {
				contributions.add((IPropathContributor)contributor);
			} else {
				OECommonServicesPlugin.log(null, "com.daltelin.pdt.project", "PROPATH contributor element was not of type " + IPropathContributor.class.getName());
			}
		}
		return contributions.toArray(new IPropathContributor[contributions.size()]);		
	}

	public void dispose() {
		contributors = null;
	}
	
}
