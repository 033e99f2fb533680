package com.daltelin.pdt.core.ast.internal;

import com.daltelin.pdt.core.ast.AnalyzeBlock;

import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;

/**
 * 
 *  Define the non-public properties of a compilation unit
 */
public interface ICompilationUnitExt 
{
	/**
	 * Set the analyze blocks of a compilation unit
	 * 
	 * @param blocks the blocks
	 * @param document the document
	 */
	public void setAnalyzeBlocks(AnalyzeBlock[] blocks, IDocument document);

	/**
	 * Check if the offset is inside an appbuilder editable block
	 * 
	 * @param offset the offset to check
	 * @return result true if offset is inside, false otherwise
	 */
	public boolean isInsideABEditableBlock(int offset);

	/**
	 * Return the editable appbuilder section positions within the (included) source
	 * 
	 * @return positions list with positions
	 */
	public List<Position> getAppbuilderEditablePositions();

	/**
	 * Return all analyze blocks for this compilation unit
	 * 
	 * @return analyze blocks if any
	 */
	public AnalyzeBlock[] getAllAnalyzeBlock();

}
