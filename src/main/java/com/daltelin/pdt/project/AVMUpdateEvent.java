package com.daltelin.pdt.project;

/**
 * Event sent to IAVMUpdateListener when the AVM of an OpenEdge project is replaced.
 */
public class AVMUpdateEvent {

}
