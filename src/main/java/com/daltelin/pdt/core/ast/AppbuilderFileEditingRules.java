package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.OEStatusConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextUtilities;

/**
 * Works out which parts of a file split into &ANALYZE-SUSPEND ... &ANALYZE-RESUME blocks may be
 * edited.
 */
public class AppbuilderFileEditingRules
{
	public static final String ANALYZE_SUSPEND = "&ANALYZE-SUSPEND";

	public static final String FIRST_ANALYZE_MARKUP = "&ANALYZE-SUSPEND _VERSION-NUMBER AB_v10r12 GUI";

	public static final String ANALYZE_RESUME = "&ANALYZE-RESUME";

	public static final String UIB_CODE_BLOCK = "_UIB-CODE-BLOCK";

	public static final String CUSTOM = "_CUSTOM";

	public static final String DEFINITIONS = "_DEFINITIONS";

	public static final String DECLARATIONS = "_DECLARATIONS";

	public static final String QUERY_BLOCK = "_QUERY-BLOCK";

	public static final String PROCEDURE = "_PROCEDURE";
	
	public static final String CONTROL = "_CONTROL";
	
	public static final String FUNCTION = "_FUNCTION";

	public static final String MAIN_BLOCK = "_MAIN-BLOCK";
	
	public static final String DISPLAY_FIELDS = "_DISPLAY-FIELDS";
	
	public static final String FREEFORM = "_FREEFORM";
	
	public static final String DB_REQUIRED = "_DB-REQUIRED";
	
	public static final String START_FREEFORM = "_START_FREEFORM";
	
	public static final String END_FREEFORM = "_END_FREEFORM";
	
	public static final String ANALYZE_SUSPEND_QUERY ="&ANALYZE-SUSPEND _QUERY-BLOCK";

	/**
	 * Length of the host line separator, 2 if the property is unset. Offsets are rebuilt with the
	 * document's own line delimiter instead, since readLine strips line terminators.
	 */
	public static final int LINE_SEPERATOR_LENGTH = System.getProperty("line.separator")!=null? System.getProperty("line.separator").length() : 2;
	
	public static List<Position> getEditablePositions(AnalyzeBlock[] analyzeBlocks, IDocument doc)
	{
		List<Position> editablePositions = new ArrayList<Position>();
		AnalyzeBlock block = null;
		try
		{
			try
			{
				// Blocks are handled in array order; the first exception ends the loop, and later
				// blocks get no position of their own.
				for (int i = 0; i < analyzeBlocks.length; i++)
				{
					block = analyzeBlocks[i];
					Position p = getEditablePostition(block,doc);
					if (p!=null)
						editablePositions.add(p);
				}
			}
			catch (Exception e)
			{
				//If any exception occurs in getting Editable positions, the text from the failing block till the end of file is treated as editable
				editablePositions.add(new Position(block.getOffset(), (doc.getLength()-block.getOffset())));
				OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, e.getMessage(),OEStatusConstants.DEBUG);
			}
		}
		catch (Throwable e)
		{
			// failures while handling the error are ignored
		}

