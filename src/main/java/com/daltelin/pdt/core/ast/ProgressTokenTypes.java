/*
 * Integer codes for token types that the lexers and parsers compare against. OEParser's wrappers
 * test the first lookahead token against EOF to detect an empty file.
 */
package com.daltelin.pdt.core.ast;

/**
 * Interface fields are implicitly static final constants, so their values are inlined into the
 * classes that use them. Changing a value means recompiling those classes.
 */
public interface ProgressTokenTypes {
    /**
     * Compared with parser.LT(1).getType() to decide whether the input has no tokens.
     */
    int EOF = 1;
    int NULL_TREE_LOOKAHEAD = 3;
    int SAX__READER = 4;
    int SAX__WRITER = 5;
    int AUTOMATION = 6;
    int CLIENT__PRINCIPAL = 7;
    int SERVER__SOCKET = 8;
    int SOAP__HEADER = 9;
    int SOAP__HEADER__ENTRYREF = 10;
    int COM__HANDLE = 11;
    int LONGCHAR = 12;
    int MEMPTR = 13;
    int HANDLE = 14;
    /**
     * The PP__ and INCL__ codes run from 15 to 36, one distinct value per name.
     */
    int PP__REF = 15;
    int INCL__PARAM__REF = 16;
    int PSEUDO__FUNCTION = 17;
    int FILE__NAME__REF = 18;
    int INCLUDE__START = 19;
    int PP__THEN = 20;
    int INCLUDE__REF = 21;
    int FILE__REF = 22;
    int INCL__PARAM__DEF = 23;
    int PP__IF = 24;
    int PP__ELSEIF = 25;
    int PP__ELSE = 26;
    int PP__ENDIF = 27;
    int PP__ANALYZE = 28;
    int PP__SCOPED__DEFINE = 29;
    int PP__GLOBAL__DEFINE = 30;
    int PP__MESSAGE = 31;
    int PP__UNDEFINE = 32;
    int PP__VALUE = 33;
    int PP__VALUE__SUBSET = 34;
    int PP__WS = 35;
    int PP__EOL = 36;
    int NEWLINE = 37;
    int WS = 38;
    int EOS__COLON = 39;
    int EOS__DOT = 40;
    int ML__COMMENT = 41;
    int SL__COMMENT = 42;
    int ATNAME = 43;
    int LETTER = 44;
    int IDENT = 45;
    int HEX__DIGITS = 46;
    int DIGITS = 47;
    int COLON__X__OPTION = 48;
    int QUOTED__STRING = 49;
    /**
     * The CHR__ codes run consecutively from 50 to 82, one per character name.
     */
    int CHR__LPAREN = 50;
    int CHR__RPAREN = 51;
    int CHR__MULTIPLY = 52;
    int CHR__PLUS = 53;
    int CHR__COMMA = 54;
    int CHR__MINUS = 55;
    int CHR__DOT = 56;
    int CHR__DIVIDE = 57;
    int CHR__COLON = 58;
    int CHR__LESS = 59;
    int CHR__LESS__EQUAL = 60;
    int CHR__DIFFERENT = 61;
    int CHR__EQUAL = 62;
    int CHR__GREATER = 63;
    int CHR__GREATER__EQUAL = 64;
    int CHR__QUESTION = 65;
    int CHR__AT = 66;
    int CHR__LBRACK = 67;
    int CHR__RBRACK = 68;
    int CHR__CARET = 69;
    int CHR__AND = 70;
    int CHR__BACKSLASH = 71;
    int CHR__DOUBLE__QT = 72;
    int CHR__SINGLE__QT = 73;
    int CHR__LCURLY = 74;
    int CHR__RCURLY = 75;
    int CHR__TILDE = 76;
    int CHR__PERCENT = 77;
    int CHR__EXCLAMATION = 78;
    int CHR__POUND = 79;
    int CHR__SEMICOLON = 80;
    int CHR__APOSTROPHE = 81;
    int CHR__PIPE = 82;
}
