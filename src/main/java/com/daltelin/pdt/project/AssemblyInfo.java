/*
 * Holds the four parts of a .NET assembly name (name, version, culture and public token), which
 * the constructor parses from a comma-separated string. The version is kept both as text and as a
 * VersionInfo, and both setVersion overloads update the two together. toString rebuilds the comma
 * form, and equals, hashCode and compareTo all work from these parts, with the name compared
 * without case.
 */
package com.daltelin.pdt.project;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.util.Locale;

public class AssemblyInfo implements Cloneable, Comparable<AssemblyInfo> {
	private String name;

	private String version;

	private String culture;

	private String publicToken;

	private VersionInfo versionInfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VersionInfo getVersion() {
		return versionInfo;
	}

	public void setVersion(String version) throws InvalidContentException,
			InvalidVersionException {
		// The version part has the form "Version=x.y.z.w"; only the value
		// after the '=' is kept.
		try {
			this.version = version.split("\\=")[1];
		} catch (Exception e) {
			throw new InvalidContentException("Invalid version Content");
		}
		// Any InvalidVersionException from VersionInfo reaches the caller unwrapped.
		versionInfo = new VersionInfo(this.version.trim());
	}

	public void setVersion(VersionInfo version) throws InvalidVersionException {
		if (version != null) {
			this.versionInfo = version;
			this.version = version.toString();
		} else {
			throw new InvalidVersionException("Invalid version.");
		}
	}

	public String getCulture() {
		return culture;
	}

	public void setCulture(String culture) {
		this.culture = culture;
	}

	public String getPublicToken() {
		return publicToken;
	}

	public void setPublicToken(String publicToken) {
		this.publicToken = publicToken;
	}

	public int hashCode() {
		// Hashes the lower-cased string form, as equals ignores the case of the name, so every
		// instance without a name hashes as the empty string.
		return toString().toLowerCase(Locale.ROOT).hashCode();
	}

	/**
	 * Produces 'name, Version=v, culture, token'; a missing or empty name gives an empty string,
	 * whatever the other parts hold.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (name != null && name.length() > 0) {
			builder.append(name);
			return name + ", Version=" + version + ", " + culture + ", "
					+ publicToken;
		}
		return "";

	}

	protected Object clone() throws CloneNotSupportedException {
		AssemblyInfo asm = (AssemblyInfo) super.clone();
		asm.setCulture(getCulture());
		try {
			// A null version makes setVersion throw; the exception is only logged, and the clone
			// keeps the fields copied by super.clone.
			asm.setVersion(getVersion());
		} catch (InvalidVersionException e) {
			OECommonServicesPlugin.log(e, "com.daltelin.pdt.project");
		}
		asm.setName(getName());
		asm.setPublicToken(getPublicToken());
		return asm;
	}

	public boolean equals(Object obj) {
		try {
			if (obj != null && obj instanceof AssemblyInfo) {
				AssemblyInfo assembly = (AssemblyInfo) obj;
				// The name is compared ignoring case and the other parts exactly; any exception,
				// such as one caused by a null part, makes the result false.
				if ((assembly.getName().equalsIgnoreCase(getName())
						&& assembly.getVersion().equals(versionInfo)
						&& assembly.getCulture().equals(getCulture()) && assembly
						.getPublicToken().equals(getPublicToken()))) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	// Expects a string of the form "name, Version=..., culture, publicToken".
	void parse(String strAssembly) throws InvalidContentException,
			InvalidVersionException {
		if (strAssembly == null || "".equals(strAssembly.trim())) {
			throw new InvalidContentException("Invalid Assembly String");
		}
		String[] contents = strAssembly.split("\\,");
		try {
			if (contents != null && contents.length > 1) {
				setName(contents[0].trim());
				setVersion(contents[1].trim());
				setCulture(contents[2].trim());
				setPublicToken(contents[3].trim());
			}
		} catch (Exception e) {
			throw new InvalidContentException(
					"Invalid Assembly String. Please check the contents"
							+ strAssembly);
		}
	}

	boolean isInfragisticsAssembly() {
		// The prefix match is case-sensitive.
		if (name != null && name.startsWith("Infragistics")) {
			return true;
		}

		return false;
	}

	public AssemblyInfo(String strAssembly) throws InvalidContentException,
			InvalidVersionException {
		parse(strAssembly);
	}

	/**
	 * Returns 0 when equal; otherwise orders by name ignoring case, then by version, culture and
	 * public token.
	 */
	public int compareTo(AssemblyInfo other) {
		if (other.equals(this)) {
			return 0;
		}
		// String.valueOf turns a null name into the text 'null', so the comparison does not throw
		// on it.
		int result = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), String.valueOf(other.name));
		if (result == 0) {
			// When the names are equal, the other parts are compared as one joined string,
			// character by character rather than numerically.
			result = (version + ", " + culture + ", " + publicToken).compareTo(other.version + ", " + other.culture + ", " + other.publicToken);
		}
		return result;
	}

}
