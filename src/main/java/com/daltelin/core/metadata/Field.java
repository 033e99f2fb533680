/*
 * Describes one field for code generation: name, data type, read-only and write-only flags,
 * extent, mode and annotations, plus flags for no-undo, property and static. The name and data
 * type read back as empty strings when unset. Their setters ignore null or empty values, so an
 * earlier value is never cleared.
 */
package com.daltelin.core.metadata;

import java.util.HashSet;
import java.util.Set;

/**
 * The class can be used to get/set all the metadata information related to a field.
 */
public class Field {

	private String name;

	private String dataType;

	private boolean isReadOnly;

	private boolean isWriteOnly;

	private int extent;

	/**
	 * Mode starts at 2; the no-argument and five-argument constructors keep that default, and only
	 * the six-argument constructor or setMode change it.
	 */
	private int mode = 2;

	private Set annotations = new HashSet();
	
	private boolean noUndo;
	
	private boolean isProperty = false;
	
	private boolean isStatic;

	/**
	 * M E T H O D S C O N S T R U C T O R
	 */
	public Field() {

	}

	public Field(String name, String dataType, boolean isReadOnly, boolean isWriteOnly, int extent, int mode) {

		this.name = name;

		this.dataType = dataType;

		this.isReadOnly = isReadOnly;

		this.isWriteOnly = isWriteOnly;

		this.extent = extent;

		this.mode = mode;

	}
	
	/**
	 * Same as the six-argument constructor except that mode stays at its default of 2.
	 */
	public Field(String name, String dataType, boolean isReadOnly, boolean isWriteOnly, int extent) {

		this.name = name;

		this.dataType = dataType;

		this.isReadOnly = isReadOnly;

		this.isWriteOnly = isWriteOnly;

		this.extent = extent;
		
	}

	// ////////////////////////////////////
	// BUSINESS METHODS
	// ////////////////////////////////////

	public final String getDataType() {

		return (dataType != null ? dataType : "");

	}

	public final void setDataType(String dataType) {

		// A null or empty type is ignored, keeping the type already set.
		if (dataType != null && !"".equals(dataType)) {

			this.dataType = dataType;

		}

	}

	public final int getExtent() {

		return extent;

	}

	public final void setExtent(int extent) {

		this.extent = extent;

	}

	public final boolean isReadOnly() {

		return isReadOnly;

	}

	public final void setReadOnly(boolean isReadOnly) {

		this.isReadOnly = isReadOnly;

	}

	public final boolean isWriteOnly() {

		return isWriteOnly;

	}

	public final void setWriteOnly(boolean isWriteOnly) {

		this.isWriteOnly = isWriteOnly;

	}

	public final String getName() {

		return (name != null ? name : "");

	}

	public final void setName(String name) {

		if (name != null && !"".equals(name)) {

			this.name = name;

		}

	}

	public final int getMode() {

		return mode;

	}

	public final void setMode(int mode) {

		this.mode = mode;

	}

	public final Set getAnnotations() {

		return this.annotations;

	}

	public final void addAnnotation(AnnotationInfo annotation) {

		// Annotations are kept in a set, so adding the same object twice keeps one copy.
		this.annotations.add(annotation);

	}
	
	public boolean isNoUndo() {
		return noUndo;
	}

	public void setNoUndo(boolean noUndo) {
		this.noUndo = noUndo;
	}
	
	public boolean isProperty() {
		return isProperty;
	}

	public void setProperty(boolean isProperty) {
		this.isProperty = isProperty;
	}
	
	public boolean isStatic() {
		return isStatic;
	}

	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}
	
	@Override
	public String toString(){
		// Builds "name - type", e.g. name "count" and type "INTEGER" give "count - INTEGER"; with
		// no name set the result is " - INTEGER".
		StringBuilder buffer = new StringBuilder();
		buffer.append(getName()).append(" - ").append(getDataType());
        return(buffer.toString());
    }
	
}
