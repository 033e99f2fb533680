/*
 * Reports three boolean switches: whether to scan, procedures only, and whether to ignore on
 * network.
 */
package com.daltelin.pdt.project;

public interface IPropathContributorExtension2 {
    
    public boolean doScan();
    
    public boolean scanProceduresOnly();
    
    public boolean ignoreOnNetwork();
    
}
