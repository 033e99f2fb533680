package com.daltelin.pdt.core.ast;

import antlr.CommonHiddenStreamToken;
import antlr.LLkParser;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;

import com.daltelin.pdt.core.ast.internal.CompilationUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Recursive descent over the statements of a token stream, shared by the full and the skeletal parser.
 * A statement ends at EOS__DOT, or at EOS__COLON for a block header whose statements run up to END.
 * Declarations are built in both trees; the full tree also holds every other statement and block.
 * A statement that can't be parsed is recorded in the unit's errors and not interpreted.
 */
abstract class ProgressParserBase extends LLkParser implements ProgressParserTokenTypes
{
	private static final Hashtable<Integer, Class<?>> CLASSES = new Hashtable<Integer, Class<?>>();
	private static final Hashtable<Integer, Integer> DEFINES = new Hashtable<Integer, Integer>();
	private static final Set<Integer> MODIFIERS = set(NEW, GLOBAL, SHARED, PRIVATE, PROTECTED, PUBLIC, PACKAGE__PRIVATE,
			PACKAGE__PROTECTED, STATIC, ABSTRACT, OVERRIDE, FINAL, SERIALIZABLE, NON__SERIALIZABLE, INPUT, OUTPUT,
			INPUT__OUTPUT, RETURN);
	private static final Set<Integer> ACCESS = set(PRIVATE, PROTECTED, PUBLIC, PACKAGE__PRIVATE, PACKAGE__PROTECTED);
	private static final Set<Integer> MODES = set(INPUT, OUTPUT, INPUT__OUTPUT, RETURN);
	private static final Set<Integer> BLOCK_WORDS = set(DO, REPEAT, FINALLY);
	static {
		Object[] classes = { COMPILATION_UNIT, CompilationUnit.class, PROCEDURE_BLOCK, ProcedureDeclaration.class,
				FUNCTION_BLOCK, FunctionDeclaration.class, METHOD_BLOCK, MethodDeclaration.class,
				CONSTRUCTOR_BLOCK, ConstructorDeclaration.class, DESTRUCTOR_BLOCK, DestructorDeclaration.class,
				CLASS_BLOCK, TypeDeclaration.class, INTERFACE_BLOCK, TypeDeclaration.class, ENUM_BLOCK, EnumDeclaration.class,
				PARAMETER_LIST, ParameterList.class, BLOCK, BlockStatement.class, DO_BLOCK, BlockStatement.class,
				FOR_BLOCK, BlockStatement.class, REPEAT_BLOCK, BlockStatement.class, CASE_BLOCK, BlockStatement.class,
				CATCH_BLOCK, BlockStatement.class, FINALLY_BLOCK, BlockStatement.class, PROPERTY_ACCESSOR, PropertyMethod.class,
				VARIABLE_DECLARATION, VariableDeclarationStatement.class, PARAMETER_DECLARATION, ParameterDeclaration.class,
				PARAMETER_ITEM, ParameterDeclaration.class, TEMP_TABLE_DECLARATION, TemptableDeclaration.class,
				FIELD_DECLARATION, FieldDeclaration.class, INDEX_DECLARATION, IndexDeclaration.class,
				BUFFER_DECLARATION, BufferDeclaration.class, DATASET_DECLARATION, DatasetDeclaration.class,
				DATA_SOURCE_DECLARATION, DatasourceDeclaration.class, QUERY_DECLARATION, QueryDeclaration.class,
				STREAM_DECLARATION, StreamDeclaration.class, PROPERTY_DECLARATION, PropertyDeclaration.class,
				EVENT_DECLARATION, EventDeclaration.class, WIDGET_DECLARATION, UIDeclaration.class,
				USING_STATEMENT, UsingDeclaration.class, INCLUDE_REFERENCE, IncludeReference.class,
				INCLUDE__REF, IncludeReference.class, ENUMERATOR_DECLARATION, EnumeratorDeclaration.class,
				ENUMERATOR_ITEM, EnumeratorItem.class, EXPRESSION, Expression.class, IDENTIFIER, Identifier.class,
				TYPE_NAME, TypeName.class, TRIGGER_BLOCK, TriggerBlock.class, ERROR_STATEMENT, Statement.class };
		for (int i = 0; i < classes.length; i += 2)
			CLASSES.put((Integer) classes[i], (Class<?>) classes[i + 1]);
		int[] defines = { VARIABLE, VARIABLE_DECLARATION, PARAMETER, PARAMETER_DECLARATION, TEMP__TABLE,
				TEMP_TABLE_DECLARATION, WORK__TABLE, TEMP_TABLE_DECLARATION, BUFFER, BUFFER_DECLARATION, DATASET,
				DATASET_DECLARATION, DATA__SOURCE, DATA_SOURCE_DECLARATION, QUERY, QUERY_DECLARATION, STREAM,
				STREAM_DECLARATION, PROPERTY, PROPERTY_DECLARATION, EVENT, EVENT_DECLARATION, ENUM, ENUMERATOR_DECLARATION,
				FRAME, WIDGET_DECLARATION, BUTTON, WIDGET_DECLARATION, BROWSE, WIDGET_DECLARATION, MENU,
				WIDGET_DECLARATION, SUB__MENU, WIDGET_DECLARATION, IMAGE, WIDGET_DECLARATION, RECTANGLE, WIDGET_DECLARATION };
		for (int i = 0; i < defines.length; i += 2)
			DEFINES.put(defines[i], defines[i + 1]);
	}

