package com.daltelin.core.runtime;

/**
 * Runtime configuration of an AVM owner.
 */
public interface IAVMRuntimeConfiguration {

}
