package com.daltelin.pdt.core.ast;

import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamHiddenTokenFilter;
import antlr.TokenStreamIOException;

import com.daltelin.core.pp.PreprocessorBlock;
import com.daltelin.pdt.core.ast.internal.CompilationUnit;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the tokens of one source for the parsers: lexes it once (load), substitutes preprocessor
 * names on demand (preprocess) and gives the parsers the tokens that are not hidden.
 */
public class OELexer implements ProgressParserTokenTypes {

	/** White space, comments, directives and include references, which the parsers don't see. */
	private static final int[] HIDDEN = {WS, ML__COMMENT, SL__COMMENT, INCLUDE__REF, PP__REF, PP__THEN,
			PP__IF, PP__ELSEIF, PP__ELSE, PP__ENDIF, PP__ANALYZE, PP__SCOPED__DEFINE, PP__GLOBAL__DEFINE,
			PP__MESSAGE, PP__UNDEFINE};

	private static final Pattern PP_REF = Pattern.compile("\\{&\\s*([^}\\s]+)\\s*\\}");

	private final ASTInfo info;
	boolean loaded;
	long modificationStamp;
	private List<ProgressHiddenStreamToken> tokens = new ArrayList<ProgressHiddenStreamToken>();
	private ProgressHiddenStreamToken eof;
	private final PreprocessorBlock ppBlock = new PreprocessorBlock();

	public OELexer(ASTInfo info) {
		this.info = info;
	}

	public ASTInfo getInfo() {
		return info;
	}

	/** Lexes the whole source. */
	public void load(Reader reader) throws TokenStreamException {
		StringBuilder sb = new StringBuilder();
		char[] buf = new char[8192];
		try {
			for (int n; (n = reader.read(buf)) > 0;)
				sb.append(buf, 0, n);
		}
		catch (IOException e) {
			throw new TokenStreamIOException(e);
		}
		tokens = lex(sb.toString());
		eof = tokens.remove(tokens.size() - 1);
		modificationStamp = info.getModificationStamp();
		loaded = true;
	}

	private static List<ProgressHiddenStreamToken> lex(String text) {
		List<ProgressHiddenStreamToken> list = new ArrayList<ProgressHiddenStreamToken>();
		ProgressLexer lexer = new ProgressLexer(text);
		Token t;
		do {
			t = lexer.nextToken();
			list.add((ProgressHiddenStreamToken) t);
		} while (t.getType() != EOF);
		return list;
	}

	/**
	 * Replaces each {&name} whose name an earlier &GLOBAL-DEFINE or &SCOPED-DEFINE defined by the
	 * tokens of its value, placed at the reference and no longer than it; a reference to an undefined name is hidden.
	 * Other directives are kept, include files are not read.
	 */
	public void preprocess() {
		List<ProgressHiddenStreamToken> out = new ArrayList<ProgressHiddenStreamToken>(tokens.size());
		for (ProgressHiddenStreamToken tok : tokens) {
			int type = tok.getType();
			if (type == PP__GLOBAL__DEFINE || type == PP__SCOPED__DEFINE || type == PP__UNDEFINE) {
				String[] parts = tok.getText().split("\\s+", 3);
				if (parts.length > 1 && type == PP__UNDEFINE)
					ppBlock.undefine(parts[1]);
				else if (parts.length > 1)
					ppBlock.define(parts[1], expand(parts.length > 2 ? parts[2].replaceAll("~(\r?\n)", "$1").trim() : ""));
			}
			else if (type == IDENT && tok.getText().startsWith("{&")) {
				Matcher m = PP_REF.matcher(tok.getText());
				String value = m.matches() ? ppBlock.getValue(m.group(1)) : null;
				if (value == null)
					tok.setType(PP__REF);
				else {
					List<ProgressHiddenStreamToken> sub = lex(value);
					sub.remove(sub.size() - 1);
					for (ProgressHiddenStreamToken s : sub) {
						s.setOffset(tok.getOffset());
						s.setLength(tok.getText().length());
						s.setLine(tok.getLine());
						s.setColumn(tok.getColumn());
						out.add(s);
					}
					continue;
				}
			}
			out.add(tok);
		}
		tokens = out;
	}

	/** Expands the references in a value as it is defined. */
	private String expand(String value) {
		Matcher m = PP_REF.matcher(value);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = ppBlock.getValue(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		return m.appendTail(sb).toString();
	}

	/** The tokens that are not hidden, then EOF; hidden tokens hang on them (getHiddenBefore/After). */
	public TokenStream getTokenStream() {
		final Iterator<ProgressHiddenStreamToken> it = tokens.iterator();
		TokenStreamHiddenTokenFilter filter = new TokenStreamHiddenTokenFilter(() -> it.hasNext() ? it.next() : eof);
		for (int type : HIDDEN)
			filter.hide(type);
		return filter;
	}

	public PreprocessorBlock getPPBlock() {
		return ppBlock;
	}

	/** The &ANALYZE-SUSPEND ... &ANALYZE-RESUME blocks, from the start of the one to the end of the other. */
	public AnalyzeBlock[] getAnalyzeMarks() {
		List<AnalyzeBlock> marks = new ArrayList<AnalyzeBlock>();
		ProgressHiddenStreamToken open = null;
		for (ProgressHiddenStreamToken tok : tokens) {
			if (tok.getType() != PP__ANALYZE)
				continue;
			if (tok.getText().toUpperCase().startsWith("&ANALYZE-SUSPEND"))
				open = tok;
			else if (open != null) {
				AnalyzeBlock block = new AnalyzeBlock(open.getOffset(),
						tok.getOffset() + tok.getText().length() - open.getOffset(), open.getText());
				block.setFooterTextLength(tok.getText().length());
				marks.add(block);
				open = null;
			}
		}
		return marks.toArray(new AnalyzeBlock[marks.size()]);
	}

	/** Adds an IncludeReference node to the root for each include reference {file.i ...}. */
	public void attachIncludes(ASTNodeFactory nodeFactory, CompilationUnit root) {
		for (ProgressHiddenStreamToken tok : tokens) {
			if (tok.getType() == INCLUDE__REF)
				root.addChild(nodeFactory.create(tok, IncludeReference.class.getName()));
		}
	}
}