	private final boolean full;
	private IProgressMonitor monitor;
	private final List<Token> toks = new ArrayList<Token>();
	private int pos;
	private List<RecognitionException> errors;
	/** label waiting for the next block */
	private String label;
	/** where the GET/SET of the DEFINE PROPERTY being read starts, or -1 */
	private int accessor;
	/** next token and terminator of the declaration being read */
	private int cur, lim;

	private static class Fail extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		final int at;

		Fail(int at, String message)
		{
			super(message);
			this.at = at;
		}
	}

	ProgressParserBase(TokenStream in, boolean full)
	{
		super(in, 1);
		this.full = full;
		tokenTypeToASTClassMap = CLASSES;
		setASTFactory(new ASTNodeFactory(CLASSES));
		astFactory.setASTNodeClass(SimpleToken.class.getName());
	}

	public void setProgressMonitor(IProgressMonitor monitor)
	{
		this.monitor = monitor;
	}

	/**
	 * Parses the whole stream; getAST() then returns the CompilationUnit.
	 */
	public void openedge__unit() throws TokenStreamException
	{
		for (Token t = LT(1); t.getType() != EOF; t = LT(1)) {
			toks.add(t);
			consume();
		}
		CompilationUnit root = (CompilationUnit) node(COMPILATION_UNIT, "COMPILATION_UNIT");
		errors = new ArrayList<RecognitionException>();
		root.setAllErrors(errors);
		block(root, -1, true);
		returnAST = root;
	}

	/**
	 * Parses statements into parent up to the END of the block whose header ends at token opener, or to the
	 * end of input when opener is -1; own tells that parent is the block's node, which then holds the END.
	 */
	private void block(ASTNode parent, int opener, boolean own)
	{
		PropertyDeclaration property = null;
		while (pos < toks.size()) {
			if (monitor != null && monitor.isCanceled()) {
				pos = toks.size();
				return;
			}
			int s = pos, e = s;
			while (e < toks.size() && type(e) != EOS__DOT && type(e) != EOS__COLON)
				e++;
			pos = Math.min(e + 1, toks.size());
			boolean header = type(e) == EOS__COLON;
			if (e == toks.size())
				error(e, "'.' expected");
			if (type(s) == END && !header) {
				if (opener < 0)
					error(s, "END without a block");
				else {
					if (own)
						parent.addChild(plain(type(s), s, e));
					return;
				}
			}
			else if (property != null && isAccessor(s, e))
				accessor(property, s, e, header);
			else {
				ASTNode n = statement(parent, s, e, header);
				property = n instanceof PropertyDeclaration ? (PropertyDeclaration) n : null;
			}
		}
		if (opener >= 0)
			error(opener, "END expected");
	}

	/**
	 * Builds the statement s..e (e its terminator) into parent, with the block it opens if header.
	 * @return the node built, or null
	 */
	private ASTNode statement(ASTNode parent, int s, int e, boolean header)
	{
		if (header && e == s + 1 && !BLOCK_WORDS.contains(type(s))) {
			label = text(s);
			if (full)
				parent.addChild(plain(type(s), s, e, BlockLabel.class));
			return null;
		}
		ASTNode n = null;
		accessor = -1;
		boolean failed = false;
		try {
			check(s, e);
			n = declaration(s, e, header);
		}
		catch (Fail f) {
			error(f.at, f.getMessage());
			failed = true;
		}
		if (n != null) {
			n.setComments(comments(s));
			parent.addChild(n);
			if (accessor >= 0)
				accessor((PropertyDeclaration) n, accessor, e, header);
			else {
				add(n, e, e + 1);
				if (header)
					block(n, e, true);
			}
			return n;
		}
		if (full) {
			int type = failed ? ERROR_STATEMENT : header ? blockType(type(s)) : type(s);
			n = plain(type, s, e, header && !failed ? BlockStatement.class : Statement.class);
			if (n instanceof BlockStatement)
				((BlockStatement) n).setLabel(label);
			parent.addChild(n);
		}
		label = null;
		if (header)
			block(full ? n : parent, e, full);
		return n;
	}

	/**
	 * Builds a declaration (DEFINE, PROCEDURE, FUNCTION, CLASS, INTERFACE, ENUM, METHOD, CONSTRUCTOR,
	 * DESTRUCTOR, USING, ON) of the tokens s..e-1, or returns null for another statement.
	 */
	private ASTNode declaration(int s, int e, boolean header)
	{
		cur = s;
		lim = e;
		ASTNode n;
		switch (type(s)) {
		case DEFINE:
			return define(s, e);
		case PROCEDURE:
			n = start(PROCEDURE_BLOCK);
			ident(n);
			break;
		case FUNCTION:
			return function(header);
		case CLASS:
		case INTERFACE:
		case ENUM:
		case USING:
			n = start(type(s) == CLASS ? CLASS_BLOCK : type(s) == INTERFACE ? INTERFACE_BLOCK : type(s) == ENUM ? ENUM_BLOCK : USING_STATEMENT);
			((AbstractDeclarationStatement) n).setDeclarationType(type(s));
			typeName(n, true);
			while (cur < lim) {
				boolean list = at(INHERITS) || at(IMPLEMENTS);
				take(n);
				if (list)
					do typeName(n, true); while (at(CHR__COMMA) && take(n));
			}
			if (!header && type(s) != USING)
				fail(e, "':' expected");
			return n;
		case METHOD:
		case CONSTRUCTOR:
		case DESTRUCTOR:
			n = start(type(s) == METHOD ? METHOD_BLOCK : type(s) == CONSTRUCTOR ? CONSTRUCTOR_BLOCK : DESTRUCTOR_BLOCK);
			while (cur < lim && (ACCESS.contains(type(cur)) || type(cur) == STATIC || type(cur) == ABSTRACT
					|| type(cur) == OVERRIDE || type(cur) == FINAL))
				take(n);
			if (type(s) == METHOD) {
				if (at(VOID))
					take(n);
				else
					typeName(n, false);
				if (at(EXTENT) && take(n) && at(DIGITS))
					take(n);
			}
			ident(n);
			if (!at(CHR__LPAREN))
				fail(cur, "'(' expected");
			params(n);
			if (!header && type(s) != METHOD)
				fail(e, "':' expected");
			break;
		case ON:
			n = start(TRIGGER_BLOCK);
			break;
		default:
			return null;
		}
		while (cur < lim)
			take(n);
		if (!header && type(s) == PROCEDURE)
			fail(e, "':' expected");
		return n;
	}

	/** FUNCTION name [RETURNS] type [EXTENT n] [PRIVATE] [(params)] {FORWARD | [MAP [TO] name] IN expr | IN SUPER | :} */
	private ASTNode function(boolean header)
	{
		ASTNode f = start(FUNCTION_BLOCK);
		ident(f);
		if (at(RETURNS) || at(RETURN))
			take(f);
		typeName(f, false);
		while (cur < lim) {
			if (at(CHR__LPAREN) && f.getChildFirstLevel(PARAMETER_LIST) == null)
				params(f);
			else if (at(IN) && take(f) && !at(SUPER)) {
				ASTNode x = node(EXPRESSION, "");
				while (cur < lim)
					take(x);
				f.addChild(x);
			}
			else if (at(MAP) && take(f)) {
				if (at(TO))
					take(f);
				ident(f);
			}
			else
				take(f);
		}
		if (!header && f.getChildFirstLevel(FORWARD) == null && f.getChildFirstLevel(IN) == null)
			fail(lim, "':' or FORWARD expected");
		return f;
	}

	/** DEFINE [modifiers] object name ... */
	private ASTNode define(int s, int e)
	{
		int k = s + 1;
		while (k < e && MODIFIERS.contains(type(k)))
			k++;
		if (k >= e)
			fail(k, "name expected");
		Integer nodeType = DEFINES.get(type(k));
		if (nodeType == null)
			return null;
		int what = type(k);
		if (what == PROPERTY)
			for (int i = k + 2; i < e && accessor < 0; i++)
				if (type(i) == GET || type(i) == SET)
					for (accessor = i; ACCESS.contains(type(accessor - 1)); accessor--);
		if (accessor >= 0)
			lim = accessor;
		ASTNode n = node(nodeType, text(s));
		while (cur <= k) {
			if (n instanceof ParameterDeclaration && MODES.contains(type(cur)))
				((ParameterDeclaration) n).setMode(type(cur));
			take(n);
		}
		if (what == ENUM) {
			ASTNode item = n;
			while (cur < lim) {
				if (isName(type(cur)) && type(cur - 1) != CHR__EQUAL && type(cur - 1) != CHR__COMMA) {
					item = node(ENUMERATOR_ITEM, "");
					((EnumeratorItem) item).setDeclarationType(ENUM);
					n.addChild(item);
					ident(item);
				}
				else
					take(item);
			}
			return n;
		}
		AbstractDeclarationStatement d = (AbstractDeclarationStatement) n;
		d.setDeclarationType(what);
		if (what == PARAMETER)
			parameter((ParameterDeclaration) d, -1, -1);
		else {
			ident(d);
			if (what == VARIABLE || what == PROPERTY)
				data(d, -1, -1);
			else if (what == TEMP__TABLE || what == WORK__TABLE) {
				data(d, FIELD, INDEX);
				while (cur < lim) {
					AbstractDeclarationStatement c = (AbstractDeclarationStatement) node(at(FIELD) ? FIELD_DECLARATION : INDEX_DECLARATION, text(cur));
					c.setDeclarationType(type(cur));
					d.addChild(c);
					take(c);
					ident(c);
					if (c instanceof FieldDeclaration)
						data(c, FIELD, INDEX);
					while (cur < lim && !at(FIELD) && !at(INDEX))
						take(c);
				}
			}
			else if (what == EVENT)
				while (cur < lim) {
					boolean type = at(SIGNATURE) || at(DELEGATE);
					take(d);
					if (type && !at(VOID))
						typeName(d, false);
					if (at(CHR__LPAREN) && d.getChildFirstLevel(PARAMETER_LIST) == null)
						params(d);
				}
		}
		while (cur < lim)
			take(d);
		return d;
	}

	/** ( parameter, ... ) into a PARAMETER_LIST child of n, between the parenthesis tokens. */
	private void params(ASTNode n)
	{
		take(n);
		ASTNode list = node(PARAMETER_LIST, "");
		n.addChild(list);
		while (cur < lim && !at(CHR__RPAREN)) {
			if (at(CHR__COMMA)) {
				take(list);
				continue;
			}
			ParameterDeclaration p = (ParameterDeclaration) node(PARAMETER_ITEM, "");
			p.setDeclarationType(PARAMETER);
			list.addChild(p);
			if (MODES.contains(type(cur))) {
				p.setMode(type(cur));
				take(p);
			}
			parameter(p, CHR__COMMA, CHR__RPAREN);
		}
		if (!at(CHR__RPAREN))
			fail(cur, "')' expected");
		take(n);
	}

	/** TABLE|TABLE-HANDLE|DATASET|DATASET-HANDLE|BUFFER [FOR] name, or name AS|LIKE type, with options up to stop. */
	private void parameter(ParameterDeclaration p, int stop1, int stop2)
	{
		int t = type(cur);
		if (t == TABLE || t == TABLE__HANDLE || t == DATASET || t == DATASET__HANDLE || t == BUFFER) {
			if (t == BUFFER)
				p.setMode(BUFFER);
			TypeName tn = (TypeName) node(TYPE_NAME, Keywords.getKeyword(t));
			tn.setTypeKind(t);
			take(tn);
			p.addChild(tn);
			if (at(FOR))
				take(p);
			ident(p);
		}
		else if (cur + 1 < lim && (type(cur + 1) == stop1 || type(cur + 1) == stop2))
			typeName(p, false); // a prototype parameter without name
		else
			ident(p);
		data(p, stop1, stop2);
	}

	/**
	 * Reads AS type, LIKE name, EXTENT [n] and other options up to stop1/stop2 outside parentheses; AS or LIKE
	 * is required unless the declaration has a type already.
	 */
	private void data(AbstractDeclarationStatement d, int stop1, int stop2)
	{
		int depth = 0;
		while (cur < lim && !(depth == 0 && (at(stop1) || at(stop2)))) {
			int t = type(cur);
			depth += t == CHR__LPAREN ? 1 : t == CHR__RPAREN ? -1 : 0;
			boolean typed = d.getDataType() != null || d.getLikeName() != null;
			take(d);
			if (t == AS && !typed)
				typeName(d, false);
			else if (t == LIKE && !typed) {
				if (!(cur < lim && isName(type(cur))))
					fail(cur, "name expected");
				d.setLikeName(text(cur));
				take(d);
			}
			else if (t == EXTENT)
				d.setExtent(at(DIGITS) && take(d) && text(cur - 1).matches("\\d{1,9}") ? Integer.parseInt(text(cur - 1)) : -1);
		}
		if (d.getDataType() == null && d.getLikeName() == null && !(d instanceof TemptableDeclaration))
			fail(cur, "AS or LIKE expected");
	}

	/** [access] GET|SET [(...)] then '.' or a block, as a PropertyMethod child of property. */
	private void accessor(PropertyDeclaration property, int s, int e, boolean header)
	{
		ASTNode m = node(PROPERTY_ACCESSOR, text(s));
		add(m, s, e + 1);
		property.addChild(m);
		if (header)
			block(m, e, true);
	}

	private boolean isAccessor(int s, int e)
	{
		while (ACCESS.contains(type(s)))
			s++;
		return (type(s) == GET || type(s) == SET) && (s + 1 == e || type(s + 1) == CHR__LPAREN);
	}

	/** Parentheses must balance and a statement can't start with punctuation. */
	private void check(int s, int e)
	{
		int depth = 0;
		for (int i = s; i < e; i++) {
			depth += type(i) == CHR__LPAREN ? 1 : type(i) == CHR__RPAREN ? -1 : 0;
			if (depth < 0)
				fail(i, "unbalanced ')'");
		}
		if (depth > 0)
			fail(e, "')' expected");
		if (s < e && type(s) > CHR__LPAREN && type(s) <= CHR__PIPE)
			fail(s, "statement expected");
	}

	/** Reads a name into an IDENTIFIER child of n. */
	private void ident(ASTNode n)
	{
		if (!(cur < lim && isName(type(cur))))
			fail(cur, "name expected");
		ASTNode id = node(IDENTIFIER, text(cur).replaceAll("^[\"']|[\"']$", ""));
		take(id);
		n.addChild(id);
	}

	/**
	 * Reads [CLASS] type into a TYPE_NAME child of n: a built-in type (unless classOnly) by its full keyword,
	 * otherwise a class name joined over its dots.
	 */
	private void typeName(ASTNode n, boolean classOnly)
	{
		TypeName tn = (TypeName) node(TYPE_NAME, "");
		boolean isClass = classOnly || at(CLASS) && take(tn);
		if (!(cur < lim && isName(type(cur))))
			fail(cur, "type expected");
		int t = type(cur);
		boolean builtin = !isClass && (t >= COM__HANDLE && t <= HANDLE || t >= DEFINE);
		StringBuilder name = new StringBuilder(builtin ? Keywords.getKeyword(t) : text(cur));
		take(tn);
		while (!builtin && cur < lim && (at(CHR__DOT) || at(CHR__MULTIPLY) || type(cur - 1) == CHR__DOT)) {
			name.append(text(cur));
			take(tn);
		}
		tn.setText(name.toString());
		tn.setTypeKind(builtin ? t : CLASS);
		n.addChild(tn);
	}

	private boolean isName(int t)
	{
		return t == IDENT || t == QUOTED__STRING || t >= COM__HANDLE && t <= HANDLE
				|| t >= DEFINE && t != AS && t != LIKE && t != FOR;
	}

	private static int blockType(int t)
	{
		switch (t) {
		case DO:
			return DO_BLOCK;
		case FOR:
			return FOR_BLOCK;
		case REPEAT:
			return REPEAT_BLOCK;
		case CASE:
			return CASE_BLOCK;
		case CATCH:
			return CATCH_BLOCK;
		case FINALLY:
			return FINALLY_BLOCK;
		}
		return BLOCK;
	}

	/** @return the comments written just before token i, or null */
	private String comments(int i)
	{
		String text = null;
		for (Token h = toks.get(i) instanceof CommonHiddenStreamToken ? ((CommonHiddenStreamToken) toks.get(i)).getHiddenBefore() : null;
				h != null; h = ((CommonHiddenStreamToken) h).getHiddenBefore())
			if (h.getType() == ML__COMMENT || h.getType() == SL__COMMENT)
				text = text == null ? h.getText() : h.getText() + "\n" + text;
		return text;
	}

	/** Creates the declaration node of type from the current token, and takes it. */
	private ASTNode start(int type)
	{
		ASTNode n = node(type, text(cur));
		take(n);
		return n;
	}

	/** A statement node of the given type and class holding the tokens s..e. */
	private ASTNode plain(int type, int s, int e, Class<?> c)
	{
		ASTNode n = (ASTNode) astFactory.create(type, text(s), c.getName());
		add(n, s, e + 1);
		return n;
	}

	private ASTNode plain(int type, int s, int e)
	{
		return plain(type, s, e, Statement.class);
	}

	private ASTNode node(int type, String text)
	{
		return (ASTNode) astFactory.create(type, text);
	}

	/** Adds the tokens from..end-1 (existing ones) to n. */
	private void add(ASTNode n, int from, int end)
	{
		for (int i = from; i < end && i < toks.size(); i++)
			n.addChild(astFactory.create(toks.get(i)));
	}

	/** Adds the current token to n and moves on; always true. */
	private boolean take(ASTNode n)
	{
		add(n, cur, cur + 1);
		cur++;
		return true;
	}

	private boolean at(int type)
	{
		return cur < lim && type(cur) == type;
	}

	private int type(int i)
	{
		return i < toks.size() ? toks.get(i).getType() : EOF;
	}

	private String text(int i)
	{
		return i < toks.size() ? toks.get(i).getText() : "";
	}

	private void fail(int i, String message)
	{
		throw new Fail(i, message);
	}

	private void error(int i, String message)
	{
		Token t = toks.get(Math.max(0, Math.min(i, toks.size() - 1)));
		errors.add(new RecognitionException(message + " at '" + t.getText() + "'", getFilename(), t.getLine(), t.getColumn()));
	}

	private static Set<Integer> set(Integer... types)
	{
		return new HashSet<Integer>(Arrays.asList(types));
	}
}
