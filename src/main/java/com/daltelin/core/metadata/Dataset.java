/*
 * Holds the description of a dataset: a name, its buffer names, a set of relations between
 * buffers, a mode and a static flag. The getters never return null for the name, the buffer names
 * or the relations. They fall back to an empty string or an empty array. The setters ignore null
 * or empty input, so the last good value stays.
 */
package com.daltelin.core.metadata;

import java.util.HashSet;
import java.util.Set;

public class Dataset {

	private String name;

	private String[] bufferNames;

	private Set relations;
	
	private int mode = 0;
	
	private boolean isStatic = false;

	public final String[] getBufferNames() {

		return ((bufferNames != null) ? bufferNames : new String[0]);

	}

	public final void setBufferNames(String[] bufferNames) {

		// A null or zero-length array is ignored and the previous buffer names remain; otherwise
		// the given array itself is stored.
		if (bufferNames != null && bufferNames.length > 0) {

			this.bufferNames = bufferNames;

		}

	}

	public final String getName() {

		return (name != null ? name : "");

	}

	public final void setName(String name) {

		if (name != null && !"".equals(name)) {

			this.name = name;

		}

	}

	/**
	 * Return all relations.
	 * 
	 * @return relations
	 */
	public final DataRelation[] getRelations() {

		// The set is created only on the first add, so before any relation is added an empty array
		// is returned.
		if (relations != null) {
			return (DataRelation[]) this.relations.toArray(new DataRelation[relations.size()]);
		}

		return new DataRelation[0];

	}

	/**
	 * Add the relation to the set.
	 * 
	 * @param relation
	 */
	public final void add(DataRelation relation) {

		if (relation != null) {

			if (relations == null) {

				// The set is created lazily here, and adding the same relation object twice keeps
				// a single entry.
				relations = new HashSet();

			}

			relations.add(relation);

		}

	}

	/**
	 * Each setter of a relation ignores a null or empty string, so a value once set cannot be
	 * cleared through it.
	 */
	static class DataRelation {

		private String name;

		private String parentBufferName;

		private String childBufferNmae;

		private String fieldPair;

		public final String getChildBufferNmae() {

			return (childBufferNmae != null ? childBufferNmae : "");

		}

		public final void setChildBufferNmae(String childBufferNmae) {

			if (childBufferNmae != null && !"".equals(childBufferNmae)) {

				this.childBufferNmae = childBufferNmae;

			}

		}

		public final String getFieldPair() {

			return (fieldPair != null ? fieldPair : "");

		}

		public final void setFieldPair(String fieldPair) {

			if (fieldPair != null && !"".equals(fieldPair)) {

				this.fieldPair = fieldPair;

			}

		}

		public final String getName() {

			return (name != null ? name : "");

		}

		public final void setName(String name) {

			if (name != null && !"".equals(name)) {

				this.name = name;

			}

		}

		public final String getParentBufferName() {

			return (parentBufferName != null ? parentBufferName : null);

		}

		public final void setParentBufferName(String parentBufferName) {

			if (parentBufferName != null && !"".equals(parentBufferName)) {

				this.parentBufferName = parentBufferName;

			}

		}

	}

	public final int getMode() {

		return mode;

	}

	public final void setMode(int mode) {
		
		this.mode = mode;

	}
	
	public boolean isStatic() {
		return isStatic;
	}

	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}
	
	@Override
	public String toString(){

        // An unnamed dataset prints as an empty string, since getName falls back to "".
        return getName();

    }
}
