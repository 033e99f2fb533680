/*
 * STAND-IN for the ABL compiler, which is part of the ABL runtime and is not on this machine.
 * A project's build.xml runs it (java ABLCompiler.java <file-or-folder>...) in place of the real
 * compiler. It checks each .p, .w and .cls source for one kind of compile error, a statement
 * without its closing period (plus an unterminated string or comment), and prints each error in
 * the block that ABLDiagnosticHandler.parseBuildOutput reads:
 *   Error compiling file '<path>' :
 *   Line <1-based line> ...
 *   (two more lines)
 *   <message>
 * It exits 0; errors are reported in the output only.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ABLCompiler {

	public static void main(String[] args) throws IOException {
		for (String arg : args) {
			List<Path> sources;
			try (Stream<Path> walk = Files.walk(Paths.get(arg))) {
				sources = walk.filter(p -> p.toString().matches(".*\\.(p|w|cls)$")).sorted().collect(Collectors.toList());
			}
			for (Path source : sources)
				compile(source.toAbsolutePath());
		}
	}

	static void compile(Path source) throws IOException {
		String text = new String(Files.readAllBytes(source));
		int line = 1, statementLine = 0, commentDepth = 0;
		char quote = 0;
		int quoteLine = 0, commentLine = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char next = i + 1 < text.length() ? text.charAt(i + 1) : ' ';
			if (c == '\n')
				line++;
			if (commentDepth > 0) {
				if (c == '/' && next == '*') { commentDepth++; i++; }
				else if (c == '*' && next == '/') { commentDepth--; i++; }
			} else if (quote != 0) {
				if (c == '~') i++;
				else if (c == quote) quote = 0;
			} else if (c == '/' && next == '*') {
				commentDepth = 1; commentLine = line; i++;
			} else if (c == '/' && next == '/') {
				while (i + 1 < text.length() && text.charAt(i + 1) != '\n') i++;
			} else if (c == '"' || c == '\'') {
				quote = c; quoteLine = line;
				if (statementLine == 0) statementLine = line;
			} else if ((c == '.' || c == ':') && Character.isWhitespace(next)) {
				statementLine = 0;
			} else if (!Character.isWhitespace(c) && statementLine == 0) {
				statementLine = line;
			}
		}
		if (commentDepth > 0)
			report(source, commentLine, "Comment is not terminated before the end of the file.");
		else if (quote != 0)
			report(source, quoteLine, "String is not terminated before the end of the file.");
		else if (statementLine != 0)
			report(source, statementLine, "Statement starting on line " + statementLine + " is missing its closing period or colon.");
	}

	static void report(Path source, int line, String message) {
		System.out.println("Error compiling file '" + source + "' :");
		System.out.println("Line " + line + " of " + source.getFileName());
		System.out.println("Compiler: ABL compiler stand-in");
		System.out.println("----");
		System.out.println("** " + message);
	}
}
