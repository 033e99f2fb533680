package org.galletro.langref.help;

import java.util.HashMap;
import java.util.Map;

/**
 * An option or modifier keyword with the statements it applies to, each with its own description.
 */
public class LanguageOptionKeyword extends LanguageKeyword {
	private Map<String, OptionAppliesToKeyword> appliesTo = new HashMap<String, OptionAppliesToKeyword>();

	public LanguageOptionKeyword(String name) {
		super(name, null, null, HelpManager.OPTION);
	}

	public void addAppliesTo(OptionAppliesToKeyword applies) {
		appliesTo.put(applies.getStatement().getName(), applies);
	}

	/**
	 * @param statement name of the statement, e.g. DEFINE VARIABLE.
	 * @return how this option applies to the statement, or null if it does not.
	 */
	public OptionAppliesToKeyword getAppliesto(String statement) {
		return appliesTo.get(statement);
	}
}
