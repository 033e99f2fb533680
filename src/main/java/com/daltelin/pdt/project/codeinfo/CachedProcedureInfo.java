package com.daltelin.pdt.project.codeinfo;

import com.daltelin.core.metadata.IAnnotationInfo;
import com.daltelin.core.metadata.IBrowseInfo;
import com.daltelin.core.metadata.IBufferInfo;
import com.daltelin.core.metadata.ICodeContainerInfo;
import com.daltelin.core.metadata.ICodeElementInfo;
import com.daltelin.core.metadata.IDataSourceInfo;
import com.daltelin.core.metadata.IDatasetInfo;
import com.daltelin.core.metadata.IFrameInfo;
import com.daltelin.core.metadata.IFunctionInfo;
import com.daltelin.core.metadata.IHandleInfo;
import com.daltelin.core.metadata.IMemberInfo;
import com.daltelin.core.metadata.IOpenEdgeElementVisitor;
import com.daltelin.core.metadata.IParameterInfo;
import com.daltelin.core.metadata.IProcedureInfo;
import com.daltelin.core.metadata.IQueryInfo;
import com.daltelin.core.metadata.IStreamInfo;
import com.daltelin.core.metadata.ITempTableInfo;
import com.daltelin.core.metadata.ITriggerInfo;
import com.daltelin.core.metadata.IVariableInfo;
import com.daltelin.core.metadata.IWidgetInfo;
import com.daltelin.core.metadata.IWorkTableInfo;
import com.daltelin.core.metadata.impl.CodeContainerInfo;
import com.daltelin.core.metadata.impl.CodeInfoUtil;
import com.daltelin.core.metadata.impl.ProcedureInfo;
import com.daltelin.pdt.core.OECommonServicesPlugin;
import com.daltelin.pdt.core.util.CorePdtUtil;
import com.daltelin.pdt.project.OEProjectPlugin;
import com.daltelin.pdt.project.codeinfo.reader.BuildScope;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderException;
import com.daltelin.pdt.project.codeinfo.reader.CodeReaderUtil;
import com.daltelin.pdt.project.util.OEProjectUtil;

