package com.daltelin.core.runtime;

import com.daltelin.core.metadata.IDataType;

public interface IDatabaseField extends IDatabaseData 
{
	public String getTable();	
	public String getField();
	public IDataType getDataType();
	public String getLabel();
	
	/**
	 * @return 0 if not an extent otherwise array dimension  (from ABL buffer-field function)
	 */
	public int getExtent();
	
	public String getInitialValue();
	public boolean isMandatory();
	public int getOrder();
}
