/*
 * Turns the parsed unit of a procedure source into a ProcedureInfo tree, and supplies the member,
 * parameter and data-type helpers that the class reader builds on. The external procedure takes
 * the file's parameters and file-level members, then one FunctionInfo per function and one child
 * ProcedureInfo per internal procedure, all with the same path string. Access mode, STATIC,
 * parameter mode and data type are mapped from parser token types in one place, so both readers
 * record them alike.
 */
package com.daltelin.pdt.project.codeinfo.reader;

import com.daltelin.core.metadata.DataTypes;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataType;
import com.daltelin.core.metadata.IMemberInfo.AccessMode;
import com.daltelin.core.metadata.IParameterInfo;
import com.daltelin.core.metadata.impl.BufferInfo;
import com.daltelin.core.metadata.impl.CodeContainerInfo;
import com.daltelin.core.metadata.impl.FunctionInfo;
import com.daltelin.core.metadata.impl.MemberInfo;
import com.daltelin.core.metadata.impl.ParameterInfo;
import com.daltelin.core.metadata.impl.ProcedureInfo;
import com.daltelin.core.metadata.impl.TempTableInfo;
import com.daltelin.core.metadata.impl.VariableInfo;
import com.daltelin.core.metadata.impl.WorkTableInfo;
import com.daltelin.pdt.core.ast.AbstractDeclaration;
import com.daltelin.pdt.core.ast.AbstractDeclarationStatement;
import com.daltelin.pdt.core.ast.BufferDeclaration;
import com.daltelin.pdt.core.ast.CallableDeclaration;
import com.daltelin.pdt.core.ast.FunctionDeclaration;
import com.daltelin.pdt.core.ast.ProcedureDeclaration;
import com.daltelin.pdt.core.ast.ProgressParserTokenTypes;
import com.daltelin.pdt.core.ast.TemptableDeclaration;
import com.daltelin.pdt.core.ast.TypeName;
import com.daltelin.pdt.core.ast.VariableDeclarationStatement;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.core.ast.model.IParameter;

import java.util.List;

import org.eclipse.core.runtime.IPath;

/**
 * Reads a procedure file's AST into a ProcedureInfo: its parameters, variables, temp- and work-tables,
 * buffers, functions and internal procedures (each with its parameters and variables).
 */
public class ASTProcedureCodeReader {
	/**
	 * The parsed unit both readers walk; the class reader reads it directly.
	 */
	protected final ICompilationUnit cu;

	public ASTProcedureCodeReader(ICompilationUnit cu) {
		this.cu = cu;
	}

	public ICodeContainerInfo readFileContent(IPath path, BuildScope scope) throws CodeReaderException {
		// The external procedure is named by the file's last path segment and has no parent; its
		// stamp is 0 when the file does not exist, as File.lastModified gives.
		ProcedureInfo procedure = new ProcedureInfo(null, path.lastSegment(), path.toString());
		procedure.setModificationStamp(path.toFile().lastModified());
		procedure.setParameters(readParameters(procedure, cu.getParameters()));
		readMembers(procedure);
		for (FunctionDeclaration function : cu.getFunctions()) {
			FunctionInfo info = new FunctionInfo(procedure);
			readMember(info, function);
			// A function's return type is set without an extent, unlike a class method's.
			info.setReturnType(dataType(function.getReturnTypeNode()));
			info.setParameterInfos(readParameters(info, function.getParameters()));
			procedure.addMember(info);
		}
		for (ProcedureDeclaration internal : cu.getProcedures()) {
			// Internal procedures take only parameters and variables; readMember is not applied to
			// them, so their access mode and STATIC are not set here.
			ProcedureInfo info = new ProcedureInfo(procedure, internal.getName(), path.toString());
			info.setParameters(readParameters(info, internal.getParameters()));
			for (VariableDeclarationStatement variable : internal.getVariables())
				info.addMember(variable(info, variable, false));
			procedure.addMember(info);
		}
		return procedure;
	}

