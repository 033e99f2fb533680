package com.daltelin.pdt.project.codeinfo;

/**
 * Cache of containers read on demand. Outside a workbench the libraries hold every container, so
 * nothing is cached here.
 */
public class CodeModelCacheManager {
}
