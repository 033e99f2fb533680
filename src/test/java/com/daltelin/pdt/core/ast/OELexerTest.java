/*
 * Lexes source text with OELexer and compares the token types, named through Keywords.getKeyword,
 * against expected strings. The last test instead parses a temporary file through ASTManager at
 * levels 8 and 1, to see preprocessor references substituted or kept as written.
 */
package com.daltelin.pdt.core.ast;

import static org.junit.Assert.assertEquals;

import antlr.Token;
import antlr.TokenStream;

import com.daltelin.pdt.core.ast.model.ICompilationUnit;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

public class OELexerTest implements ProgressParserTokenTypes {

	/**
	 * Collects every token before EOF; the ASTInfo handed to the lexer is built from the same text
	 * that is then loaded.
	 */
	private static List<Token> lex(String src) throws Exception {
		OELexer lexer = new OELexer(new ASTInfo(src, 0, null, null));
		lexer.load(new StringReader(src));
		TokenStream ts = lexer.getTokenStream();
		List<Token> list = new ArrayList<Token>();
		for (Token t = ts.nextToken(); t.getType() != EOF; t = ts.nextToken())
			list.add(t);
		return list;
	}

	private static String types(List<Token> tokens) {
		StringBuilder sb = new StringBuilder();
		for (Token t : tokens)
			sb.append(Keywords.getKeyword(t.getType())).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void abbreviatedKeywordHasTypeOfFullKeyword() throws Exception {
		List<Token> tokens = lex("def var i as int no-undo.\nDISP i.");
		assertEquals("DEFINE VARIABLE IDENT AS INTEGER NO-UNDO EOS-DOT DISPLAY IDENT EOS-DOT", types(tokens));
		assertEquals("def", tokens.get(0).getText());
		// Token 7 is DISP, after def, var, i, as, int, no-undo and the dot. Its offset 26 is the
		// 25 characters of the first line plus the newline, counted from zero, while lines count
		// from one.
		ProgressHiddenStreamToken disp = (ProgressHiddenStreamToken) tokens.get(7);
		assertEquals(26, disp.getOffset());
		assertEquals(2, disp.getLine());
	}

	@Test
	public void periodsColonsCommentsAndStrings() throws Exception {
		// A colon before a blank ends the DO header, while obj:m gives CHR-COLON. The doubled
		// quote and :U stay in one string, cust.name is one IDENT and 1.5 is DIGITS. Comments,
		// nested or not, and the include reference give no tokens.
		assertEquals("DO EOS-COLON IDENT CHR-COLON IDENT CHR-LPAREN QUOTED-STRING CHR-RPAREN EOS-DOT "
				+ "IDENT CHR-EQUAL DIGITS EOS-DOT END EOS-DOT",
				types(lex("DO: /* a /* nested */ comment */\n  obj:m(\"a\"\"b\":U). // note\n"
						+ "cust.name = 1.5. {inc.i &x=1} END.")));
	}

	@Test
	public void preprocessorNameIsSubstitutedAtLevel8() throws Exception {
		File file = File.createTempFile("ppnames", ".p");
		Files.write(file.toPath(), "&GLOBAL-DEFINE NAME cName\n&SCOPED-DEFINE TYPE CHAR\nDEFINE VARIABLE {&NAME} AS {&TYPE} NO-UNDO.\n".getBytes());
		// At level 8 both references are substituted; at level 1 the reference text itself becomes
		// the variable name.
		ICompilationUnit cu = ASTManager.getASTManager().createAST(file, null, new NullProgressMonitor(), 8);
		assertEquals("cName", cu.getVariables().get(0).getName());
		assertEquals(CHARACTER, cu.getVariables().get(0).getDataType().getTypeKind());
		cu = ASTManager.getASTManager().createAST(file, null, new NullProgressMonitor(), 1);
		assertEquals("{&NAME}", cu.getVariables().get(0).getName());
		file.delete();
	}
}
