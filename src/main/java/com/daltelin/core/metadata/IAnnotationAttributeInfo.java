package com.daltelin.core.metadata;

/**
 * A single name and value pair inside an annotation, exposed as a code element.
 */
public interface IAnnotationAttributeInfo extends ICodeElementInfo {

	String getName();
	
	String getValue();
	
}
