package com.daltelin.pdt.project.codeinfo.reader;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.pdt.core.ast.ASTManager;
import com.daltelin.pdt.core.ast.PropathASTContext;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.project.util.OEProjectUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Reads sources into containers and puts containers into libraries or takes them out.
 */
public final class CodeReaderUtil {

	private CodeReaderUtil() {
	}

	/**
	 * Parses the source file and reads it with the class or the procedure reader.
	 */
	public static ICodeContainerInfo getCodeContainer(IPath path) throws CodeReaderException {
		ICompilationUnit cu = ASTManager.getASTManager().createAST(path.toFile(), new PropathASTContext(null),
				new NullProgressMonitor(), 1);
		if (cu == null)
			throw new CodeReaderException("Cannot parse " + path);
		return OEProjectUtil.isClass(path) ? new ASTClassCodeReader(cu).readFileContent(path, BuildScope.FULL)
				: new ASTProcedureCodeReader(cu).readFileContent(path, BuildScope.FULL);
	}

	/**
	 * Adds the container to the libraries, replacing the one of the same file. With checkPath only
	 * the libraries whose folder holds the file take it. Each library takes a container of its own,
	 * since a container keeps its library as parent and its path relative to that library.
	 */
	public static void updateCodeContainerToLibrary(ICodeContainerInfo info, ILibraryInfo[] libraries,
			boolean checkPath) {
		IPath path = new Path(info.getFullPath());
		List<LibraryInfo> taking = new ArrayList<LibraryInfo>();
		for (ILibraryInfo library : libraries)
			if (!checkPath || library.getFullIPath().isPrefixOf(path))
				taking.add((LibraryInfo) library);
		// copies are taken while no library holds the container yet; the last library takes the container itself
		for (int i = 0; i < taking.size(); i++)
			taking.get(i).updateCodeContainer(i < taking.size() - 1 ? copy(info) : info);
	}

	/**
	 * A copy of a container that no library holds yet.
	 */
	private static ICodeContainerInfo copy(ICodeContainerInfo info) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(info);
			out.close();
			return (ICodeContainerInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		}
		catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Takes the container of the file out of the libraries.
	 */
	public static void removeCodeContainerFromLibrary(String path, ILibraryInfo[] libraries) {
		for (ILibraryInfo library : libraries)
			((LibraryInfo) library).removeCodeContainer(path);
	}
}
