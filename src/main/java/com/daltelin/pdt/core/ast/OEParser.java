/*
 * Builds a CompilationUnit AST for one input, either by lexing a Reader or by reusing a lexer that
 * is already loaded. The constructors pick the lexer; with a Reader they share it through
 * ASTInfo.lexer, keyed by the input's modification stamp. createAST loads the lexer if needed,
 * preprocesses only at depth 8, and hands the token stream to a skeletal (depth 1) or full
 * wrapper. The wrapper runs the parser and post-processes the root. createAST then stamps depth,
 * preprocessor block and analyze marks onto it, and logs timings to Stats when PERF is on.
 */
package com.daltelin.pdt.core.ast;

import antlr.RecognitionException;
import antlr.TokenStream;
import antlr.TokenStreamException;

import com.daltelin.pdt.core.OECommonLogPref;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.Stats;
import com.daltelin.pdt.core.ast.internal.CompilationUnit;
import com.daltelin.pdt.core.preference.CorePreferences;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;

public class OEParser {

    /**
     * Read once at class load, so changing the log preference later has no effect on timing.
     */
    private static final boolean PERF = OECommonLogPref.LOG_PREF;
    /**
     * Read per instance; Boolean.parseBoolean yields true only for "true" in any case, so a
     * missing preference gives a plain OELexer.
     */
    private boolean CACHE_STREAMS = Boolean.parseBoolean(CorePreferences.getPreference("astInc"));

    /**
     * 1 selects the skeletal parser, 8 adds lexer preprocessing, and any other value parses fully
     * without preprocessing.
     */
    private int dlevel;
    /**
     * Stays null with the lexer constructor, so createAST then requires lexer.loaded.
     */
    private Reader reader;
    private ASTInfo info;
    OELexer lexer;
    
    /**
     * Leaves info.lexer untouched, unlike the Reader constructors.
     */
    public OEParser(OELexer lexer, int dlevel) {
        this.lexer = lexer;
        info = lexer.getInfo();
        this.dlevel = dlevel;
    }

    public OEParser(Reader reader, ASTInfo info) {
        // Defaults to depth 8, a full parse with preprocessing.
        this(reader, info, 8);
    }

    public OEParser(Reader reader, ASTInfo info, int dlevel) {
        this.reader = reader;
        this.info = info;
        this.dlevel = dlevel;
        // The fresh lexer is left in info.lexer, so a later full parse of the unchanged input can
        // pick it up instead of lexing again.
        if (dlevel == 1) { // If a skeletal AST, create the lexer every time
            lexer = createLexer(info);
            info.lexer = lexer;
        }
        else { // Check lexer cache
            // Reuse only when the stamps match; for example, if the input was edited after a
            // skeletal parse, the stamps differ and a new lexer is built.
            if (info.lexer == null || info.getModificationStamp() != info.lexer.modificationStamp)
                lexer = createLexer(info);
            else
                lexer = info.lexer; // Found a lexer with same modification stamp
            // The cache slot is emptied in both branches, so the same lexer instance is not handed
            // to a second parser.
            info.lexer = null; // Lexer is now in use, don't keep it in here
        }
    }

    /**
     * OELexer2 is used only when the astInc preference is true.
     */
    private OELexer createLexer(ASTInfo info) {
    	if (CACHE_STREAMS) {
            return new OELexer2(info);
    	}
    	return new OELexer(info);
    }

    /**
     * Fails with "Input has no contents" when there is neither a reader nor a loaded lexer.
     */
    public CompilationUnit createAST() throws CoreException, TokenStreamException, RecognitionException {
        if (reader != null || lexer.loaded) {
            CompilationUnit root = null;
            long ts = 0;
            IDocument doc = null;
            // The document is looked up here only for the timing log; without PERF, doc stays null
            // until after parsing.
            if (PERF) {
                ts = System.nanoTime();
                if (info.getInput() instanceof IDocument)
                    doc = (IDocument) info.getInput();
            }
            // A reused lexer is already loaded, so lexing and its LEXING stat are skipped.
            if (!lexer.loaded) {
                lexer.load(reader);
                if (PERF) {
                    long ts2 = System.nanoTime();
                    Stats.log(Stats.Activity.LEXING, (ts2-ts), ts2, doc);
                }
            }
                
            if (dlevel == 8)
                lexer.preprocess();

            // Restarting the clock keeps lexing and preprocessing out of the AST timing.
            if (PERF) ts = System.nanoTime();
            Wrapper parser = getWrapper(lexer, dlevel);
            parser.setASTNodeClass("com.daltelin.pdt.core.ast.SimpleToken");
            parser.setProgressMonitor(info.getMonitor());
            parser.setASTInfo(info);
            root = parser.getAST();
            if (PERF) {
                long ts2 = System.nanoTime();
                // Depth 1 is logged as AST_SKEL and every other depth as AST_FULL.
                Stats.Activity act = (dlevel == 1) ? Stats.Activity.AST_SKEL : Stats.Activity.AST_FULL;
                Stats.log(act, (ts2-ts), ts2, doc);
            }
            if (root != null) {
                root.setDLevel(dlevel);
                root.setPPBlock(lexer.getPPBlock());
                // Looked up again because doc is only set earlier when PERF is on; a non-document
                // input passes null.
                if (info.getInput() instanceof IDocument)
                    doc = (IDocument) info.getInput();
                root.setAnalyzeBlocks(lexer.getAnalyzeMarks(), doc);
            } else {
                throw new CoreException(getErrorStatus("Could not create AST", null));
            }
            return root;
        }

        throw new CoreException(getErrorStatus("Input has no contents", null));
    }

