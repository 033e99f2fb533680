package org.galletro.langref.help;

/**
 * A language keyword read from the help data: its name, help file, description and category.
 */
public class LanguageKeyword implements Comparable<LanguageKeyword> {
	private String name;
	private String fileName;
	private String description;
	private int type;

	/**
	 * @param name keyword name, e.g. DISPLAY or DEFINE VARIABLE.
	 * @param fileName help file of the keyword.
	 * @param description short description, may be null.
	 * @param type category, one of the HelpManager constants.
	 */
	public LanguageKeyword(String name, String fileName, String description, int type) {
		this.name = name;
		this.fileName = fileName;
		this.description = description;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	/**
	 * Hover text: "NAME - Category", then the description on the next line.
	 */
	public String getHoverHelp() {
		String head = name + " - " + HelpManager.KEYWORD_TYPES[type]; //$NON-NLS-1$
		return description == null ? head : head + "\n" + description; //$NON-NLS-1$
	}

	/**
	 * The help data lists no members of a keyword, so this is empty.
	 */
	public LanguageKeyword[] getAttributes() {
		return new LanguageKeyword[0];
	}

	/**
	 * The help data lists no members of a keyword, so this is empty.
	 */
	public LanguageKeyword[] getMethods() {
		return new LanguageKeyword[0];
	}

	/**
	 * Orders by name, then by category, so a name found in two categories is kept twice.
	 */
	public int compareTo(LanguageKeyword other) {
		int res = name.compareTo(other.name);
		return res != 0 ? res : type - other.type;
	}

	public String toString() {
		return name;
	}
}
