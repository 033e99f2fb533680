package com.daltelin.pdt.core.ast;

import antlr.Token;
import antlr.TokenStream;

/**
 * Splits ABL source text into tokens, hidden ones (white space, comments, preprocessor directives,
 * include references) included; the last token is EOF.
 */
public class ProgressLexer implements TokenStream, ProgressParserTokenTypes {

	/** Single-character punctuation; the type of the character at index i is CHR__LPAREN + i. */
	private static final String PUNCTUATION = "()*+,-./:<\0\0=>\0?@[]^&\\\"'{}~%!#;`|";

	private final String src;
	private int pos;
	private int line = 1;
	private int col = 1;

	public ProgressLexer(String src) {
		this.src = src;
	}

	public Token nextToken() {
		int start = pos, startLine = line, startCol = col;
		int type = scan();
		String text = src.substring(start, pos);
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				line++;
				col = 1;
			}
			else
				col++;
		}
		return new ProgressHiddenStreamToken(type, text, start, startLine, startCol);
	}

	private char la(int i) {
		return pos + i < src.length() ? src.charAt(pos + i) : '\0';
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_';
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || "-_#$%&".indexOf(c) >= 0;
	}

	/** A period or colon ends a statement (or block header) when white space, a comment or the end follows. */
	private boolean endsStatement() {
		char c = la(0);
		return c == '\0' || Character.isWhitespace(c) || c == '/' && (la(1) == '*' || la(1) == '/');
	}

	private int scan() {
		char c = la(0);
		int start = pos;
		if (pos >= src.length())
			return EOF;
		if (Character.isWhitespace(c)) {
			while (Character.isWhitespace(la(0)))
				pos++;
			return WS;
		}
		if (c == '/' && la(1) == '*') {
			comment();
			return ML__COMMENT;
		}
		if (c == '/' && la(1) == '/') {
			toEndOfLine();
			return SL__COMMENT;
		}
		if (c == '"' || c == '\'') {
			string(c);
			return QUOTED__STRING;
		}
		if (c == '{')
			return brace();
		if (c == '&' && Character.isLetter(la(1)))
			return directive();
		if (isNameStart(c)) {
			name();
			return wordType(src.substring(start, pos));
		}
		if (Character.isDigit(c) || c == '.' && Character.isDigit(la(1)))
			return number();
		if (c == '@' && isNameStart(la(1))) {
			pos++;
			name();
			return ATNAME;
		}
		pos++;
		switch (c) {
		case '.':
			return endsStatement() ? EOS__DOT : CHR__DOT;
		case ':':
			return endsStatement() ? EOS__COLON : CHR__COLON;
		case '<':
			return la(0) == '=' ? skip(CHR__LESS__EQUAL) : la(0) == '>' ? skip(CHR__DIFFERENT) : CHR__LESS;
		case '>':
			return la(0) == '=' ? skip(CHR__GREATER__EQUAL) : CHR__GREATER;
		default:
			int i = c == '\0' ? -1 : PUNCTUATION.indexOf(c);
			return i < 0 ? Token.INVALID_TYPE : CHR__LPAREN + i;
		}
	}

	private int skip(int type) {
		pos++;
		return type;
	}

	/** Keywords (abbreviated or not) are typed as their full keyword, other names as IDENT. */
	private static int wordType(String word) {
		Integer type = word.indexOf('.') < 0 && Keywords.isKeyword(word) ? Keywords.getTokenType(word) : null;
		return type != null ? type : IDENT;
	}

	/** A name: letters, digits and - _ # $ % &, with periods inside qualified names (a.b.c). */
	private void name() {
		pos++;
		while (isNameChar(la(0)) || la(0) == '.' && isNameStart(la(1)))
			pos++;
	}

	private int number() {
		if (la(0) == '0' && (la(1) == 'x' || la(1) == 'X')) {
			pos += 2;
			while (Character.digit(la(0), 16) >= 0)
				pos++;
			return HEX__DIGITS;
		}
		while (Character.isDigit(la(0)))
			pos++;
		if (la(0) == '.' && Character.isDigit(la(1))) {
			pos++;
			while (Character.isDigit(la(0)))
				pos++;
		}
		return DIGITS;
	}

	/** A comment; comments nest. */
	private void comment() {
		int depth = 0;
		while (pos < src.length()) {
			if (la(0) == '/' && la(1) == '*') {
				depth++;
				pos += 2;
			}
			else if (la(0) == '*' && la(1) == '/') {
				pos += 2;
				if (--depth == 0)
					return;
			}
			else
				pos++;
		}
	}

	/** A string with ~ escapes and doubled quotes, then its attributes, if any (:U, :L20, ...). */
	private void string(char quote) {
		pos++;
		while (pos < src.length()) {
			char c = la(0);
			if (c == '~' || c == quote && la(1) == quote)
				pos += 2;
			else {
				pos++;
				if (c == quote)
					break;
			}
		}
		int p = 1;
		while ("LRCTUlrctu".indexOf(la(p)) >= 0 || p > 1 && Character.isDigit(la(p)))
			p++;
		if (la(0) == ':' && p > 1 && !isNameChar(la(p)))
			pos += p;
	}

	/** {&name}, {1} and {*} are preprocessor references, typed IDENT; others are include references. */
	private int brace() {
		char c = la(1);
		if (c == '&' || c == '*' || Character.isDigit(c)) {
			int end = src.indexOf('}', pos);
			pos = end < 0 ? src.length() : end + 1;
			return IDENT;
		}
		int depth = 0;
		do {
			if (la(0) == '{')
				depth++;
			else if (la(0) == '}')
				depth--;
			pos++;
		} while (depth > 0 && pos < src.length());
		return INCLUDE__REF;
	}

	/** A preprocessor directive: the defining ones run to the end of the line, &IF and &ELSEIF to &THEN. */
	private int directive() {
		int start = pos;
		pos++;
		while (isNameChar(la(0)))
			pos++;
		String word = src.substring(start, pos).toUpperCase();
		if (word.startsWith("&GLOB"))
			return toEndOfLine(PP__GLOBAL__DEFINE);
		if (word.startsWith("&SCOP"))
			return toEndOfLine(PP__SCOPED__DEFINE);
		if (word.startsWith("&UNDEF"))
			return toEndOfLine(PP__UNDEFINE);
		if (word.equals("&MESSAGE"))
			return toEndOfLine(PP__MESSAGE);
		if (word.startsWith("&ANALYZE-"))
			return toEndOfLine(PP__ANALYZE);
		if (word.equals("&IF") || word.equals("&ELSEIF")) {
			int then = pos;
			while (then < src.length() && !src.regionMatches(true, then, "&THEN", 0, 5))
				then++;
			if (then == src.length())
				toEndOfLine();
			else
				pos = then + 5;
			return word.equals("&IF") ? PP__IF : PP__ELSEIF;
		}
		if (word.equals("&ELSE"))
			return PP__ELSE;
		if (word.equals("&ENDIF"))
			return PP__ENDIF;
		if (word.equals("&THEN"))
			return PP__THEN;
		pos = start + 1;
		return CHR__AND;
	}

	private int toEndOfLine(int type) {
		toEndOfLine();
		return type;
	}

	/** Up to the end of the line; a ~ at the end of a line continues it. */
	private void toEndOfLine() {
		while (pos < src.length() && la(0) != '\n' && la(0) != '\r') {
			if (la(0) == '~' && (la(1) == '\n' || la(1) == '\r'))
				pos += la(1) == '\r' && la(2) == '\n' ? 3 : 2;
			else
				pos++;
		}
	}
}
