package com.daltelin.pdt.project;

import org.eclipse.core.runtime.IStatus;

/**
 * Interface that allows validating edits of the propath before it is saved.
 */

public interface IPropathStorage {

    /**
     * Checks whether the given element may be edited.
     * @param element A propath entity that should be checked for being edited
     * @return the status of the check
     */
	IStatus validateEdit(Object element);
	
}
