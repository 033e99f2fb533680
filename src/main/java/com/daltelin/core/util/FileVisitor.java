package com.daltelin.core.util;

/**
 * Called for each file a walk finds.
 */
public interface FileVisitor {
	/**
	 * @param path the absolute path of the file
	 * @return true to end the walk, false to go on
	 */
	public boolean visit(String path);
}
