package org.galletro.langref.help;

/**
 * Pairs an option (or modifier) with one statement it applies to and what it does there.
 */
public class OptionAppliesToKeyword {
	private LanguageKeyword statement;
	private String description;
	private LanguageOptionKeyword option;

	public OptionAppliesToKeyword(LanguageKeyword statement, String description, LanguageOptionKeyword option) {
		this.statement = statement;
		this.description = description;
		this.option = option;
	}

	public LanguageKeyword getStatement() {
		return statement;
	}

	public String getDescription() {
		return description;
	}

	public LanguageOptionKeyword getOption() {
		return option;
	}

	/**
	 * The anchor of the option in the statement's help file is the option name.
	 */
	public String getOptionID() {
		return option.getName();
	}
}
