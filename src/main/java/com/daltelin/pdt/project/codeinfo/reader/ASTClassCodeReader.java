/*
 * Turns the parsed unit of a class, interface or enum source into a TypeInfo, reusing the
 * procedure reader's helpers for access, parameters and data types. readFileContent sets the
 * type's name, interface flag and super type. It adds constructors, methods, properties and events
 * through the shared method helper. Then the inherited readMembers adds the file-level variables,
 * temp-tables and buffers.
 */
package com.daltelin.pdt.project.codeinfo.reader;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.impl.EventInfo;
import com.daltelin.core.metadata.impl.MethodInfo;
import com.daltelin.core.metadata.impl.TypeInfo;
import com.daltelin.pdt.core.ast.CallableDeclaration;
import com.daltelin.pdt.core.ast.ConstructorDeclaration;
import com.daltelin.pdt.core.ast.EventDeclaration;
import com.daltelin.pdt.core.ast.MethodDeclaration;
import com.daltelin.pdt.core.ast.ProgressParserTokenTypes;
import com.daltelin.pdt.core.ast.PropertyDeclaration;
import com.daltelin.pdt.core.ast.TypeDeclaration;
import com.daltelin.pdt.core.ast.TypeName;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IPath;

/**
 * Reads a class, interface or enum file's AST into a TypeInfo: its constructors, methods, properties,
 * events, variables, temp-tables and buffers.
 */
public class ASTClassCodeReader extends ASTProcedureCodeReader {

	public ASTClassCodeReader(ICompilationUnit cu) {
		super(cu);
	}

	@Override
	public ICodeContainerInfo readFileContent(IPath path, BuildScope scope) throws CodeReaderException {
		TypeDeclaration declaration = cu.getTypeDeclaration();
		// An enum source has no type declaration, so its name comes from the unit's enum name; the
		// later checks on declaration keep an enum from being marked an interface or given a super
		// type.
		TypeName name = declaration != null ? declaration.getTypeName() : cu.getEnumName();
		if (name == null)
			throw new CodeReaderException("No class, interface or enum in " + path);
		TypeInfo type = new TypeInfo(null, name.getName(), path.toString(), declaration != null && declaration.isInterface());
		type.setModificationStamp(path.toFile().lastModified());
		List<TypeName> inherits = declaration != null ? declaration.getInherits() : Collections.<TypeName>emptyList();
		// For a class only the first inherited name becomes the super type, e.g. INHERITS B gives
		// B; an interface's inherited names are not recorded here.
		if (!type.isInterface() && !inherits.isEmpty())
			type.setSuperTypeName(inherits.get(0).getName());
		for (ConstructorDeclaration constructor : cu.getConstructors())
			type.addMember(method(new MethodInfo(type), constructor, true));
		for (MethodDeclaration method : cu.getMethods())
			type.addMember(method(new MethodInfo(type), method, false));
		for (PropertyDeclaration property : cu.getProperties())
			type.addMember(variable(type, property, true));
		for (EventDeclaration event : cu.getEvents()) {
			// The cast holds because method returns the same object it was given, here an
			// EventInfo.
			EventInfo info = (EventInfo) method(new EventInfo(type), event, false);
			info.setSignature(event.getChildFirstLevel(ProgressParserTokenTypes.SIGNATURE) != null);
			info.setDelegate(event.getChildFirstLevel(ProgressParserTokenTypes.DELEGATE) != null);
			if (info.isDelegate()) {
				// the type after DELEGATE is the delegate's, not a return type
				info.setDelegateDataType(dataType(event.getReturnTypeNode()));
				// Extent 0 and no type, so a delegate event reports no return type.
				info.setReturnType(null, 0);
			}
			type.addMember(info);
		}
		readMembers(type);
		return type;
	}

	/**
	 * Fills the given info in place and returns it. constructor marks constructors, and the return
	 * type and its extent both come from the declaration.
	 */
	private static MethodInfo method(MethodInfo info, CallableDeclaration declaration, boolean constructor) {
		readMember(info, declaration);
		info.setConstructor(constructor);
		info.setOverride(declaration.isOverride());
		info.setReturnType(dataType(declaration.getReturnTypeNode()), declaration.getExtent());
		info.setParameters(readParameters(info, declaration.getParameters()));
		return info;
	}
}
