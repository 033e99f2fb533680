/*
 * Names ABL data types with a small value class that holds only the name. get wraps any name as
 * given, and equality and hashing ignore case, so one type written in different case counts as the
 * same type.
 */
package com.daltelin.core.metadata;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The ABL data types of the code model, named as written in the source.
 */
public final class DataTypes {

	public static final IDataType VOID = get("VOID");

	private DataTypes() {
	}

	/**
	 * The data type of the given name; class names keep their package, e.g. "Progress.Lang.Object".
	 */
	public static IDataType get(String name) {
		// Each call makes a new instance, so types must be compared with equals, never with ==.
		return new DataType(name);
	}

	/**
	 * " EXTENT n" for a fixed extent, " EXTENT" for an indefinite one, "" for a scalar.
	 */
	public static String getExtentString(int extent) {
		// Both indefinite forms print the same bare keyword. Any other value prints as a number,
		// so 5 gives " EXTENT 5".
		if (extent == IDataType.EXTENT_NONE)
			return "";
		if (extent == IDataType.INDEFINITE_EXTENT || extent == IDataType.INTERNAL_INDEFINITE_EXTENT)
			return " EXTENT";
		return " EXTENT " + extent;
	}

	private static class DataType implements IDataType {
		private static final long serialVersionUID = 1L;
		private final String name;

		DataType(String name) {
			this.name = name;
		}

		public String getDataTypeName() {
			return name;
		}

		public boolean isScalar() {
			return true;
		}

		public IDataType getScalarTypeName() {
			return this;
		}

		public ITypeInfo getObjectType() {
			return null;
		}

		public IDataType getCLRType() {
			return null;
		}

		public boolean hasChildren() {
			return false;
		}

		public List<IDataType> getChildren() {
			return Collections.emptyList();
		}

		public String getDotNetName() {
			return null;
		}

		public String getBaseTypeName() {
			return name;
		}

		public boolean isInnerTypeName() {
			return false;
		}

		public IDataType getOuterTypeName() {
			return null;
		}

		public IDataType getInnerTypeName() {
			return null;
		}

		public String getGenericTypeName() {
			return null;
		}

		public List<IDataType> getTypeArguments() {
			return Collections.emptyList();
		}

		public String getABLName(boolean qualified) {
			// The unqualified form keeps the text after the last dot, so "Progress.Lang.Object"
			// gives "Object". With no dot, lastIndexOf gives -1 and the whole name is kept.
			return qualified ? name : name.substring(name.lastIndexOf('.') + 1);
		}

		public Object getDefaultValue() {
			return null;
		}

		public boolean equals(Object obj) {
			// Any IDataType can be equal to this one, judged only by its name without regard to
			// case.
			return obj instanceof IDataType && name.equalsIgnoreCase(((IDataType) obj).getDataTypeName());
		}

		public int hashCode() {
			// Upper-cased in the root locale so "character" and "CHARACTER" hash alike, as equals
			// needs.
			return name.toUpperCase(Locale.ROOT).hashCode();
		}

		public String toString() {
			return name;
		}
	}
}
