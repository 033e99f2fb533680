/*
 * Binds a project name and folder to a CodeModelManager and forwards library, external-element,
 * build-state and cache queries to it, so every context of one manager shares the same libraries.
 * getCodeModel wraps the context in a new CodeModel, which holds no state of its own. The propath
 * is read again from the project folder on each call.
 */
package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeModel;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.core.runtime.IDatabaseSchemaReference;
import com.daltelin.core.runtime.IPropath;
import com.daltelin.pdt.project.NonProjectPropath;

import org.eclipse.core.runtime.IPath;

/**
 * A project of a code model manager: its name and its folder. The runtime (dlc) holds no sources,
 * so the context does not use it.
 */
public class CodeModelContext implements ICodeModelContext {
	private final String name;
	private final IPath location;
	private final CodeModelManager manager;

	/**
	 * The dlc argument is accepted but not stored.
	 */
	public CodeModelContext(String name, IPath location, IPath dlc, CodeModelManager manager) {
		this.name = name;
		this.location = location;
		this.manager = manager;
	}

	public String getName() {
		return name;
	}

	public IPath getLocation() {
		return location;
	}

	public ICodeModel getCodeModel() {
		return new CodeModel(this);
	}

	/**
	 * No database is connected outside a workbench.
	 */
	public IDatabaseSchemaReference[] getDatabaseSchemaReferences() {
		return new IDatabaseSchemaReference[0];
	}

	public IPropath getPropath() {
		return new NonProjectPropath(location).getPropath();
	}

	public ILibraryInfo[] getLibraries(ICodeModelContext parent) {
		// The manager builds the project on the first request whose paths are unknown, so this
		// call can block for a full read.
		return manager.getLibraries(parent);
	}

	public ILibraryInfo getLibrary(ICodeModelContext parent, IPath path) {
		return manager.getLibrary(parent, path);
	}

	public IProcedureInfo getExternalProcedure(String name) {
		return manager.getExternalProcedure(name);
	}

	public ITypeInfo getExternalType(String name) {
		return manager.getExternalType(name);
	}

	public boolean isModelBuilding() {
		return manager.isModelBuilding();
	}

	public CodeModelCacheManager getCodeModelCache() {
		return manager.getCodeModelCache();
	}
}
