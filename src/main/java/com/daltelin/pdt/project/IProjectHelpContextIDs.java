package com.daltelin.pdt.project;

public interface IProjectHelpContextIDs {

    /**
     * Each help ID is this prefix plus a page name, e.g.
     * com.daltelin.pdt.project.OEProjectWizardFirstPage.
     */
    public static final String PREFIX = "com.daltelin.pdt.project."; //$NON-NLS-1$
    
    public static final String PROJECT_CREATION_FIRST_PAGE = PREFIX + "OEProjectWizardFirstPage";
    
    public static final String OPENEDGE_PROJECT_TYPE_PAGE = PREFIX + "OEProjectConfigurationPage";
    
}
