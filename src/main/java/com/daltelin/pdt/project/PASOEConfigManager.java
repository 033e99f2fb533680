/*
 * Looks up PASOE configuration details for a project. An entry in the map is returned when one is
 * present; otherwise the details are read from the project's .settings/pasoe.config.xml. The
 * result is null when that file is absent.
 */
package com.daltelin.pdt.project;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class PASOEConfigManager {
	public static final String PASOE_CONFIG_FILE_DIR = ".settings";
	public static final String PASOE_CONFIG_XML = "pasoe.config.xml"; 
	private final Map<IProject, PASOEConfigDetails> pasoeConfigMap = new HashMap<IProject, PASOEConfigDetails>();

	public PASOEConfigDetails getPASOEConfigDetails(IProject project) throws CoreException {
		PASOEConfigDetails pasoeConfigDetails = pasoeConfigMap.get(project);
		
		if (pasoeConfigDetails == null) {
			IFile file = getPasOEConfigFile(project);
			// A missing file is not an error, so callers must handle a null result.
			if (file != null && file.exists()) {
				PASOEConfigReader configReader = new PASOEConfigReader();
				pasoeConfigDetails = configReader.getPasOEConfig(file);
			}
		}
		return pasoeConfigDetails;
	}
	
	private IFile getPasOEConfigFile(IProject project) {
		// The path is fixed relative to the project root: the .settings folder, then
		// pasoe.config.xml.
		return project.getFolder(PASOE_CONFIG_FILE_DIR).getFile(PASOE_CONFIG_XML);
	}
}
