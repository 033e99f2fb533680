package com.daltelin.pdt.project;

import com.daltelin.pdt.platform.Proversion;

import java.util.regex.Pattern;

import org.eclipse.core.runtime.IPath;

/**
 * The default implementation of the PropathVariableManager.  This implementation supports the two default variables: DLC and WORK.  All other type variables are unsupported and are not substituted.
 */
public class DefaultVariableResolver implements IPropathVariableManager {

	private final Proversion proversion;
	private final IPath workingDirectory;

	/**
	 * Construct a new DefaultVariableResolver dealing with one proversion.
	 * @param proversion The proversion to process variables with reference to.
	 * @param workingDirectory The working directory of the OE project associated with this DefaultVariableResolver.
	 * @throws IllegalArgumentException if proversion is null,  if workingDirectory is null.
	 */
	public DefaultVariableResolver(Proversion proversion, IPath workingDirectory) {
		if (proversion == null) {
			throw new IllegalArgumentException("proversion may not be null");
		}
		if (workingDirectory == null) {
			throw new IllegalArgumentException("working directory may not be null");
		}
		this.proversion = proversion;
		this.workingDirectory = workingDirectory;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.daltelin.pdt.project.IPropathVariableManager#getRealPath(java.lang.String)
	 */
	public String getRealPath(String path) {
		return substituteVariablesForPath(path);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.daltelin.pdt.project.IPropathVariableManager#getVirtualPath(java.lang.String)
	 */
	public String getVirtualPath(String path) {
		// Virtual paths are returned unchanged; no reverse substitution is made.
		return path;
	}

	/**
	 * Substitute the variables like "@{DLC}" in the supplied propath by the proversion value.
	 * 
	 * @param path
	 *            the original propath, which may include variables.
	 * @return the processed propath.
	 */
	protected String substituteVariablesForPath(String path) {
		// Backslashes become forward slashes before substitution, so the result always uses '/'.
		String subst = path.replace('\\', '/');

		// At present there are only two substitutions supported
		subst = substituteVariable("DLC", proversion.getDLC().toString(), subst);
		// Only DLC and WORK are replaced; any other @{...} is left as written.
		subst = substituteVariable("WORK", workingDirectory.toString(), subst);

		return subst;
	}

	/**
	 * Substitute a single variable in the path.
	 * @param var The variable name
	 * @param value the replacement value for the variable.
	 * @param path the original path.
	 * @return the transformed path.
	 */
	protected String substituteVariable(String var, String value, String path) {
		// The braces are escaped for the regex, and matching ignores case, so "@{dlc}/tty" with
		// DLC "C:/Progress" gives "C:/Progress/tty".
		String subst = "@\\{" + var + "\\}";
		return Pattern.compile(subst, Pattern.CASE_INSENSITIVE).matcher(path).replaceAll(value);
	}

}
