package com.daltelin.pdt.project;

/**
 * Base of the OpenEdge projects of a workbench model; the propath handlers and events refer to
 * projects through it.
 */
public abstract class OEProject implements IOpenEdgeProject {

}
