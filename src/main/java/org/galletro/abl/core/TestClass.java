/*
 * Declares an empty class with no fields or methods.
 */
package org.galletro.abl.core;

public class TestClass {
}
