package com.daltelin.pdt.platform;

/**
 * Questions about the platform the tooling runs on.
 */
public class PlatformUtil {

	public static boolean isLinuxPlatform() {
		return System.getProperty("os.name").toLowerCase().startsWith("linux");
	}
}
