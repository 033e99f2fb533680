package com.daltelin.core.reflect;

/**
 * A file held inside a procedure library, as resolved from the PROPATH.
 */
public class LibraryEntry {

}
