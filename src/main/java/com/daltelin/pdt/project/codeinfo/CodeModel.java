/*
 * Answers lookups by reading the libraries its context returns on every call, keeping no state of
 * its own, so each answer reflects the libraries as they are at that moment. Name and prefix
 * lookups scan the lists that fromLibraries merges from all libraries, in the order the context
 * gives them, and the first match wins. Path lookups go through getContainer, which asks each
 * library for the container at an absolute path and then checks whether it is a class or a
 * procedure. The name-plus-base-folder forms try a path below the base folder first and fall back
 * to a name search.
 */
package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.ICodeFolderInfo;
import com.daltelin.core.metadata.ICodeModel;
import com.daltelin.core.metadata.IElementDescriptor;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.IPackageInfo;
import com.daltelin.core.metadata.IProcedureFolderInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.core.metadata.impl.ElementDescriptor;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.core.util.CorePdtUtil;
import com.daltelin.pdt.project.codeinfo.reader.ASTClassCodeReader;
import com.daltelin.pdt.project.codeinfo.reader.ASTProcedureCodeReader;
import com.daltelin.pdt.project.codeinfo.reader.BuildScope;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * The code model of a context: lookups over the procedures and classes of its libraries. Class
 * names compare as ABL identifiers, procedures by their path relative to the library. There is no
 * .NET type library, so the OTM lookups answer empty.
 */
public class CodeModel implements ICodeModel {
	/**
	 * Source of the libraries, the name and the build state; every lookup goes back through it.
	 */
	private final ICodeModelContext context;

	public CodeModel(ICodeModelContext context) {
		this.context = context;
	}

	public ILibraryInfo[] getLibraries() {
		// The context passes itself to its manager, which builds the project first when its paths
		// are not yet known, so the first call can take as long as a full read of the propath.
		return context.getLibraries(context);
	}

	public ITypeInfo getType(String fullName) {
		// A linear scan over every library; when two libraries define the same class, the one
		// earlier in library order is returned.
		for (ITypeInfo type : getAllTypes())
			if (CorePdtUtil.equivalentABLIdentifier(type.getFullName(), fullName))
				return type;
		return null;
	}

	/**
	 * The class of that name below the base folder, else the class of that name anywhere.
	 */
	public ITypeInfo getType(String name, String basePath) {
		// For name "acme.Order" and base "/src" this looks for "/src/acme/Order.cls".
		ITypeInfo type = getTypeForAbsolutePath(new Path(basePath).append(name.replace('.', '/') + ".cls").toString());
		return type != null ? type : getType(name);
	}

	public ITypeInfo getTypeForAbsolutePath(String absolutePath) {
		ICodeContainerInfo container = getContainer(absolutePath);
		return container instanceof ITypeInfo ? (ITypeInfo) container : null;
	}

	/**
	 * The class of that name, else the one its USING statements name: "USING acme.*." makes
	 * "Order" find "acme.Order".
	 */
	public ITypeInfo getType(String fullName, ICompilationUnit compilationUnit) {
		// A direct match by full name takes precedence over anything the USING statements could
		// produce.
		ITypeInfo type = getType(fullName);
		// The loop stops at the first USING statement that yields a class, so earlier statements
		// win over later ones.
		for (int i = 0; type == null && i < compilationUnit.getUsingDeclarations().size(); i++) {
			String using = compilationUnit.getUsingDeclarations().get(i).getName();
			// For "USING acme.*." and "Order", the substring drops the "*" and leaves "acme.",
			// giving "acme.Order"; for a single-class USING such as "acme.util.List", only its
			// last segment "List" is compared with the name.
			if (using.endsWith(".*"))
				type = getType(using.substring(0, using.length() - 1) + fullName);
			else if (CorePdtUtil.equivalentABLIdentifier(using.substring(using.lastIndexOf('.') + 1), fullName))
				type = getType(using);
		}
		return type;
	}

	public List<ITypeInfo> getAllTypes() {
		return fromLibraries(ILibraryInfo::getAllTypes);
	}

	public List<ITypeInfo> findTypes(String sourcePrefix) {
		return find(getAllTypes(), ITypeInfo::getFullName, sourcePrefix);
	}

	public List<ITypeInfo> findAllTypes(String sourcePrefix) {
		// With no .NET types, the all-types search is the same as the ABL class search.
		return findTypes(sourcePrefix);
	}

	public List<ITypeInfo> findOOTypes(String sourcePrefix) {
		// Same as findTypes, because every type here comes from ABL source.
		return findTypes(sourcePrefix);
	}

	public List<ITypeInfo> getTypesFromOTM() {
		return Collections.emptyList();
	}

	public List<ITypeInfo> findAllOTMTypes(String sourcePrefix) {
		return Collections.emptyList();
	}

	public List<IPackageInfo> getPackages() {
		return fromLibraries(ILibraryInfo::getPackages);
	}

	public List<IPackageInfo> findPackages(String sourcePrefix) {
		return find(getPackages(), IPackageInfo::getFullName, sourcePrefix);
	}

	public List<IPackageInfo> findOTMPackages(String sourcePrefix) {
		return Collections.emptyList();
	}

