/*
 * Models a procedure in the code model. The parameter array is copied on both set and get, so no
 * caller shares it. Functions and nested procedures are read from the inherited member list
 * through getMembers with a numeric code.
 */
package com.daltelin.core.metadata.impl;

import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IFunctionInfo;
import com.daltelin.core.metadata.IParameterInfo;
import com.daltelin.core.metadata.IProcedureInfo;

/**
 * A procedure file, or an internal procedure (a member of its file).
 */
public class ProcedureInfo extends CodeContainerInfo implements IProcedureInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as the shared empty array, so getParameters works before any setParameters call.
	 */
	private IParameterInfo[] parameters = CodeInfoUtil.EMPTY_PARAMETERINFOS;

	public ProcedureInfo(ICodeElementInfo parent, String name, String fullPath) {
		super(parent, name, fullPath);
	}

	public boolean isProcedure() {
		return true;
	}

	public IParameterInfo[] getParameters() {
		return parameters.clone();
	}

	public void setParameters(IParameterInfo[] parameters) {
		this.parameters = parameters.clone();
	}

	public IFunctionInfo[] getFunctions() {
		return getMembers(7, new IFunctionInfo[0]);
	}

	public IProcedureInfo[] getInternalProcedures() {
		return getMembers(4, new IProcedureInfo[0]);
	}

	public int getType() {
		return 4;
	}
}
