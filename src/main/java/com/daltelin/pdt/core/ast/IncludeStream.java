/*
 * Feeds a parser from a stack of token streams. Each include-reference token is replaced by the
 * tokens of the included document, and the enclosing stream resumes when an included one reaches
 * EOF. The streams and files stacks move together, and filePaths counts how often each path was
 * expanded. Each included document is lexed once into a cache on its buffer reference, and that
 * cache is reused while the buffer stays synchronized.
 */
package com.daltelin.pdt.core.ast;

import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.ast.model.IASTToken;
import com.daltelin.pdt.core.preference.CorePreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.IDocument;

public class IncludeStream implements TokenStream
{
	private boolean OPT_INCLUDES = Boolean.parseBoolean(CorePreferences.getPreference("astOpt"));
	private boolean OPT_SKIP = Boolean.parseBoolean(CorePreferences.getPreference("astSkp"));

	private String loc;
	private ASTInfo info;
	private final boolean expandIncludes;
	
	private TokenStream selection;
	private Stack<TokenStream> streams = new Stack<TokenStream>();
	private Stack<String> files = new Stack<String>();
	private Map<String, Integer> filePaths = new HashMap<String, Integer>();

	public IncludeStream(TokenStream input, String loc, ASTInfo info)
	{
		super();
		this.loc = loc;
		if (loc == null) {
			loc = "";
		}
		this.info = info;
		
		this.expandIncludes = info.expand() == 1;
		
		this.selection = input;
		this.streams.push(selection);
		this.files.push(loc);
		// The root file (empty when loc is null) is on the files stack and starts with a count of
		// 1, so an include of it is never expanded in either mode.
		this.filePaths.put(loc, Integer.valueOf(1));
	}
	
	public Token nextToken() throws TokenStreamException 
	{
		Token tok = selection.nextToken();
		
		int type = tok.getType();
		// include file reference
		if (type == 22) {
			if (!expandIncludes) {
				return tok;
			}
			ProgressHiddenStreamToken hiddenTok = (ProgressHiddenStreamToken)tok;
			String path = hiddenTok.getFileName();
			
			boolean expand = true;
			
			Integer count = filePaths.get(path);
			if (count == null) {
				count = Integer.valueOf(0);
			}
			// With OPT_INCLUDES, a path is expanded only the first time it is met anywhere.
			// Otherwise it is skipped only while it is already on the open include chain, which
			// stops A including B including A from recursing.
			if (OPT_INCLUDES) {
				expand = count.intValue() == 0;
			}
			else {
				expand = !files.contains(path);
			}
			
			if (expand) {
				TokenStream stream = getTokenStream(path, tok);
				if (stream != null) {
					files.push(path);
					filePaths.put(path, Integer.valueOf(count.intValue() + 1));
					streams.push(stream);
					selection = stream;
				}	
			}
			// The include token itself is dropped. The recursive call returns the first token of
			// the new stream, or the next token of the current one when no stream could be made.
			return nextToken();
		}
		// end of an included stream: resume the enclosing one
		else if (type == ProgressParserTokenTypes.EOF && streams.size() > 1) {
			streams.pop();
			selection = streams.peek();
			files.pop();
			return nextToken();
		}
		// Reached for ordinary tokens and for EOF of the outermost stream, which is passed on to
		// the caller.
		return tok;
	}

	private TokenStream getTokenStream(String filePath, Token token) 
	{	
		Path path = new Path(filePath);
		try {
			IDocument doc = info.getDocument(path, info.getMonitor());
			if (doc == null) {
				return null;
			}
			ASTInfo.BufferReference bufferRef = info.getBufferReference(path);
			// A cached stream is reused only while the buffer has not changed since its
			// modification stamp was recorded.
			if (bufferRef.streamCache != null && bufferRef.isSynchronized()) {
				return bufferRef.streamCache.getTokenStream();
			}
			bufferRef.streamCache = createStream(doc, token);
			bufferRef.updateModificationStamp();
						
			if (bufferRef.streamCache == null) {
				return null;
			}
			return bufferRef.streamCache.getTokenStream();		
		} 
		catch (CoreException e) {
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
			return null;
		} 
	}	

	private StreamCache createStream(IDocument doc, Token token) 
	{		
		List<Token> tempBuffer = new ArrayList<Token>(128);
		InputSource source = InputSource.create(doc);
		
		List<IncludeToken> includeTokens = new ArrayList<IncludeToken>();
		try {
			ProgressLexer lexer = new ProgressLexer(source.getReader());
			lexer.setASTInfo(info);
			lexer.setTabSize(1);
			lexer.setTokenObjectClass("com.daltelin.pdt.core.ast.ProgressHiddenStreamToken");
			lexer.setFileManager(ASTManager.getFileManager());		
			// The inner lexer leaves nested includes as type-22 tokens; nextToken expands them
			// later when it reaches them.
			lexer.fExpandIncludes = false;

			IncludeSelector selector = new IncludeSelector(lexer);
			lexer.abselector = selector;
			lexer.includeLexer = true;

            Token tok;
    		while ((tok = selector.nextToken()) != null) {
              if (tok.getType() == 22)
                includeTokens.add((IncludeToken) tok);
              // Each token is tagged with the include token that pulled this document in.
              if (tok instanceof ProgressHiddenStreamToken)
                ((ProgressHiddenStreamToken) tok).setIncludeToken((IASTToken) token);
    			tempBuffer.add(tok);
    			if (tok.getType() == ProgressParserTokenTypes.EOF) {
    				break;
    			}
    		}
		} 
		catch (IOException | TokenStreamException e) {
			// On a read or lexer error, the tokens gathered so far are still cached.
			OECommonServicesPlugin.log(e,OECommonServicesPlugin.PLUGIN_ID);
		} 
			
		try {
		    StreamCache streamCache = null; 
		    if (OPT_SKIP) {
		        streamCache = new StreamCache((new IncludeTrimmer(tempBuffer)).trim());
		    }
		    else {
                streamCache = new StreamCache(tempBuffer);
		    }
			streamCache.includeTokens = includeTokens;
			return streamCache;
		} 
		catch (Exception e) {
			OECommonServicesPlugin.log(e,OECommonServicesPlugin.PLUGIN_ID);
			// If trimming fails, the untrimmed tokens are used, and the include-token list is not
			// attached.
			return new StreamCache(tempBuffer);
		}
	}
}
