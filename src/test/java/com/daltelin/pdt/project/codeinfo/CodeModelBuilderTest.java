/*
 * Builds two small projects in a temporary folder and checks the code model read from them. The
 * tests cover the index written by CodeModelBuilder.main, the model getCodeModel returns for one
 * file's project, and how enums, events, buffer parameters and work tables are recorded. They also
 * check how the build thread of CodeModelManager applies a propath change. Names in the model are
 * relative to the library folder, such as sub/other.p.
 */
package com.daltelin.pdt.project.codeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeModel;
import com.daltelin.core.metadata.IEventInfo;
import com.daltelin.core.metadata.IFunctionInfo;
import com.daltelin.core.metadata.ILibraryInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.ITypeInfo;
import com.daltelin.core.metadata.impl.LibraryInfo;
import com.daltelin.pdt.project.PropathChangeEvent2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.galletro.abl.text.ProjectUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeModelBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each project gets one source entry whose path is the @{ROOT} placeholder; the propath test
	 * shows the project folder itself becoming the project's library.
	 */
	private static final String PROPATH = "<propath><propathentry kind=\"src\" path=\"@{ROOT}\" env=\"all\" platform=\"All\"/></propath>";

	/**
	 * Creates missing parent folders first, so nested names such as p1/sub/other.p can be written
	 * directly.
	 */
	private static File write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	/** Two projects: p1 with procedures, p2 with a class. */
	private File projects() throws Exception {
		File root = tmp.newFolder("root");
		write(root, "p1/.propath", PROPATH);
		write(root, "p1/main.p", "DEFINE INPUT PARAMETER pName AS CHARACTER NO-UNDO.\n"
				+ "DEFINE VARIABLE iCount AS INTEGER NO-UNDO.\n"
				+ "FUNCTION addOne RETURNS INTEGER (INPUT i AS INTEGER):\n  RETURN i + 1.\nEND FUNCTION.\n"
				+ "PROCEDURE helper:\n  DEFINE OUTPUT PARAMETER x AS LOGICAL NO-UNDO.\nEND PROCEDURE.\n");
		write(root, "p1/sub/other.p", "MESSAGE \"hi\".\n");
		write(root, "p2/.propath", PROPATH);
		write(root, "p2/acme/Customer.cls", "CLASS acme.Customer:\n"
				+ "  DEFINE PUBLIC PROPERTY CustName AS CHARACTER NO-UNDO GET. SET.\n"
				+ "  CONSTRUCTOR PUBLIC Customer():\n  END CONSTRUCTOR.\n"
				+ "  METHOD PUBLIC INTEGER Count(INPUT pFilter AS CHARACTER):\n    RETURN 0.\n  END METHOD.\n"
				+ "END CLASS.\n");
		return root;
	}

	/**
	 * Full names in list order, so an indexOf on the result matches the container's position.
	 */
	private static List<String> names(List<? extends ICodeContainerInfo> containers) {
		List<String> names = new ArrayList<String>();
		for (ICodeContainerInfo c : containers)
			names.add(c.getFullName());
		return names;
	}

	@Test
	public void cmbuilderWritesIndexAndRewritesOnlyChangedLibraries() throws Exception {
		File root = projects();
		File index = new File(tmp.getRoot(), "index");
		// The index folder is not created here; the first run produces it with one file per
		// project library.
		String[] args = { "-root", root.getPath(), "-index", index.getPath() };
		CodeModelBuilder.main(args);

		CodeModelIndexFileManager files = new CodeModelIndexFileManager();
		files.setPath(new Path(index.getPath()));
		LibraryInfo p1 = files.loadLibrary(new Path(root.getPath()).append("p1"));
		LibraryInfo p2 = files.loadLibrary(new Path(root.getPath()).append("p2"));
		assertEquals(2, index.list().length);
		// main.p is found by the position of its name, so the test does not depend on the order of
		// getAllProcedures.
		IProcedureInfo main = p1.getAllProcedures().get(names(p1.getAllProcedures()).indexOf("main.p"));
		assertTrue(names(p1.getAllProcedures()).contains("sub/other.p"));
		IFunctionInfo addOne = main.getFunctions()[0];
		assertEquals("addOne", addOne.getName());
		assertEquals("INTEGER", addOne.getReturnType().getDataType().getDataTypeName());
		// A parameter's toString reads as mode, name, AS and type.
		assertEquals("INPUT i AS INTEGER", addOne.getParameters()[0].toString());
		assertEquals("helper", main.getInternalProcedures()[0].getName());
		assertEquals("iCount", main.getVariables()[0].getName());
		assertEquals("pName", main.getParameters()[0].getName());
		ITypeInfo customer = p2.getAllTypes().get(0);
		assertEquals("acme.Customer", customer.getFullName());
		assertEquals("Count", customer.getMethods()[0].getName());
		assertEquals(1, customer.getConstructors().length);
		assertEquals("CustName", customer.getProperties()[0].getName());

		// a second run changes nothing; after an edit only that library's file is written again
		File p1File = index.listFiles((d, n) -> n.contains("p1"))[0];
		File p2File = index.listFiles((d, n) -> n.contains("p2"))[0];
		// Setting both index files to 1000 ms lets the test see whether a later run writes them
		// again.
		p1File.setLastModified(1000);
		p2File.setLastModified(1000);
		CodeModelBuilder.main(args);
		assertEquals(1000, p1File.lastModified());
		// The edited source gets a time five seconds ahead so it is newer than the index file even
		// with coarse file times; after that run only p1's index file changes.
		write(root, "p1/sub/other.p", "PROCEDURE more:\nEND PROCEDURE.\n");
		new File(root, "p1/sub/other.p").setLastModified(System.currentTimeMillis() + 5000);
		CodeModelBuilder.main(args);
		assertTrue(p1File.lastModified() > 1000);
		assertEquals(1000, p2File.lastModified());
	}

	@Test
	public void getCodeModelAnswersFromSources() throws Exception {
		File root = projects();
		File p1 = new File(root, "p1");
		write(root, "p1/acme/Order.cls", "CLASS acme.Order:\nEND CLASS.\n");
		ICodeModel model = CodeModelBuilder.getCodeModel(new File(p1, "main.p"), "/no/dlc", root.getPath(),
				p1.getPath(), null);
		// Two procedures, main.p and sub/other.p; the .cls file counts as a type, not a procedure.
		assertEquals(2, model.getAllProcedures().size());
		assertEquals("main.p", model.getProcedure("main.p").getName());
		assertEquals(1, model.findProcedures("sub/").size());
		// Type lookup ignores case, and findTypes matches by name prefix.
		assertEquals("Order", model.getType("ACME.order").getName());
		assertEquals(1, model.findTypes("acme.").size());
		// acme.Customer lives in p2, outside p1's propath, so it is not found.
		assertNull(model.getType("acme.Customer"));
		File user = new File(p1, "user.p");
		// A short name resolves through the USING of the given unit, whether it names a whole
		// package with a wildcard or the full class.
		assertEquals("acme.Order", model.getType("Order", ProjectUtil.getCompilationUnit(user, "USING acme.*.\n")).getFullName());
		assertEquals("acme.Order", model.getType("order", ProjectUtil.getCompilationUnit(user, "USING acme.Order.\n")).getFullName());
		assertTrue(model.getTypesFromOTM().isEmpty());
	}

	@Test
	public void enumsEventsBufferParametersAndWorkTablesAreReadAsWritten() throws Exception {
		File root = projects();
		File p1 = new File(root, "p1");
		write(root, "p1/acme/Color.cls", "ENUM acme.Color:\n  DEFINE ENUM Red Green.\nEND ENUM.\n");
		write(root, "p1/acme/Button.cls", "CLASS acme.Button:\n"
				+ "  DEFINE PUBLIC EVENT Clicked SIGNATURE VOID (INPUT p AS CHARACTER).\n"
				+ "  DEFINE PUBLIC EVENT Changed DELEGATE System.EventHandler.\n"
				+ "END CLASS.\n");
		write(root, "p1/tables.p", "DEFINE PARAMETER BUFFER bCust FOR Customer.\n"
				+ "DEFINE WORK-TABLE w FIELD a AS INTEGER.\n");
		ICodeModel model = CodeModelBuilder.getCodeModel(new File(p1, "main.p"), "/no/dlc", root.getPath(),
				p1.getPath(), null);
		assertEquals("acme", model.getType("acme.Color").getPackageName());
		IEventInfo[] events = model.getType("acme.Button").getEvents();
		// A SIGNATURE event records its parameters and a DELEGATE event its delegate type with a
		// VOID return type; each is flagged as one kind and not the other.
		assertTrue(events[0].isSignature() && !events[0].isDelegate());
		assertEquals("CHARACTER", events[0].getParameters()[0].getDataType().getDataTypeName());
		assertTrue(events[1].isDelegate() && !events[1].isSignature());
		assertEquals("System.EventHandler", events[1].getDelegateDataType().getDataTypeName());
		assertEquals("VOID", events[1].getReturnType().getDataType().getDataTypeName());
		IProcedureInfo tables = model.getProcedure("tables.p");
		// A PARAMETER BUFFER reports mode BUFFER, and a work table is kept apart from temp tables.
		assertEquals("BUFFER", tables.getParameters()[0].getMode());
		assertEquals("w", tables.getWorkTables()[0].getName());
		assertEquals(0, tables.getTempTables().length);
	}

	@Test
	public void buildPropathReadsAddedAndDropsRemovedPaths() throws Exception {
		File root = projects();
		CodeModelManager manager = new CodeModelManager(root.getPath());
		Path p1 = new Path(new File(root, "p1").getPath());
		// Before any propath change, the project's first library is the project folder.
		CodeModelContext ctx = new CodeModelContext("p1", p1, new Path("/no/dlc"), manager);
		assertEquals(p1, manager.getLibraries(ctx)[0].getFullIPath());

		// The build thread runs on its own thread, so buildPropath can hand it work while the test
		// polls.
		Thread thread = new Thread(manager.getCodeModelBuildManager().getBuildThread());
		thread.start();
		manager.getCodeModelBuildManager().buildPropath(new PropathChangeEvent2("p1", p1, new Path("/no/dlc"),
				new IPath[] { p1.append("sub") }, new IPath[] { p1 }));
		// between the removal and the addition the project has no library read
		ILibraryInfo[] libraries = manager.getLibraries(ctx);
		// Polls up to 100 times at 100 ms, about ten seconds, until a library other than p1 is
		// read.
		for (int i = 0; i < 100 && (libraries.length == 0 || libraries[0].getFullIPath().equals(p1)); i++) {
			Thread.sleep(100);
			libraries = manager.getLibraries(ctx);
		}
		// Stopping and then joining means no build is running when the final state is read.
		manager.getCodeModelBuildManager().getBuildThread().stop();
		thread.join();
		libraries = manager.getLibraries(ctx);
		assertEquals(1, libraries.length);
		// Procedure names are now relative to p1/sub, and the removed p1 library is no longer held
		// by the library manager.
		assertEquals("other.p", libraries[0].getAllProcedures().get(0).getFullName());
		assertEquals(1, manager.getCodeModelPathLibraryinfoManager().getAllLibraryInfos().length);
	}
}
