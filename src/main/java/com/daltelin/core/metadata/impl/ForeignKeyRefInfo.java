/*
 * Plain holder for one foreign-key reference: a constraint name, the referencing table and its
 * field names, and the referenced parent table and its field names. Each setter stores the given
 * reference as is, lists included, and each getter returns that same object. Every field stays
 * null until its setter is called.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.IForeignKeyRefInfo;

import java.util.List;

public class ForeignKeyRefInfo implements IForeignKeyRefInfo {

	private String refCnstrName;
	private String tableName;
	private List<String> fields;

	private String refTableName;
	private List<String> refFields;

	public ForeignKeyRefInfo() {
	}

	public void setRefCnstrName(String refCnstrName) {
		this.refCnstrName = refCnstrName;
	}

	public void setFields(List<String> fields) {
		this.fields = fields;
	}

	public void setRefTableName(String refTableName) {
		this.refTableName = refTableName;
	}

	public void setRefFields(List<String> refFields) {
		this.refFields = refFields;
	}

	public String getTable() {
		return tableName;
	}

	public List<String> getForeignKeyRefTableFeild() {
		return fields;
	}

	public String getParentTable() {
		return refTableName;
	}

	public List<String> getForeignKeyRefParentTableFeilds() {
		return refFields;
	}

	public String getRefCnstrName() {
		return refCnstrName;
	}

	public void setTableName(String table) {
		this.tableName = table;
	}
}