import java.lang.ref.SoftReference;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public class CachedProcedureInfo extends ProcedureInfo
{
	private static final long	serialVersionUID	= 1L;
	/**
	 * Local cache of the built procedure; the soft reference lets the collector reclaim it under
	 * memory pressure, and transient keeps it out of serialized state. Null until the first build
	 * and again after clearCachedValue.
	 */
	private transient SoftReference<IProcedureInfo> softReference = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getParameters()
	 */
	@Override
	public IParameterInfo[] getParameters() 
	{
		// Only parameters have this split: with isInsidePL() true they come from the inherited
		// state via super, so listing them needs no procedure lookup or build.
		if (!isInsidePL())
		{
			IProcedureInfo procedure = getProcedure();
			return procedure != null ? procedure.getParameters()
									: CodeInfoUtil.EMPTY_PARAMETERINFOS;
		}
		else
			return super.getParameters();		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getAnnotations()
	 */
	@Override
	public IAnnotationInfo[] getAnnotations() 
	{		
		// This and every accessor below always delegate, whatever isInsidePL() returns, so each
		// call goes through getProcedure and may trigger an editor check or a build.
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getAnnotations() : CodeInfoUtil.EMPTY_ANNOTATIONINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getBrowses()
	 */
	@Override
	public IBrowseInfo[] getBrowses() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getBrowses() : CodeInfoUtil.EMPTY_BROWSEINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getBuffers()
	 */
	@Override
	public IBufferInfo[] getBuffers() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getBuffers() : CodeInfoUtil.EMPTY_BUFFERINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getDataSources()
	 */
	@Override
	public IDataSourceInfo[] getDataSources()
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getDataSources() : CodeInfoUtil.EMPTY_DATASOURCEINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getDataStreams()
	 */
	@Override
	public IStreamInfo[] getDataStreams() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getDataStreams() : CodeInfoUtil.EMPTY_STREAMINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getDatasets()
	 */
	@Override
	public IDatasetInfo[] getDatasets()
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getDatasets() : CodeInfoUtil.EMPTY_DATASETINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getFrames()
	 */
	@Override
	public IFrameInfo[] getFrames() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getFrames() : CodeInfoUtil.EMPTY_FRAMEINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getHandles()
	 */
	@Override
	public IHandleInfo[] getHandles() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getHandles() : CodeInfoUtil.EMPTY_HANDLEINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getVariables()
	 */	
	@Override
	public IVariableInfo[] getVariables()
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getVariables() : CodeInfoUtil.EMPTY_VARIABALEINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getQueries()
	 */
	@Override
	public IQueryInfo[] getQueries() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getQueries() : CodeInfoUtil.EMPTY_QUERYINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getTempTables()
	 */
	@Override
	public ITempTableInfo[] getTempTables() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getTempTables() : CodeInfoUtil.EMPTY_TEMPTABLEINFOS;
	}
		
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getTriggers()
	 */
	@Override
	public ITriggerInfo[] getTriggers() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getTriggers() : CodeInfoUtil.EMPTY_TRIGGERINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getWidgets()
	 */
	@Override
	public IWidgetInfo[] getWidgets() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getWidgets() : CodeInfoUtil.EMPTY_WIDGETINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getWorkTables()
	 */
	@Override
	public IWorkTableInfo[] getWorkTables() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getWorkTables() : CodeInfoUtil.EMPTY_WORKTABLEINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#findMembers(String)
	 */	
	@Override
	public ICodeElementInfo[] findMembers(final String name)
	{
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.findMembers(name) : CodeInfoUtil.EMPTY_CODELEMENTINFO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#findMembers(String, int)
	 */
	@Override
	public ICodeElementInfo[] findMembers(String name, int elementType)
	{
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.findMembers(name, elementType) : CodeInfoUtil.EMPTY_CODELEMENTINFO;		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#accept(IOpenEdgeElementVisitor)
	 */
	@Override
	public void accept(IOpenEdgeElementVisitor visitor)
	{	
		// Stops before visiting this node if the visitor has already finished.
		if (visitor.isDone()) 
			return;
		
		// visit returns whether to descend; the children come from getAllMembers, so descending
		// may build the delegated procedure.
		boolean visitChildren = visitor.visit(this);		
		if (visitChildren && !visitor.isDone()) 
		{
			IMemberInfo[] children = getAllMembers();
			for (IMemberInfo info : children)	
			{
				// Checked before each child so a visitor can end the walk part-way through the
				// member list.
				if (visitor.isDone()) 
					return;			
				info.accept(visitor);				
			}
		}		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getAllMembers()
	 */
	@Override
	public IMemberInfo[] getAllMembers() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getAllMembers() : CodeInfoUtil.EMPTY_MEMBERINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getFunctions()
	 */
	@Override
	public IFunctionInfo[] getFunctions() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getFunctions() : CodeInfoUtil.EMPTY_FUNTIONINFOS;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.daltelin.core.metadata.impl.CodeContainerInfo#getInternalProcedures()
	 */
	@Override
	public IProcedureInfo[] getInternalProcedures() 
	{		
		IProcedureInfo procedure = getProcedure();
		return procedure != null ? procedure.getInternalProcedures() : CodeInfoUtil.EMPTY_PROCEDUREINFOS;
	}
	
	/**
	 * Runs on every accessor call: resolves the workspace resource for getFullPath(), and if that
	 * file is open in an editor uses the editor's container, else the cached or freshly built
	 * copy.
	 */
	private IProcedureInfo getProcedure()
	{
		IProcedureInfo procedureInfo = null;
		IPath path = new Path(getFullPath());
		IResource resource = OEProjectUtil.getResource(path);		
		// A null resource (path not found in the workspace) skips the editor check and goes
		// straight to the cached or built copy.
		if (resource != null && OEProjectPlugin.getDefault().getCodeModelManager().isOpenInEditor(getFullPath()))
		{
			// the procedure is open in an editor, so drop the cached copy to avoid a stale one
			// and use the editor's code container instead
			clearCachedValue();
			ICodeContainerInfo cc = OEProjectPlugin.getDefault().getCodeModelManager().getAstCodeContainer(getFullPath(), false);
			// A container that is not an IProcedureInfo leaves the result null, and callers then
			// return empty arrays.
			if (cc instanceof IProcedureInfo)
				procedureInfo = (IProcedureInfo)cc;
		}
		else
		{
			procedureInfo = createProcedure();
		}

		return procedureInfo;
	}
	
	private IProcedureInfo createProcedure()
	{
		IProcedureInfo procedureInfo = null;
		
		// The assignment inside the condition dereferences the soft reference once; a null or
		// cleared reference falls back to the global cache. A global-cache hit does not refresh
		// softReference.
		if (softReference == null || (procedureInfo = softReference.get()) == null)
		{
			// don't have it locally, try the global cache
			procedureInfo = (IProcedureInfo)OEProjectPlugin.getDefault().getCodeModelManager().getCodeModelCache().getCodeContainerInfo(getKey());
		}

		// Only a miss in both caches leads to a build.
		if (procedureInfo == null)
		{
			String fileLocation = filePath;
			String rcodeLocation = getRfilePath();
					
			if (isInsidePL())
			{
				try 
				{
					// On a reader failure the error is logged and procedureInfo stays null, so the
					// source build further down is tried next.
					procedureInfo = (IProcedureInfo) CodeReaderUtil.createCodeContainerInfo(rcodeLocation, null, getOffset(), BuildScope.FULL);
				} 
				catch (CodeReaderException e) 
				{
					String pluginId = "com.daltelin.pdt.project";
					String message = "Unable to build the IProcedureInfo object";
					String msgCode = "20040";
					OECommonServicesPlugin.log(e, pluginId, message, Integer.parseInt(msgCode));
				}
			}
			else
			{							
				CodeInfoUtil.isRFileInSyn(rcodeLocation, filePath);
				// With no source path known, the build below reads from the r-code location
				// instead.
				if (!CorePdtUtil.isNotEmptyOrNull(filePath))
				{
					fileLocation = rcodeLocation;
				}
			}
	
			try 
			{
				// Reached both when isInsidePL() is false and when the r-code read above failed or
				// returned nothing.
				if (procedureInfo == null)	
				{
					procedureInfo = (IProcedureInfo) CodeReaderUtil.createCodeContainerInfo(fileLocation, BuildScope.FULL);
					if (procedureInfo instanceof CodeContainerInfo)
					{
						CodeContainerInfo cci = (CodeContainerInfo)procedureInfo;
						// Gives the freshly built container this object's parent, so walking up
						// from its members matches this object's position; the r-code path above
						// does not do this.
						cci.setParentCodeElementInfo(this.parentCodeElementInfo);
					}
				}	
			} 
			catch (CodeReaderException e) 
			{
				String pluginId = "com.daltelin.pdt.project";
				String message = "Unable to build the IProcedureInfo object";
				String msgCode = "20040";
				OECommonServicesPlugin.log(e, pluginId, message, Integer.parseInt(msgCode));
			}
			
			// Runs even when every build attempt failed, so a null result is stored too; a soft
			// reference to null makes the next call consult the global cache and try again.
			OEProjectPlugin.getDefault().getCodeModelManager().getCodeModelCache().put(getKey(), procedureInfo);
			softReference = new SoftReference<IProcedureInfo>(procedureInfo);
		}				
		return procedureInfo;		
	}
	
	private String getKey()
	{
		// A path P gives key P when isInsidePL() is false, and P<<>>N when it is true with full
		// name N.
		return getFullPath() + (isInsidePL() ? "<<>>" + getFullName() : "");
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
	
	/**
	 * Remove the local cached reference and purge the entry from the global cache.
	 */
	protected void clearCachedValue()
	{
		// Clears the local reference, then drops the global entry under the same key, so the next
		// createProcedure rebuilds.
		softReference = null;
		OEProjectPlugin.getDefault().getCodeModelManager().getCodeModelCache().removeFromCache(getKey());
	}
}
