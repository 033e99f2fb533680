/*
 * Drives a propath update on the code model by hand, using fixed local paths. The two-argument
 * constructor builds a manager and saves a .propath for project p1 that lists one dir entry, src2.
 * It then sends a change event that adds src2 and removes src, and prints a marker when done. main
 * uses the no-argument constructor and testProPath, which both do nothing, so running main does
 * none of this.
 */
package test;

import com.daltelin.pdt.project.IPropathChangedEvent4;
import com.daltelin.pdt.project.NonProjectPropath;
import com.daltelin.pdt.project.PropathChangeEvent2;
import com.daltelin.pdt.project.PropathEntry;
import com.daltelin.pdt.project.codeinfo.CodeModelBuilder;
import com.daltelin.pdt.project.codeinfo.CodeModelManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;

public class TestCodeModel2 {
	
	public TestCodeModel2(String dlcLoc, String wsRoot){
		new CodeModelBuilder();
		CodeModelManager cmManager = CodeModelBuilder.buildCodeModel(dlcLoc, wsRoot);
		
		// The project location joins wsRoot and p1 with a backslash, a Windows-style separator.
		NonProjectPropath propath = new NonProjectPropath(new Path(wsRoot+"\\p1"));
		PropathEntry entry = new PropathEntry("dir");
		entry.setPath("C:/Users/devuser/eclipseChe/codemodel/projects/p1/src2");
		propath.setPropathEntries(new PropathEntry[]{entry});
		try {
			// If saving fails, the stack trace is printed and the change event is still built and
			// sent.
			propath.savePropathFile(new NullProgressMonitor());
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		IPath src2Path = new Path("C:\\Users\\devuser\\eclipseChe\\codemodel\\projects\\p1\\src2");
		IPath srcPath = new Path("C:\\Users\\devuser\\eclipseChe\\codemodel\\projects\\p1\\src");
		
		// The casts succeed because both paths were created as Path.
		IPath[] addedPaths = new Path[]{(Path) src2Path};
		IPath[] removedPaths = new Path[]{(Path) srcPath};
		
		IPropathChangedEvent4 newPathEvent = new PropathChangeEvent2("p1",new Path("C:\\Users\\devuser\\eclipseChe\\codemodel\\projects\\p1"),new Path("C:\\Progress\\OpenEdge1172"),addedPaths,removedPaths);
		cmManager.getCodeModelBuildManager().buildPropath(newPathEvent);
		System.out.println("abc");
	}
	
	public TestCodeModel2(){
		
	}
	
	public void testProPath(String loc){
	}

	public static void main(String[] args) {
		new TestCodeModel2().testProPath("C:\\Users\\devuser\\eclipseChe\\codemodel\\projects\\p1\\propath.xml");
	}

}
