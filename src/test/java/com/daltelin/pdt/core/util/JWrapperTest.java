/*
 * Compiles a class into a fresh temporary folder and runs it through JWrapper.main with a
 * classpath file. A system property set by the class checks that it ran with the remaining
 * argument.
 */
package com.daltelin.pdt.core.util;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.Test;

public class JWrapperTest
{
	@Test
	public void runsClassFromClasspathFile() throws Exception
	{
		// A class that only exists in a temp folder named by the classpath file
		Path dir = Files.createTempDirectory("jwrapper");
		Path src = Files.writeString(dir.resolve("Hello.java"),
			"public class Hello { public static void main(String[] a) { System.setProperty(\"jwrapper.ran\", a[0]); } }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.toString()));
		// The first entry names an unset variable; Hello must still be found through the folder on
		// the second line.
		Path cp = Files.writeString(dir.resolve("cp.txt"), "${NO_SUCH_VAR_JW}/x.jar\n" + dir + "\n");

		JWrapper.main(new String[] { cp.toString(), "Hello", "yes" });
		assertEquals("yes", System.getProperty("jwrapper.ran"));
	}
}