	/**
	 * The procedure at the path relative to the base folder, else the procedure of that name.
	 */
	public IProcedureInfo getProcedure(String name, String basePath) {
		// For name "sub/x.p" and base "/src" this looks for "/src/sub/x.p".
		IProcedureInfo procedure = getProcedureForAbsolutePath(new Path(basePath).append(name).toString());
		return procedure != null ? procedure : getProcedure(name);
	}

	public IProcedureInfo getProcedureForAbsolutePath(String absolutePath) {
		ICodeContainerInfo container = getContainer(absolutePath);
		return container instanceof IProcedureInfo ? (IProcedureInfo) container : null;
	}

	/**
	 * The first procedure of the propath with that path relative to its library, e.g. "sub/x.p".
	 */
	public IProcedureInfo getProcedure(String name) {
		// The name and each procedure's relative name are compared as IPath values rather than as
		// raw strings.
		IPath path = new Path(name);
		for (IProcedureInfo procedure : getAllProcedures())
			if (path.equals(new Path(procedure.getFullName())))
				return procedure;
		return null;
	}

	public List<IProcedureInfo> getAllProcedures() {
		return fromLibraries(ILibraryInfo::getAllProcedures);
	}

	public List<IProcedureInfo> findProcedures(String sourcePrefix) {
		return find(getAllProcedures(), IProcedureInfo::getFullName, sourcePrefix);
	}

	public List<IProcedureFolderInfo> getProcedureFolders() {
		return fromLibraries(ILibraryInfo::getProcedureFolders);
	}

	public List<IProcedureFolderInfo> findProcedureFolders(String sourcePrefix) {
		return find(getProcedureFolders(), IProcedureFolderInfo::getFullName, sourcePrefix);
	}

	public boolean typeExists(String fullPath) {
		return getTypeForAbsolutePath(fullPath) != null;
	}

	/**
	 * Every type of this model comes from ABL source.
	 */
	public boolean isABLType(ITypeInfo type) {
		// Any non-null type counts, since the libraries hold no other kind.
		return type != null;
	}

	public boolean isModelBuilding() {
		return context.isModelBuilding();
	}

	public ITypeInfo createType(ICompilationUnit compilationUnit, IPath typePath) {
		try {
			// The class is read from the given compilation unit rather than from the file on disk;
			// a read failure gives null.
			return (ITypeInfo) new ASTClassCodeReader(compilationUnit).readFileContent(typePath, BuildScope.FULL);
		} catch (CodeReaderException e) {
			return null;
		}
	}

	public IProcedureInfo createProcedure(ICompilationUnit compilationUnit, IPath procedurePath) {
		try {
			return (IProcedureInfo) new ASTProcedureCodeReader(compilationUnit).readFileContent(procedurePath,
					BuildScope.FULL);
		} catch (CodeReaderException e) {
			return null;
		}
	}

	/**
	 * Every library the context returns must be a LibraryInfo, because of the cast below; the
	 * first library holding the path answers.
	 */
	private ICodeContainerInfo getContainer(String absolutePath) {
		for (ILibraryInfo library : getLibraries()) {
			ICodeContainerInfo container = ((LibraryInfo) library).getCodeContainer(absolutePath);
			if (container != null)
				return container;
		}
		return null;
	}

	/**
	 * The elements of every library, in propath order.
	 */
	private <T> List<T> fromLibraries(Function<ILibraryInfo, List<T>> elements) {
		// A new list on each call, so callers can change it without touching the libraries.
		List<T> all = new ArrayList<T>();
		for (ILibraryInfo library : getLibraries())
			all.addAll(elements.apply(library));
		return all;
	}

	/**
	 * The elements whose name starts with the prefix, in any case.
	 */
	private static <T> List<T> find(List<T> elements, Function<T, String> name, String sourcePrefix) {
		List<T> found = new ArrayList<T>();
		for (T element : elements)
			if (startsWith(name.apply(element), sourcePrefix))
				found.add(element);
		return found;
	}

	private static boolean startsWith(String name, String prefix) {
		// Locale.ROOT keeps the case folding independent of the default locale; "ACME.o" matches
		// "acme.Order", and an empty prefix matches everything.
		return name.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT));
	}

	public int getType() {
		return 0;
	}

	public void accept(IOpenEdgeElementVisitor visitor) {
		// Visiting stops when the visitor is already done or declines this model; otherwise each
		// library is visited in turn.
		if (visitor.isDone() || !visitor.visit(this))
			return;
		for (ILibraryInfo library : getLibraries())
			library.accept(visitor);
	}

	public ICodeElementInfo getParent() {
		// The model is the root of the element tree, so it has no parent, ancestor, folder or
		// container.
		return null;
	}

	public ICodeElementInfo getAncestor(int ancestorGeneration) {
		return null;
	}

	public ICodeFolderInfo getCodeFolder() {
		return null;
	}

	public ICodeContainerInfo getCodeContainer() {
		return null;
	}

	public IElementDescriptor getDescription() {
		// The descriptor carries only the project name.
		return new ElementDescriptor(context.getName());
	}
}
