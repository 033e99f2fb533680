/*
 * An annotation on a code element, giving its name and its attributes. It also reports a scope and
 * a policy, each one of the nested enum values.
 */
package com.daltelin.core.metadata;

public interface IAnnotationInfo extends ICodeElementInfo 
{ 
		
	public static enum AnnotationPolicy 
	{ 
		COMPILE, 
		RUN
	};
	
	public static enum AnnotationScope 
	{ 
        UNIT,
        FILE,
        STATEMENT
    };
    
	String getName();
	
	IAnnotationAttributeInfo[] getProperties();
	
	// TODO ON
	
	// TODO FOR
	
	AnnotationScope getScope();
	
	AnnotationPolicy getPolicy();
	
}