		return editablePositions;
	}

	/**
	 * @param block for which the Analyze-suspend/resume text needs to be identified as editable or non editable
	 * @param doc the document
	 * @return the Position if it is editable or null
	 */
	private static Position getEditablePostition(AnalyzeBlock block,IDocument doc)
	{
		String headerText=block.getHeaderText();//&ANALYZE-SUSPEND _CUSTOM _DEFINITIONS once.gen
		// The version header block is never editable.
		if (headerText.startsWith(FIRST_ANALYZE_MARKUP))
			return null; //not editable
		// Headers are split on single spaces; a code block header needs at least four tokens, and
		// a shorter one throws, which makes the rest of the file editable.
		String[] tokens=headerText.split(" ");
		if (ANALYZE_SUSPEND.equalsIgnoreCase(tokens[0]) && UIB_CODE_BLOCK.equals(tokens[1]))
		{
			// The DECLARATIONS and MAIN_BLOCK checks look only at the fourth token, whatever the
			// third one is.
			if ((CUSTOM.equalsIgnoreCase(tokens[2]) && DEFINITIONS.equalsIgnoreCase(tokens[3]))||(DECLARATIONS.equalsIgnoreCase(tokens[3])) 
					|| (MAIN_BLOCK.equalsIgnoreCase(tokens[3]))) 
			{
				return getEditablePositionofBlock(block);
			}
			//Only portion of triggers parts are editable in _CONTROL block
			else if(CONTROL.equalsIgnoreCase(tokens[2]))
			{
				return getEditablePositionofBlock(block);
			}
			//Only portion of the _MAIN-BLOCK is editable in _PROCEDURE block
			else if(PROCEDURE.equalsIgnoreCase(tokens[2]))
			{
				return processProcedureBlock(block);
			}
			else if (FUNCTION.equalsIgnoreCase(tokens[2]))
			{
				return processFunction(block);
			}
			else if(DISPLAY_FIELDS.equalsIgnoreCase(tokens[2]) && (tokens.length>5 && FREEFORM.equalsIgnoreCase((tokens[5]!=null?tokens[5].trim():tokens[5]))))
			{
				return processDisplayFieldsBlock(block, doc);
			}
		}
		else if (ANALYZE_SUSPEND.equalsIgnoreCase(tokens[0]))
		{
			QUERY_BLOCK.equalsIgnoreCase(tokens[1]);
		}
		return null;  //not editable
	}

	/* Returns the position of the text to be editable in _PROCEDURE text block
	   If there is stored procedure block or _SUPRESS-WARNINGS is present, 
	   then the _PROCEDURE section is editable */
	private static Position processProcedureBlock(AnalyzeBlock block)
	{
		// Trimming stops leading spaces from producing an empty first token and shifting the token
		// count.
		String headerText=block.getHeaderText()!=null? block.getHeaderText().trim() : "";
		String[] tokens=headerText.split(" ");
		//tokens.length == 5 : stored procedure
		//tokens.length == 6 && tokens[5].equalsIgnoreCase("_DB-REQUIRED"): non-stored procedure
		//tokens.length == 6 && tokens[5].equalsIgnoreCase("_FREEFORM"): procedure with freeformSQL
		//tokens.length == 7 && tokens[6].equalsIgnoreCase("_DB-REQUIRED"): procedure with _SUPRESS-WARNINGS
		if ((tokens.length == 5) || (tokens.length == 6 && FREEFORM.equalsIgnoreCase(tokens[5])) || 
			(tokens.length == 6 && (DB_REQUIRED.equalsIgnoreCase(tokens[5]))) || (tokens.length == 7 && (DB_REQUIRED.equalsIgnoreCase(tokens[6]))))
		{
			return getEditablePositionofBlock(block);
		}
		return null;
	}
	
	/* Returns the position of the text to be editable in the appbuilder function
	 * any text below the prototype definition is editable  */
	private static Position processFunction(AnalyzeBlock block)
	{
		// Same range as getEditablePositionofBlock: the block minus its header and footer.
		int offset = block.getOffset() + block.getHeaderText().length();
		int length = block.getLength() - (block.getHeaderText().length() +  block.getFooterTextLength());
		return new Position(offset, length);
	}
	
	private static Position processQueryBlock(AnalyzeBlock block, IDocument doc)
	{
		int offset = block.getOffset();
		int length = 0;
		int separatorLength = TextUtilities.getDefaultLineDelimiter(doc).length();
		try
		{
			// A range outside the document raises BadLocationException, which is logged, and null
			// is returned.
			String blockStr = doc.get(block.getOffset(), block.getLength());
			if (blockStr.contains(START_FREEFORM))
			{
				BufferedReader reader = new BufferedReader(new StringReader(blockStr));
				boolean startFreeform = false;
				String statement;
				while ((statement = reader.readLine()) != null)
				{
					// Lines up to and including the _START_FREEFORM line only move offset forward;
					// later lines add to length until the _END_FREEFORM line, which is left out.
					// E.g. a 17-character marker line with a 2-character separator moves the start
					// by 19.
					if (!startFreeform)
					{
						offset += statement.length() + separatorLength;
						if (statement.contains(START_FREEFORM))
							startFreeform = true;
					}
					else
					{
						if (statement.contains(END_FREEFORM))
							break;

						length += statement.length() + separatorLength;
					}
				}
				
				// With no _END_FREEFORM line, the length runs to the last line of the block.
				return new Position(offset, length);
			}
		}
		catch (BadLocationException e)
		{
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, e.getMessage(),OEStatusConstants.DEBUG);
		}
		catch (IOException e)
		{
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, e.getMessage(),OEStatusConstants.DEBUG);
		}
		
		// Null when the block has no _START_FREEFORM text or reading it failed.
		return null;
	}
	
	private static Position processDisplayFieldsBlock(AnalyzeBlock block, IDocument doc)
	{
		int offset = block.getOffset() + block.getHeaderText().length();
		int length = block.getLength() - (block.getHeaderText().length() +  block.getFooterTextLength());
		int separatorLength = TextUtilities.getDefaultLineDelimiter(doc).length();
		
		try
		{
			// The first line after the header is taken out of the range; if reading fails, the
			// range trimmed of header and footer is still returned.
			String blockStr = doc.get(offset, length);
			BufferedReader reader = new BufferedReader(new StringReader(blockStr));
			String statement;
			if ((statement = reader.readLine()) != null)
			{
				// E.g. range (140, 240) with a 30-character first line and a 2-character separator
				// becomes (172, 208).
				offset += statement.length() + separatorLength;
				length -= statement.length() + separatorLength;
			}
		}
		catch (BadLocationException e)
		{
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, e.getMessage(),OEStatusConstants.DEBUG);
		}
		catch (IOException e)
		{
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID, e.getMessage(),OEStatusConstants.DEBUG);
		}
		
		return new Position(offset, length);
	}
	
	// get Editable text of a block, without its header and footer
	private static Position getEditablePositionofBlock(AnalyzeBlock block)
	{
		// E.g. offset 100, length 300, header 40 characters, footer 20: Position(140, 240).
		int offset = block.getOffset()+ block.getHeaderText().length();
		int length=block.getLength()-(block.getHeaderText().length()+block.getFooterTextLength());
		return new Position(offset,length);
	}
	
	/**
	 * This method processes query block and return the freeform position 
	 * @param block for which the Analyze-suspend/resume text needs to be identified as editable or non editable
	 * @param document the document
	 * @return the Position if it is editable or null
	 */
	public static Position getFreeformBlockPosition(AnalyzeBlock block, IDocument document)
	{
		return processQueryBlock(block, document);
	}
}
