package org.galletro.abl.text;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.util.ProgressFileExtentions;
import com.daltelin.pdt.core.ast.ASTManager;
import com.daltelin.pdt.core.ast.IASTManager;
import com.daltelin.pdt.core.ast.PropathASTContext;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.project.PropathConstants;
import com.daltelin.pdt.project.codeinfo.CodeModelContext;
import com.daltelin.pdt.project.codeinfo.CodeModelManager;
import com.daltelin.pdt.project.codeinfo.ICodeModelContext;
import com.daltelin.pdt.project.codeinfo.reader.ASTClassCodeReader;
import com.daltelin.pdt.project.codeinfo.reader.ASTProcedureCodeReader;
import com.daltelin.pdt.project.codeinfo.reader.BuildScope;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderUtil;
import com.daltelin.pdt.project.util.OEProjectUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URI;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.galletro.abl.editor.contentassist.CodeModelInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ProjectUtil
 */
public class ProjectUtil {

    /** The log. */
    private static final Logger log = LoggerFactory.getLogger(ProjectUtil.class);

    /**
     * Checks if is class.
     *
     * @param path
     *            the path
     * @return true, if is class
     */
    public static boolean isClass(IPath path) {
        // Null paths and paths without an extension give false. The match ignores case, so A.CLS
        // counts as a class.
        if (path != null && ProgressFileExtentions.CLASS_EXTENTION.equalsIgnoreCase(path.getFileExtension())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if is propath.
     *
     * @param path
     *            the path
     * @return true, if is propath
     */
    public static boolean isPropath(IPath path) {
        // Same rule as isClass, applied to the propath extension.
        if (path != null && "propath".equalsIgnoreCase(path.getFileExtension())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets the project name.
     *
     * @param file
     *            the file
     * @return the project name
     */
    public static String getProjectName(File file) {
        // Returns the second name element, not counting the root. For /projects/demo/src/a.p the
        // elements are projects, demo, src and a.p, so the result is demo. A path with fewer than
        // two elements makes getName throw IllegalArgumentException.
        return file.toPath().getName(1).toString();
    }

    /**
     * Gets the .propath file of a project.
     *
     * @param propathXml
     *            the project's propath.xml
     * @return the .propath beside it
     */
    public static File getDOTPropathLocation(File propathXml) {
        return new File(propathXml.getParentFile(), PropathConstants.PROPATH_NAME);
    }

    /**
     * Gets the project location.
     *
     * @param uri
     *            the uri of a file in the project
     * @return the project folder, /projects/&lt;name&gt;
     */
    public static IPath getProjectLocation(URI uri) {
        return new Path("/projects/" + getProjectName(new File(uri.getPath())));
    }

    /**
     * Gets the code container info.
     *
     * @param cu
     *            the cu
     * @param filePath
     *            the file path
     * @return the code container info
     */
    public static ICodeContainerInfo getCodeContainerInfo(ICompilationUnit cu, String filePath) {
        // Returns null when cu is null or when the reader throws CodeReaderException, which is
        // only logged. The file is read in full build scope.
        ICodeContainerInfo info = null;
        try {
            if (cu != null) {
                // Class files get the class reader; every other path gets the procedure reader.
                if (OEProjectUtil.isClass(new Path(filePath))) {
                    info = new ASTClassCodeReader(cu).readFileContent(new Path(filePath), BuildScope.FULL);
                } else {
                    info = new ASTProcedureCodeReader(cu).readFileContent(new Path(filePath), BuildScope.FULL);
                }
            }
        } catch (CodeReaderException e) {
            log.info(e.getMessage());
        }
        return info;
    }

    /**
     * Update code model.
     *
     * @param uri
     *            the uri
     * @param fileContent
     *            the file content
     */
    public static void updateCodeModel(URI uri, String fileContent) {
        ICodeModelContext context;
        ILibraryInfo[] libs;
        ICodeContainerInfo info;
        File file = new File(uri.getPath());
        String projectName = ProjectUtil.getProjectName(file);
        CodeModelManager manager = CodeModelInitializer.getInstance().getCmManager();
        // The project root and install directory are fixed, so the name from getProjectName must
        // match the directory directly under /projects.
        context = new CodeModelContext(projectName, new Path("/projects/" + projectName), new Path("/usr/dlc"),
                manager);

        // The AST is built from the supplied content, not from the file on disk.
        ICompilationUnit cu = ProjectUtil.getCompilationUnit(file, fileContent);
        info = ProjectUtil.getCodeContainerInfo(cu, uri.getPath());
        // If parsing or reading failed, the libraries are left untouched.
        if (info != null) {
            libs = manager.getLibraries(context);
            log.info("ssize" + libs.length);
            CodeReaderUtil.updateCodeContainerToLibrary(info, manager.getLibraries(context), true);
        }
    }

    /**
     * Removes the from code model.
     *
     * @param uri
     *            the uri
     * @param fileContent
     *            the file content
     */
    public static void removeFromCodeModel(URI uri, String fileContent) {
        ICodeModelContext context;
        ILibraryInfo[] libs;
        File file = new File(uri.getPath());
        String projectName = ProjectUtil.getProjectName(file);
        CodeModelManager manager = CodeModelInitializer.getInstance().getCmManager();
        context = new CodeModelContext(projectName, new Path("/projects/" + projectName), new Path("/usr/dlc"),
                manager);

        ICompilationUnit cu = ProjectUtil.getCompilationUnit(file, fileContent);
        ProjectUtil.getCodeContainerInfo(cu, uri.getPath());
        // Removal is keyed by the file path alone.
        CodeReaderUtil.removeCodeContainerFromLibrary(uri.getPath(), manager.getLibraries(context));
        libs = manager.getLibraries(context);
        for (ILibraryInfo lib : libs) {
            log.info(lib.getFullPath());
            log.info("Types " + lib.getAllTypes());
            log.info("Procs " + lib.getAllProcedures());
        }
    }

    /**
     * Gets the compilation unit.
     *
     * @param file
     *            the file
     * @param content
     *            the content
     * @return the compilation unit
     */
    public static ICompilationUnit getCompilationUnit(File file, String content) {
        IASTManager astManager;
        ICompilationUnit cu = null;
        try {
            astManager = ASTManager.getASTManager();
            // The file's name becomes the temp-file prefix. For Foo.cls the temp file is named
            // Foo.cls<random>.tmp. createTempFile rejects a prefix shorter than three characters.
            // That exception is caught below, and then nothing is parsed.
            File tempFile = null;
            try {
                tempFile = File.createTempFile(file.getName(), ".tmp");
                // The try-with-resources block closes and flushes the writer before parsing, so
                // the parser sees the whole content. Append mode on a freshly created empty file
                // behaves like a plain write. The platform default charset is used.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile, true))) {
                    writer.write(content);
                }
                // Parsing runs only once the temp file holds the whole content.
                cu = astManager.createAST(tempFile, new PropathASTContext(null), new NullProgressMonitor(), 1);
            } catch (Exception e) {
                log.info(e.getMessage());
            } finally {
                if (tempFile != null) {
                    tempFile.delete();
                }
            }
        } catch (Exception e) {
            log.info(e.getMessage());
        }
        // Null signals any failure. Callers pass it on to getCodeContainerInfo, which then returns
        // null.
        return cu;
    }
}
