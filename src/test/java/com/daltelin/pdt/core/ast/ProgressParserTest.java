/*
 * Parses a sample procedure and a sample class through ASTManager.createAST at levels 1 and 8, and
 * checks that the compilation unit reports the same declarations at both. Further tests find
 * tokens by offset and check that syntax errors are collected with line and column while parsing
 * goes on into later blocks.
 */
package com.daltelin.pdt.core.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.daltelin.pdt.core.ast.model.IASTNode;
import com.daltelin.pdt.core.ast.model.IASTToken;
import com.daltelin.pdt.core.ast.model.ICompilationUnit;
import com.daltelin.pdt.core.ast.model.IParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgressParserTest {

	private static final String PROCEDURE = "/* counter */\n"
			+ "DEFINE NEW SHARED VARIABLE iCount AS INTEGER EXTENT 3 NO-UNDO.\n"
			+ "DEFINE INPUT PARAMETER pcIn AS CHARACTER.\n"
			+ "DEFINE TEMP-TABLE ttOrder NO-UNDO FIELD OrderNum AS INTEGER FIELD Note LIKE Customer.Name\n"
			+ "  INDEX idx IS PRIMARY UNIQUE OrderNum.\n"
			+ "DEFINE OUTPUT PARAMETER TABLE FOR ttOrder.\n"
			+ "DEFINE BUFFER bOrder FOR ttOrder.\n"
			+ "FUNCTION fSum RETURNS INTEGER (INPUT a AS INTEGER, INPUT b AS INTEGER) FORWARD.\n"
			+ "ON CHOOSE OF btnOk DO:\n  MESSAGE \"ok\".\nEND.\n"
			+ "{inc/common.i}\n"
			+ "PROCEDURE doIt PRIVATE:\n"
			+ "  DEFINE OUTPUT PARAMETER op AS CHARACTER.\n"
			+ "  DEFINE INPUT PARAMETER ip AS INTEGER.\n"
			+ "  DO WHILE TRUE:\n    LEAVE.\n  END.\n"
			+ "END PROCEDURE.\n"
			+ "FUNCTION fSum RETURNS INTEGER (INPUT a AS INTEGER, INPUT b AS INTEGER):\n  RETURN a + b.\nEND FUNCTION.\n";

	private static final String CLASS = "USING Progress.Lang.*.\n"
			+ "CLASS acme.Sample INHERITS acme.Base IMPLEMENTS acme.IOne, acme.ITwo:\n"
			+ "  DEFINE PRIVATE VARIABLE cache AS CHARACTER NO-UNDO.\n"
			+ "  DEFINE PUBLIC PROPERTY Count AS INTEGER NO-UNDO GET. PRIVATE SET.\n"
			+ "  DEFINE PUBLIC EVENT Changed SIGNATURE VOID (INPUT sender AS Progress.Lang.Object).\n"
			+ "  CONSTRUCTOR PUBLIC Sample ():\n    SUPER().\n  END CONSTRUCTOR.\n"
			+ "  METHOD PUBLIC STATIC CHARACTER Greet (INPUT who AS CHARACTER, OUTPUT n AS INTEGER EXTENT 2):\n"
			+ "    RETURN \"hi \" + who.\n  END METHOD.\n"
			+ "  METHOD PROTECTED OVERRIDE VOID Reset ():\n  END METHOD.\n"
			+ "END CLASS.\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ICompilationUnit parse(String name, String source, int dlevel) throws Exception {
		// The level is part of the file name, so the two levels of one test get separate files in
		// the same temporary folder.
		File file = folder.newFile(name + dlevel);
		Files.write(file.toPath(), source.getBytes());
		ICompilationUnit cu = ASTManager.getASTManager().createAST(file, new PropathASTContext(null), new NullProgressMonitor(), dlevel);
		assertNotNull(cu);
		return cu;
	}

	@Test
	public void procedureDeclarationsAtBothLevels() throws Exception {
		for (int dlevel : new int[] {1, 8}) {
			ICompilationUnit cu = parse("p.p", PROCEDURE, dlevel);
			VariableDeclarationStatement v = cu.getVariables().get(0);
			assertEquals("iCount", v.getName());
			assertEquals("INTEGER", v.getDataType().getName());
			assertEquals(3, v.getExtent());
			// The comment before the first statement becomes the variable's comment text, without
			// the comment marks.
			assertEquals("counter", v.getComments());
			// The TABLE FOR parameter is listed under the table's name, after pcIn in source
			// order.
			assertEquals("pcIn ttOrder", names(cu.getParameters()));
			assertEquals("ttOrder", cu.getTempTables().get(0).getName());
			assertEquals("[ttOrder]", cu.getBuffers().get(0).getBufferNames().toString());
			// A signature lists mode:type for each parameter with the type lower-cased, then the
			// return type as written.
			assertEquals("fSum(INPUT:integer,INPUT:integer):INTEGER", cu.getFunctionPrototypes().get(0).getSignature());
			assertEquals("fSum", cu.getFunctionImpls().get(0).getName());
			ProcedureDeclaration proc = cu.getProcedures().get(0);
			assertEquals("doIt", proc.getName());
			assertEquals(ProgressParserTokenTypes.PRIVATE, proc.getAccessModifier());
			// Parameters keep declaration order, OUTPUT before INPUT here.
			assertEquals("doIt(OUTPUT:character,INPUT:integer)", proc.getSignature());
			assertEquals("btnOk", cu.getTriggers().get(0).getWidgetName());
			assertEquals("inc/common.i", cu.getIncludes().get(0).getName());
			assertTrue(cu.getAllErrors().isEmpty());
		}
	}

	@Test
	public void classDeclarationsAtBothLevels() throws Exception {
		for (int dlevel : new int[] {1, 8}) {
			ICompilationUnit cu = parse("Sample.cls", CLASS, dlevel);
			assertEquals("Progress.Lang.*", cu.getUsingDeclarations().get(0).getName());
			assertEquals("acme.Sample", cu.getTypeName().getName());
			assertEquals("acme.Base", names(cu.getTypeDeclaration().getInherits()));
			assertEquals(ProgressParserTokenTypes.PRIVATE, cu.getVariables().get(0).getAccessModifier());
			assertEquals("Changed(INPUT:Progress.Lang.Object)", cu.getEvents().get(0).getSignature());
			assertEquals("Sample", cu.getConstructors().get(0).getName());
			MethodDeclaration greet = cu.getMethods().get(0), reset = cu.getMethods().get(1);
			assertTrue(greet.isStatic());
			assertEquals(ProgressParserTokenTypes.PUBLIC, greet.getAccessModifier());
			assertEquals("CHARACTER", greet.getReturnType());
			List<IParameter> params = greet.getParameters();
			assertEquals(ProgressParserTokenTypes.OUTPUT, params.get(1).getMode());
			assertEquals(2, params.get(1).getExtent());
			// An EXTENT on a parameter shows as [2] after its type.
			assertEquals("Greet(INPUT:character,OUTPUT:integer[2]):CHARACTER", greet.getSignature());
			assertTrue(reset.isOverride());
			assertEquals(ProgressParserTokenTypes.PROTECTED, reset.getAccessModifier());
			// A VOID method reports a null return type.
			assertEquals(null, reset.getReturnType());
			assertTrue(cu.getAllErrors().isEmpty());
		}
	}

	@Test
	public void locateTokenOnALaterLine() throws Exception {
		ICompilationUnit cu = parse("p.p", PROCEDURE, 8);
		// at is the offset just past PRIVATE, where the colon starts.
		int at = PROCEDURE.indexOf("PRIVATE:") + "PRIVATE".length();
		// With the last flag false the token to the left of the offset is returned, and with it
		// true the colon to its right.
		IASTToken left = cu.locateToken(at, 0, true, false);
		assertEquals(ProgressParserTokenTypes.PRIVATE, left.getType());
		assertEquals(13, left.getLine());
		assertEquals(":", cu.locateToken(at, 0, true, true).getText());
		// at - 3 falls inside PRIVATE, so the token containing it is found.
		assertEquals("PRIVATE", cu.locateToken(at - 3, 0, true, true).getText());
		assertEquals("doIt", cu.locateToken(at - 8, 0, true, false).getText()); // the blank after doIt
	}

	@Test
	public void faultyStatementIsRecordedAndParsingGoesOn() throws Exception {
		for (int dlevel : new int[] {1, 8}) {
			ICompilationUnit cu = parse("e.p", "DEFINE VARIABLE AS INTEGER.\nx = (1 + 2.\nEND.\nPROCEDURE p:\n"
					+ "DEFINE VARIABLE y AS LOGICAL.\n", dlevel);
			// Columns count from one. AS starts at 17, after the 16 characters of DEFINE VARIABLE
			// and its blank. The dot of x = (1 + 2. is at 11, and the unclosed PROCEDURE p: is
			// reported at its colon, column 12.
			assertEquals("[line 1:17: name expected at 'AS', line 2:11: ')' expected at '.', "
					+ "line 3:1: END without a block at 'END', line 4:12: END expected at ':']", cu.getAllErrors().toString());
			// Despite these errors, the unclosed procedure still holds its variable.
			assertEquals("y", cu.getProcedures().get(0).getVariables().get(0).getName());
		}
	}

	/**
	 * Joins node names with single blanks and no leading blank; an empty list gives an empty
	 * string.
	 */
	private static String names(List<? extends IASTNode> nodes) {
		StringBuilder sb = new StringBuilder();
		for (IASTNode n : nodes)
			sb.append(sb.length() == 0 ? "" : " ").append(n.getName());
		return sb.toString();
	}
}