    //Create the correct subclass for the requested AST depth
    private Wrapper getWrapper(OELexer lexer, int dlevel) {
        // Depth 1 gets the lite parser and every other depth the full one.
        return (dlevel == 1) ? new SkeletalWrapper(lexer) : new FullWrapper(lexer);
    }

    /**
     * The plugin's bundle symbolic name serves as the status plugin id, and ERROR doubles as the
     * code.
     */
    private static IStatus getErrorStatus(String message, Throwable th) {
        return new Status(IStatus.ERROR, OECommonServicesPlugin.getDefault().getBundle().getSymbolicName(),
                IStatus.ERROR, message, th);
    }

    /**
     * Subclass constructors fill lexer and nodeFactory. setASTInfo must run before getAST, because
     * postProcess reads info.
     */
    private static abstract class Wrapper {
    	OELexer lexer;
    	ASTNodeFactory nodeFactory;
        ASTInfo info;
      private Set<ProgressLexer> nestedLexers;

      abstract void setProgressMonitor(IProgressMonitor monitor);
      abstract void setASTNodeClass(String nodeClass);
      abstract boolean isEmptyFile() throws TokenStreamException;
      abstract CompilationUnit getAST() throws RecognitionException, TokenStreamException, CoreException;

      ASTNodeFactory getASTFactory() {
          return nodeFactory;
      }

      void setASTInfo(ASTInfo info) {
          this.info = info;
      }

      /**
       * Order: AST context, node source ranges, then the total length, then includes. Inputs that
       * are neither IDocument nor String leave the length as it was.
       */
      void postProcess(CompilationUnit root) {
          root.setASTContext(info.getASTContext());
          // Has positional information of the nodes, now set it on the AST
          root.setSourceRange();
          Object input = info.getInput();
          // Set length for entire source.
          if (input instanceof IDocument)
              root.setLength(((IDocument)input).getLength());
          else if (input instanceof String)
              root.setLength(((String)input).length());
          lexer.attachIncludes(nodeFactory, root);
      }

    }

    private static class FullWrapper extends Wrapper {
        ProgressParser parser;

        FullWrapper(OELexer lexer) {
            this.lexer = lexer;
            // The factory maps token types to node classes and is registered so every node the
            // parser builds comes from it.
            parser = new ProgressParser(lexer.getTokenStream());
            nodeFactory = new ASTNodeFactory(parser.getTokenTypeToASTClassMap());
            parser.setASTFactory(nodeFactory);
        }

        void setASTNodeClass(String nodeClass) { parser.setASTNodeClass(nodeClass); }
        void setProgressMonitor(IProgressMonitor monitor) {parser.setProgressMonitor(monitor);}
        /**
         * LT(1) peeks at the first token without consuming it; the file counts as empty only if
         * that token is EOF.
         */
        boolean isEmptyFile() throws TokenStreamException {
            if (parser.LT(1).getType() == ProgressTokenTypes.EOF)
                return true;
            return false;
        }
        CompilationUnit getAST() throws RecognitionException, TokenStreamException, CoreException {
            CompilationUnit root = null;
            // An empty file gets a synthetic root with an empty error list and its includes.
            // postProcess is not run, so no context or length is set.
            if (isEmptyFile()) {
                root = new CompilationUnit();
                root.initialize(ProgressParserTokenTypes.COMPILATION_UNIT, "COMPILATION_UNIT");
                root.setAllErrors(new ArrayList<>());
                lexer.attachIncludes(nodeFactory, root);
            }
            else {
                // Runs the entry rule, which leaves the tree available through getAST.
                parser.openedge__unit();
                root = (CompilationUnit)parser.getAST();
                if (root != null)
                	postProcess(root);
                else
                    throw new CoreException(getErrorStatus("Could not create AST", null));
            }
            return root;
        }

    }
        
    private static class SkeletalWrapper extends Wrapper {
        ProgressLiteParser parser;

        /**
         * lexer is assigned after chaining because the token-stream constructor does not set it.
         */
        public SkeletalWrapper(OELexer lexer) {
            this(lexer.getTokenStream());
            this.lexer = lexer;
        }

        public SkeletalWrapper(TokenStream toks) {
            parser = new ProgressLiteParser(toks);
            nodeFactory = new ASTNodeFactory(parser.getTokenTypeToASTClassMap());
            parser.setASTFactory(nodeFactory);
        }

        void setASTNodeClass(String nodeClass) { parser.setASTNodeClass(nodeClass); }
        void setProgressMonitor(IProgressMonitor monitor) {parser.setProgressMonitor(monitor);}
        boolean isEmptyFile() throws TokenStreamException {
            if (parser.LT(1).getType() == ProgressTokenTypes.EOF)
                return true;
            return false;
        }
        /**
         * Same empty-file and post-processing flow as FullWrapper, using the lite parser.
         */
        CompilationUnit getAST() throws RecognitionException, TokenStreamException, CoreException {
            CompilationUnit root = null;
            if (isEmptyFile()) {
                root = new CompilationUnit();
                root.initialize(ProgressParserTokenTypes.COMPILATION_UNIT, "COMPILATION_UNIT");
                root.setAllErrors(new ArrayList<>());
                lexer.attachIncludes(nodeFactory, root);
            }
            else {
            	parser.openedge__unit();
            	root = (CompilationUnit)parser.getAST();
	            if (root != null)
	            	postProcess(root);
	            else
	                throw new CoreException(getErrorStatus("Could not create AST", null));
            }
            return root;
        }

    }
    
}
