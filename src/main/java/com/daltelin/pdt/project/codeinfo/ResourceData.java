/*
 * Mutable holder that pairs a workspace resource with two flags, whether it is to be removed and
 * the checkforRcode flag, so they travel as one unit; each field has a plain getter and setter.
 */
package com.daltelin.pdt.project.codeinfo;

import org.eclipse.core.resources.IResource;

public class ResourceData {
	
	private IResource resource ;
	private boolean remove ;
	private boolean checkforRcode;
	
	public ResourceData(IResource res, boolean isRemove, boolean checkforRcode) {
		resource = res ;
		remove = isRemove ;
		this.checkforRcode = checkforRcode;
	}
	
	public IResource getResource() {
		return resource ;
	}
	
	public void setResource(IResource r) {
		resource = r ;
	}
	
	public boolean isRemove() {
		return remove ;
	}
	
	public void setRemove(boolean r) {
		remove = r ;
	}

	public boolean isCheckforRcode() {
		return checkforRcode;
	}

	public void setCheckforRcode(boolean checkforRcode) {
		this.checkforRcode = checkforRcode;
	}
	
}
