/*
 * Contract for adding to new-project creation: initialize receives the creation data, getPages
 * supplies wizard pages, and performFinish runs under a progress monitor and may throw any
 * exception.
 */
package com.daltelin.pdt.project;

import com.daltelin.pdt.project.wizards.IProjectWizardPage;
import com.daltelin.pdt.project.wizards.NewOEProjectCreationData;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IProjectContributor {
    
    void initialize(NewOEProjectCreationData data);
    
    void performFinish(IProgressMonitor monitor) throws Exception;
    
    IProjectWizardPage[] getPages();
    
}