	/**
	 * The file-level variables, temp-tables and buffers.
	 */
	protected void readMembers(CodeContainerInfo container) {
		for (VariableDeclarationStatement variable : cu.getVariables())
			container.addMember(variable(container, variable, false));
		for (TemptableDeclaration table : cu.getTempTables()) {
			// A WORK-TABLE declaration gives a WorkTableInfo, any other kind a TempTableInfo.
			TempTableInfo info = table.getDeclarationType() == ProgressParserTokenTypes.WORK__TABLE
					? new WorkTableInfo(container, table.getName()) : new TempTableInfo(container, table.getName());
			readMember(info, table);
			container.addMember(info);
		}
		for (BufferDeclaration buffer : cu.getBuffers()) {
			List<String> tables = buffer.getBufferNames();
			// Only the first table name the buffer names is kept; with none the table is null.
			BufferInfo info = new BufferInfo(container, buffer.getName(), tables.isEmpty() ? null : tables.get(0));
			readMember(info, buffer);
			container.addMember(info);
		}
	}

	/**
	 * property is true only for class properties; readMember then sets the name again from the
	 * same declaration.
	 */
	protected VariableInfo variable(ICodeElementInfo parent, AbstractDeclarationStatement declaration, boolean property) {
		VariableInfo info = new VariableInfo(parent, declaration.getName(), dataType(declaration.getDataType()),
				declaration.getExtent(), property);
		readMember(info, declaration);
		return info;
	}

	/**
	 * Name, access mode and STATIC of a member.
	 */
	protected static void readMember(MemberInfo info, AbstractDeclaration declaration) {
		info.setName(declaration.getName());
		// Any modifier other than PRIVATE or PROTECTED, including none, maps to PUBLIC.
		int access = declaration.getAccessModifier();
		info.setAccessMode(access == ProgressParserTokenTypes.PRIVATE ? AccessMode.PRIVATE
				: access == ProgressParserTokenTypes.PROTECTED ? AccessMode.PROTECTED : AccessMode.PUBLIC);
		// Callables report STATIC themselves; any other declaration is static when a STATIC token
		// is a direct child.
		info.setStatic(declaration instanceof CallableDeclaration ? ((CallableDeclaration) declaration).isStatic()
				: declaration.getChildFirstLevel(ProgressParserTokenTypes.STATIC) != null);
	}

	protected static IParameterInfo[] readParameters(ICodeElementInfo parent, List<? extends IParameter> parameters) {
		// The array keeps the list's order and length, so an empty list gives an empty array; each
		// parameter must also be an AbstractDeclarationStatement or the cast fails.
		IParameterInfo[] infos = new IParameterInfo[parameters.size()];
		for (int i = 0; i < infos.length; i++) {
			AbstractDeclarationStatement parameter = (AbstractDeclarationStatement) parameters.get(i);
			int mode = parameters.get(i).getMode();
			// The mode token becomes its keyword text; a mode that is none of INPUT-OUTPUT,
			// OUTPUT, RETURN or BUFFER, such as an unmarked parameter, becomes INPUT.
			infos[i] = new ParameterInfo(parent, parameter.getName(),
					mode == ProgressParserTokenTypes.INPUT__OUTPUT ? "INPUT-OUTPUT"
							: mode == ProgressParserTokenTypes.OUTPUT ? "OUTPUT"
									: mode == ProgressParserTokenTypes.RETURN ? "RETURN"
											: mode == ProgressParserTokenTypes.BUFFER ? "BUFFER" : "INPUT",
					dataType(parameter.getDataType()), parameter.getExtent());
		}
		return infos;
	}

	/**
	 * The type as written, or null for one that is not written (LIKE).
	 */
	protected static IDataType dataType(TypeName typeName) {
		return typeName == null ? null : DataTypes.get(typeName.getName());
	}
}
