/*
 * Holds one pair of field names that links a parent buffer to a child buffer inside a data
 * relation. Each name is resolved to a column only when the parent element is a data relation
 * (type 31). Resolution goes from the relation's buffer name to the first buffer member (type 19)
 * with that name in the code container, then to its table, then to the column whose name matches
 * ignoring case. It returns null as soon as any step is missing. Equality, hashing and toString
 * use only the two field names; the serialized-name fields are set separately and are ignored by
 * all three.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.IBufferInfo;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IColumnInfo;
import com.daltelin.core.metadata.IDataRelationInfo;
import com.daltelin.core.metadata.IElementDescriptor;
import com.daltelin.core.metadata.IFieldPairInfo;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.ITableInfo;
import com.daltelin.pdt.core.util.CorePdtUtil;

public class FieldPairInfo extends CodeElementInfo implements IFieldPairInfo{
	private static final long serialVersionUID = 1L;

	private String childFieldName;
	private String parentFieldName;
	private String childFieldSerName;
	private String parentFieldSerName;

	public FieldPairInfo(ICodeElementInfo parent, String parentFieldName,String childFieldName) {
		super(parent);
		this.parentFieldName = parentFieldName;
		this.childFieldName = childFieldName;
	}

	/**
	 * Follows the same path as getParentField, but uses the relation's child buffer name and the
	 * child field name.
	 */
	public IColumnInfo getChildField() {
		ICodeElementInfo parent = getParent();

		// 31: data relation element type
		if (parent != null) {
			if (parent.getType() == 31) {
				IDataRelationInfo dataRelation = (IDataRelationInfo) parent;
				String bufferName = dataRelation.getChildBufferName();

				return findColumn(bufferName, childFieldName);
			}
		}
		return null;
	}
    
    public String getChildFieldName(){
        return childFieldName;
    }

    public IColumnInfo getParentField() {
		ICodeElementInfo parent = getParent();

		if (parent != null) {
			if (parent.getType() == 31) {
				IDataRelationInfo dataRelation = (IDataRelationInfo) parent;
				String bufferName = dataRelation.getParentBufferName();

				return findColumn(bufferName, parentFieldName);
			}
		}

		return null;
	}

	/**
	 * A null buffer name or field name, a missing container, no matching buffer, or a buffer
	 * without a table all end in null rather than an exception.
	 */
	private IColumnInfo findColumn(String bufferName, String fieldname) {
		if (bufferName == null || fieldname == null) {
			return null;
		}

		ICodeContainerInfo container = getCodeContainer();
		if (container == null) {
			return null;
		}

		// 19: buffer element type
		ICodeElementInfo[] buffers = container.findMembers(bufferName, 19);
		if (buffers.length == 0) {
			return null;
		}

		// If the container holds several buffers with that name, only the first one found is used.
		IBufferInfo buffer = (IBufferInfo) buffers[0];
		ITableInfo table = buffer.getTable();
		if (table != null) {
			IColumnInfo[] columns = table.getColumns();
			for (IColumnInfo column : columns) {
				// Column lookup ignores case, as ABL identifiers do.
				if (column.getName().equalsIgnoreCase(fieldname)) {
					return column;
				}
			}
		}

		return null;
	}
    
    public String getParentFieldName(){
        return parentFieldName;
    }

	/**
	 * A leaf element: it visits only itself, has no children to pass on, and does nothing once the
	 * visitor reports it is done.
	 */
	public void accept(IOpenEdgeElementVisitor visitor) {
		if (!visitor.isDone()) {
			visitor.visit(this);
		}
	}

	/**
	 * Type code 32, distinct from the relation (31) and buffer (19) codes that the lookups above
	 * compare against.
	 */
	public int getType() {
		return 32;
	}

	public IElementDescriptor getDescription() {
		return new ElementDescriptor(toString());
	}

	/**
	 * The names are compared with equivalentABLIdentifier, so two pairs can match even when their
	 * spelling differs in the way ABL identifiers allow. The owning relation is not compared.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}
		if (!(obj instanceof IFieldPairInfo)) {
			return false;
		}

		IFieldPairInfo otherPair = (IFieldPairInfo) obj;

		if (CorePdtUtil.equivalentABLIdentifier(getChildFieldName(), otherPair
				.getChildFieldName())
				&& CorePdtUtil.equivalentABLIdentifier(getParentFieldName(),
						otherPair.getParentFieldName())) {
			return true;
		}

		return false;
	}

	/**
	 * Each name is normalized, so pairs that are equal under equivalentABLIdentifier hash alike.
	 * Weighting the parent hash by 23 means that swapping the two names usually changes the
	 * result.
	 */
	public int hashCode() {
		return CorePdtUtil.normalizeABLIdentifier(getChildFieldName()).hashCode()
				+ CorePdtUtil.normalizeABLIdentifier(getParentFieldName()).hashCode() * 23;
	}

	/**
	 * For example, child "OrderNum" and parent "CustNum" give "OrderNum-CustNum"; a null name
	 * appears as "null".
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(getChildFieldName())).append("-")
				.append(getParentFieldName()).toString();
	}

	public String getChildFieldSerName() {
		return childFieldSerName;
	}

	public void setChildFieldSerName(String childFieldSerName) {
		this.childFieldSerName = childFieldSerName;
	}

	public String getParentFieldSerName() {
		return parentFieldSerName;
	}

	public void setParentFieldSerName(String parentFieldSerName) {
		this.parentFieldSerName = parentFieldSerName;
	}

}
