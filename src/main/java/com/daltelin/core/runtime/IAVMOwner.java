package com.daltelin.core.runtime;

/**
 * Owner of an AVM, such as an OpenEdge project.
 */
public interface IAVMOwner {

}
