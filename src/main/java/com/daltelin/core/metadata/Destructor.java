package com.daltelin.core.metadata;

import java.util.HashSet;
import java.util.Set;

/**
 * The class can be used to get/set all the metadata information related to a destructor.
 */
public class Destructor {

	private String name;

	private String methodCode;
	
	private boolean callSuper;
	
	private Set annotations = new HashSet();

	/**
	 * M E T H O D S C O N S T R U C T O R
	 */
	public Destructor(String name) {

		// The constructors store the name unchecked. Only setName applies isValid.
		this.name = name;

	}
	
	public Destructor(String name, String methodCode) {
		
		this.name = name;
		
		this.methodCode = methodCode;
	
	}

	// ////////////////////////////////////
	// BUSINESS METHODS
	// ////////////////////////////////////

	public final String getName() {

		return name;

	}

	public final void setName(String name) throws InvalidNameException {

		// An invalid name throws and leaves the current name unchanged.
		if (!OOABLUtil.isValid(name)) {

			throw new InvalidNameException("Invalid name");

		}

		this.name = name;

	}

	public String getMethodCode() {

		// Never returns null. Unset code reads as "".
		return (methodCode != null ? methodCode : "");

	}

	public void setMethodCode(String methodCode) {

		this.methodCode = methodCode;

	}
	
	public boolean isCallSuper() {
		return callSuper;
	}

	public void setCallSuper(boolean callSuper) {
		this.callSuper = callSuper;
	}
	
	public final Set getAnnotations() {
		
		return this.annotations;
		
	}
	
	public final void addAnnotation(AnnotationInfo annotation) {
		
		// The annotation is added as given, including null.
		this.annotations.add( annotation );
		
	}
	
}
