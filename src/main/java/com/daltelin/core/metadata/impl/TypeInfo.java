/*
 * Models a class or interface in the code model from its dotted type name, deriving the simple and
 * package names from the last dot. Methods and constructors come from the same member list, split
 * by isConstructor, while properties and events are read by their own codes. The super type name
 * is the only mutable field and stays null until setSuperTypeName is called.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IEventInfo;
import com.daltelin.core.metadata.IMethodInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.core.metadata.IVariableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A class or interface file. Its full name is the type name of its source, e.g. "acme.Customer".
 */
public class TypeInfo extends CodeContainerInfo implements ITypeInfo {
	private static final long serialVersionUID = 1L;

	private final String typeName;
	private final boolean isInterface;
	private String superTypeName;

	public TypeInfo(ICodeElementInfo parent, String typeName, String fullPath, boolean isInterface) {
		// The simple name is what follows the last dot: "acme.Customer" gives "Customer"; with no
		// dot lastIndexOf is -1, so the whole name is kept.
		super(parent, typeName.substring(typeName.lastIndexOf('.') + 1), fullPath);
		this.typeName = typeName;
		this.isInterface = isInterface;
	}

	public String getFullName() {
		return typeName;
	}

	public String getPackageName() {
		int dot = typeName.lastIndexOf('.');
		// With no dot the package name is empty rather than null.
		return dot < 0 ? "" : typeName.substring(0, dot);
	}

	public boolean isProcedure() {
		return false;
	}

	public boolean isInterface() {
		return isInterface;
	}

	public String getSuperTypeName() {
		return superTypeName;
	}

	public void setSuperTypeName(String superTypeName) {
		this.superTypeName = superTypeName;
	}

	public IMethodInfo[] getMethods() {
		return getMethods(false);
	}

	public IMethodInfo[] getConstructors() {
		return getMethods(true);
	}

	private IMethodInfo[] getMethods(boolean constructors) {
		List<IMethodInfo> list = new ArrayList<IMethodInfo>();
		for (IMethodInfo method : getMembers(8, new IMethodInfo[0]))
			if (method.isConstructor() == constructors)
				list.add(method);
		return list.toArray(new IMethodInfo[0]);
	}

	public IVariableInfo[] getProperties() {
		return getMembers(14, new IVariableInfo[0]);
	}

	public IEventInfo[] getEvents() {
		return getMembers(29, new IEventInfo[0]);
	}

	public int getType() {
		return 5;
	}
}
