package org.galletro.langref.help;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages access to language keyword help.
 */
public class HelpManager {
	private static final Logger log = LoggerFactory.getLogger(HelpManager.class);
	/**
	 * Location of help on the host machine.
	 */
	private String helpLocation = null;
	/**
	 * Help API files are contained in a subfolder of the main help directory.
	 */
	public static final String HELP_PREFIX = "html_langref/langref-"; //$NON-NLS-1$
	
	//Help file categories (keywords are comprised for various types).
	public static final int STATEMENT = 1;
	public static final int OPTION = 2;
	public static final int ATTRIBUTE = 3;
	public static final int FUNCTION = 4;
	public static final int DATATYPE = 5;
	public static final int METHOD = 6;
	public static final int OBJECTHANDLE = 7;
	public static final int PHRASE = 8;
	public static final int SYSTEMHANDLE = 9;
	public static final int WIDGET = 10;
	public static final int EVENT = 11;
	public static final int PREPROCESSOR = 12;
	public static final int OPERATOR = 13;
	public static final int PARAMETER = 14;
	public static final int MODIFIER = 15;
	public static final int SYSTEMREFERENCE = 16;
	public static final int RESERVEKEYWORD = 17;
	/**
	 * Indexed by the category constants. Index 0 is a filler so that STATEMENT (1) maps to
	 * "Statement". A new category needs a constant and a name at the matching index, and
	 * CATEGORY_PREFIX grows with this array.
	 */
	public static final String[] KEYWORD_TYPES = { "Not", "Statement", "Option", "Attribute", "Function", "Data type", //$NON-NLS-1$ //$NON-NLS-2$ 
		"Method", "Object Handle", "Phrase", "System Handle", "Widget", "Event", "Preprocessor", "Operator", "Parameter", "Modifier", "System Reference", "Reserve Keyword"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$ //$NON-NLS-17$ //$NON-NLS-18$
	private static final String[] CATEGORY_PREFIX = new String[KEYWORD_TYPES.length]; 
	static {
		CATEGORY_PREFIX[0] = ""; //$NON-NLS-1$
		// Prefixes are the characters following 'Z', so the first type
		// gets the prefix [
		for (int idx = 1; idx < KEYWORD_TYPES.length; idx++) {
			// For example, OBJECTHANDLE (7) gets 'a', WIDGET (10) gets 'd' and RESERVEKEYWORD (17)
			// gets 'k'.
			CATEGORY_PREFIX[idx] = String.valueOf((char) ('Z' + idx));
		}
	}	
	//high point for searching letter in map
	private static final String SEARCH_HIGH_POINT;
	static {
		// This relies on the static block above running first, which textual order guarantees. The
		// value is 'k', the highest prefix. Used as an exclusive upper bound, it still covers
		// every suffixed key, because reserve keywords (suffix 'k') never enter helpMap.
		SEARCH_HIGH_POINT = CATEGORY_PREFIX[CATEGORY_PREFIX.length-1];
	}
	/**
	 * Master keyword help manifest.
	 */
	private SortedMap<String, LanguageKeyword> helpMap = null;
	/**
	 * Individual keyword type maps (i.e. statements, functions, methods).  
	 */
	private SortedMap<String, LanguageKeyword> statementMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageOptionKeyword> optionMap = new TreeMap<String, LanguageOptionKeyword>();
	private SortedMap<String, LanguageKeyword> functionMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> attributeMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> methodMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> phraseMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> widgetMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> systemhandleMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> objecthandleMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> systemReferenceMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> datatypeMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> eventMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> operatorMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> parameterMap = new TreeMap<String, LanguageKeyword>();
	private SortedMap<String, LanguageKeyword> preprocessorMap = new TreeMap<String,LanguageKeyword>();
	private SortedMap<String, LanguageOptionKeyword> modifierMap = new TreeMap<String, LanguageOptionKeyword>();
	private SortedMap<String, LanguageKeyword> reservekeyMap = new TreeMap<String, LanguageKeyword>();
	/**
	 * Zip file containing help documents.
	 */
	private ZipFile helpZipFile;

	public String stripHtmlFormatting(String in) {
		// "&amp;" is decoded first, so "&amp;lt;" ends up as "<". Tags are removed before &lt; and
		// &gt; are decoded, so encoded brackets survive as literal text. Runs of two to four
		// spaces become one space.
		return in.replaceAll("&amp;", "&").replaceAll("<([^>]*)>", "").replaceAll("\\&\\#(.*?)\\;", " ").replaceAll("   ", " ").replaceAll("  ", " ").replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&quot;", "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
	}

	public String stripHtml(String in) {
		// Unlike stripHtmlFormatting, numeric entities are removed without leaving a space, and
		// spaces are not collapsed.
		return in.replaceAll("&amp;", "&").replaceAll("<([^>]*)>", "").replaceAll("\\&\\#\\p{Digit}*\\;", "").replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&quot;", "\"").replaceAll("\u00ef\u00bf\u00bd", " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
	}

	/**
	 * Retrieves a map of keywords associated with an object that encapsulates
	 * other functionality (i.e. THIS-PROCEDURE:NAME, LIB:FUNCTION)
	 * @param hint object to retrieve keywords for.
	 * @return array of matching keywords.
	 */
	public LanguageKeyword[] parseObject(String hint) {
		loadHelp();
		String name;
		// split never returns null. Its length is 0 only for inputs made solely of colons, such as
		// ":", because trailing empty fields are dropped.
		String[] key = hint.toUpperCase().split(":"); //$NON-NLS-1$
		if (key == null || key.length <= 0)
			 return new LanguageKeyword[0];
		name = key[0];
		// Handles are stored in the map with their category prefix appended,
		// e.g. THIS-PROCEDURE is looked up as PROCEDURE plus the object handle prefix
		if(name.indexOf("THIS-PROCEDURE")>-1) //$NON-NLS-1$
			name = "PROCEDURE" + CATEGORY_PREFIX[OBJECTHANDLE]; //$NON-NLS-1$
		else if(name.indexOf("WINDOW")>-1) //$NON-NLS-1$
			name = "WINDOW" + CATEGORY_PREFIX[WIDGET]; //$NON-NLS-1$
		else if(name.indexOf("SOURCE-PROCEDURE")>-1) //$NON-NLS-1$
			name = "PROCEDURE" + CATEGORY_PREFIX[OBJECTHANDLE]; //$NON-NLS-1$
		else if(name.indexOf("TARGET-PROCEDURE")>-1) //$NON-NLS-1$
			name = "PROCEDURE" + CATEGORY_PREFIX[OBJECTHANDLE]; //$NON-NLS-1$
		else if(name.indexOf("DATA-SOURCE")>-1) //$NON-NLS-1$
			name = "DATA-SOURCE" + CATEGORY_PREFIX[OBJECTHANDLE]; //$NON-NLS-1$
		else if(name.indexOf("DATASET")>-1) //$NON-NLS-1$
			name = "DATASET" + CATEGORY_PREFIX[OBJECTHANDLE]; //$NON-NLS-1$
		else if(name.indexOf("QUERY")>-1) //$NON-NLS-1$
			name = "QUERY" + CATEGORY_PREFIX[OBJECTHANDLE]; //$NON-NLS-1$
		// A suffixed key exists only when an earlier-loaded file already used the bare name.
		// Otherwise this returns null and the result is empty.
		LanguageKeyword keyword = getKeyword(name);
		if (keyword == null)
		 return new LanguageKeyword[0];
		List<LanguageKeyword> filteredHits = new ArrayList<LanguageKeyword>();
		LanguageKeyword[] attributes = keyword.getAttributes();
		LanguageKeyword[] methods = keyword.getMethods();
		// A filter applies only when there are exactly two parts. "A:B:C" gets no filter and
		// returns every member. The filter is uppercase, and startsWith is case-sensitive.
		String filter = key.length == 2 ? key[1] : ""; //$NON-NLS-1$
		for (int i = 0;i < attributes.length;i++) {
			if (attributes[i].getName().startsWith(filter))
				 filteredHits.add(attributes[i]);
		}          
		for (int i = 0;i < methods.length;i++) {
			if (methods[i].getName().startsWith(filter))
				 filteredHits.add(methods[i]);
		}             
		// Attributes come before methods, each group in the order the keyword returns them.
		return filteredHits.toArray(new LanguageKeyword[filteredHits.size()]);
	}

	/**
	 * Returns a language keyword for the specified string from master keywords map.
	 * @param hint hint to use to lookup keyword.
	 * @return individual language keyword.
	 */
	public LanguageKeyword getKeyword(String hint) {
		loadHelp();
		if (hint != null) {
			if (hint.length() != 0) {
				// This is an exact, case-sensitive key match against the master map, which also
				// holds the category-suffixed duplicates.
				return helpMap.get(hint);
			}
		}
		return null;
	}
	
	/**
	 * Overloaded method to look up language keyword from an individual map
	 * in addition to master keyword's map.
	 * @param hint hint to lookup entry with.
	 * @param type type of keyword to lookup entry in.
	 * @return individual language keyword.
	 */
	public LanguageKeyword getKeyword(String hint, int type) {
		loadHelp();
		if (hint == null || "".equals(hint)) //$NON-NLS-1$
			 return null;
		// getMap returns null for OPTION, MODIFIER, RESERVEKEYWORD and unknown types, so for those
		// this always returns null.
		Map<String, LanguageKeyword> sMap = getMap(type);
		if (sMap != null) {
			log.info("map not null" ); //$NON-NLS-1$
			return sMap.get(hint);
		}
		return null;
	}

	/**
	 * Tests to ensure that help exists for the specified hint.
	 * @param hint hint to search with.
	 * @return <code>true</code> if help exists, otherwise <code>false</code>.
	 */
	public boolean hasHelp(String hint) {
		loadHelp();
		return getKeyword(hint) != null;
	}

	/**
	 * Gets the language keyword a modifier applies to utilizing
	 * the specified modifier and applies to keyword.
	 * @param modifierName name of the modifier.
	 * @param appliesTo name of the keyword the modifier applies to.
	 * @return language keyword.
	 */
	public OptionAppliesToKeyword getModifier(String modifierName, String appliesTo) {
		loadHelp();
		LanguageOptionKeyword modifier = modifierMap.get(modifierName);
		if (modifier != null)
			 return modifier.getAppliesto(appliesTo);
		return null;
	}

	/**
	 * Provides information about the keyword that the option applies to.
	 * @param optionName name of the option.
	 * @param appliesTo name of the keyword.
	 * @return language keyword.
	 */
	public OptionAppliesToKeyword getAppliesTo(String optionName, String appliesTo) {
		loadHelp();
		LanguageOptionKeyword option = optionMap.get(optionName);
		if (option != null)
			 return option.getAppliesto(appliesTo);
		return null;
	}

	/**
	 * Determines whether or not the statement can be expanded.
	 * @param hint name of the statement to test.
	 * @param type type of statement.
	 * @return <code>true</code> if the statement can be expanded, otherwise <code>false</code>.
	 */
	public boolean testExpansion(String hint, int type) {
		loadHelp();
		// The hint is not uppercased. Types without their own case fall through to the statement
		// and function maps.
		switch (type) {
		//lookup type specific maps
		case OPTION:if (optionMap.containsKey(hint))
					 return true;
			 break;
		case ATTRIBUTE:if (attributeMap.containsKey(hint))
					 return true;
			 break;
		case FUNCTION:if (functionMap.containsKey(hint))
					 return true;
			 break;
		case METHOD:if (methodMap.containsKey(hint))
					 return true;
			 break;
		case SYSTEMHANDLE:if (systemhandleMap.containsKey(hint))
					 return true;
			 break;
		case MODIFIER:if (modifierMap.containsKey(hint))
					 return true;
			 break;
		case SYSTEMREFERENCE:if (systemReferenceMap.containsKey(hint))
					 return true;
			 break;
		case RESERVEKEYWORD:if (reservekeyMap.containsKey(hint))
					 return true;
			 break;
		default:if (statementMap.containsKey(hint))
					 return true;
				if (functionMap.containsKey(hint))
					 return true;
				break;
		}
		return false;
	}

	/**
	 * Conducts a search for help utilizing the specified search string.
	 * @param hint string to search with.
	 * @return set of results for the string.
	 */
	public Set searchHelp(String hint) {
		return searchHelp(hint, true);
	}

	/**
	 * Overloaded search method that has an option that controls whether options
	 * are included in the result.  Options drag in a lot of entries in the index
	 * that are too specific.
	 * @param hint string to search with.
	 * @param includeOption include options in the search.
	 * @return set of results for the string.
	 */
	@SuppressWarnings("unchecked")
	public Set searchHelp(String hint, boolean includeOption) {
		loadHelp();
		// A TreeSet orders and de-duplicates by natural ordering, so option and keyword elements
		// must be comparable with each other.
		Set res = new TreeSet();
		// Map keys are compared case-sensitively, hence the uppercasing; a null hint throws.
		String search = hint.toUpperCase();
		Collection optionMapValues;
		if (includeOption) {
			// The exclusive bound search+"Z" keeps keys that start with the search text and whose
			// next character sorts below 'Z'. For example, "CO" matches "CO" and "COLUMN".
			optionMapValues = optionMap.subMap(search, search + "Z").values(); //$NON-NLS-1$
			for (Iterator iterator = optionMapValues.iterator();iterator.hasNext();) {
				Object languageOptionKeyword = iterator.next();
				if (languageOptionKeyword != null) {
					res.add(languageOptionKeyword);
				}
			}
		}
		// For example, a search for "QUERY" returns both "QUERY" and a suffixed "QUERYa" entry.
		Collection helpMapValues = helpMap.subMap(search, search + SEARCH_HIGH_POINT).values();
		for (Iterator iterator = helpMapValues.iterator();iterator.hasNext();) {
			Object languageKeyword = iterator.next();
			if (languageKeyword != null) {
				res.add(languageKeyword);
			}
		}
		return res;
	}

	/**
	 * Conducts a parameterized search of keywords by type utilizing the specified search string.
	 * @param hint string to search with.
	 * @param type type of keyword to search.
	 * @return set of keywords that match the search string.
	 */
	@SuppressWarnings("unchecked")
	public Set<LanguageKeyword> searchHelp(String hint, int type) {
		loadHelp();
		Set<LanguageKeyword> res = new TreeSet<LanguageKeyword>();
		String search = hint.toUpperCase();
		SortedMap<String, LanguageKeyword> map = getMap(type);
		if (map != null) {
			Collection<LanguageKeyword> values = map.subMap(search, search + "Z").values(); //$NON-NLS-1$
			for (Iterator<LanguageKeyword> iterator = values.iterator();iterator.hasNext();) {
				Object languageKw = iterator.next();
				if (languageKw != null) {
					res.add((LanguageKeyword) languageKw);
				}
			}
		}
		return res;
	}

	/**
	 * Returns the map associated with the specified type of keywords.
	 * @param type the type of keyword map to retrieve
	 * @return map containing keywords of specified type. 
	 */
	private SortedMap<String, LanguageKeyword> getMap(int type) {
		// The option and modifier maps hold LanguageOptionKeyword values and do not fit this
		// return type, so those types return null.
		SortedMap<String, LanguageKeyword> sMap=null;
		switch (type) {
		case(STATEMENT):sMap = statementMap;
			 break;
		case(OPTION):
		case(MODIFIER):break;
		case(ATTRIBUTE):sMap = attributeMap;
			 break;
		case(FUNCTION):sMap = functionMap;
			 break;
		case(DATATYPE):sMap = datatypeMap;
			 break;
		case(METHOD):sMap = methodMap;
			 break;
		case(OBJECTHANDLE):sMap = objecthandleMap;
			 break;
		case(PHRASE):sMap = phraseMap;
			 break;
		case(SYSTEMHANDLE):sMap = systemhandleMap;
			 break;
		case(WIDGET):sMap = widgetMap;
			 break;
		case(EVENT):sMap = eventMap;
			 break;
		case(PREPROCESSOR):sMap = preprocessorMap;
			 break;
		case(OPERATOR):sMap = operatorMap;
			 break;
		case(PARAMETER):sMap = parameterMap;
			 break;
		case(SYSTEMREFERENCE):sMap = systemReferenceMap;
			 break;
		default:return null;
		}
		return sMap;
	}

	/**
	 * Derives help location on the local machine.
	 * @return help location.
	 */
	public String getHelpLocation() {
		if (helpLocation == null) {
		  // This is a relative path, so ZipFile resolves it against the process's working
		  // directory.
		  helpLocation = "doc.zip"; //$NON-NLS-1$
		  log.info("Help location" + helpLocation); //$NON-NLS-1$
		}
		
		return helpLocation;
	}

	/**
	 * Determines whether or not the Web help is currently installed.
	 * @return <code>true</code> if help is installed, otherwise <code>false</code>.
	 */
	public boolean isHelpInstalled() {
		// getHelpLocation never returns null, so this is always true. It does not check that the
		// file exists.
		String helpLocation = getHelpLocation();
		if (helpLocation == null) 
			return false;
		return true;
	}

	/**
	 * Returns a file reference to the zip file containing help materials.
	 * @return handle to the help zip file.
	 */
	public ZipFile getHelpFile() {
		if (helpZipFile == null) {
			try {
				// If opening fails, the exception is logged. helpZipFile stays null, the open
				// is tried again on the next call, and callers receive null.
				helpZipFile = new ZipFile(getHelpLocation());
				log.info("Help File" + helpZipFile); //$NON-NLS-1$
			} catch (IOException e) {
				log.error(e.getMessage());
			}
		}
		return helpZipFile;
	}

	/**
	 * Retrieves a stream corresponding to the specified help file.
	 * @param helpFilename name of help to retrieve stream for.
	 * @return stream associated with the specified help file.
	 */
	public InputStream getHelpStream(String helpFilename) {
		InputStream stream = null;
		if (isHelpInstalled()) {
			try {
				// The anchor is cut off, so "file.html#anchor" reads the entry "file.html". A name
				// with no matching entry throws; the exception is logged and null is returned.
				int anchor = helpFilename.indexOf("#"); //$NON-NLS-1$
				String entryName = anchor < 0 ? helpFilename : helpFilename.substring(0, anchor);
				stream = getHelpFile().getInputStream(getHelpFile().getEntry(entryName));
			} catch (Exception ioe) {
				log.error(ioe.getMessage());
			}
		}
		return stream;
	}

	/**
	 * Loads a help file from a classpath resource.
	 */
	@SuppressWarnings("unchecked")
	private void loadHelpFile(String name, Map<String, LanguageKeyword> keywordMap, int type) {

		BufferedReader reader = null;
		InputStream stream = null;
		InputStream stream2 = null;
		try {
			try {
				// ClassLoader resolves the name from the classpath root, whereas loadOptionFile
				// resolves it relative to this class's package. A missing resource makes the
				// reader below fail, and the map stays empty.
				stream = HelpManager.class.getClassLoader().getResourceAsStream(name);
			} catch (Exception e) {
				log.debug("e3 " + e.getMessage());  //$NON-NLS-1$
			}
			reader = new BufferedReader(new InputStreamReader(stream));
			String line = reader.readLine();
			String[] parts;
			LanguageKeyword keyword;
			while (line != null) {
				parts = line.split("\\|"); //$NON-NLS-1$
				// Lines must have two or three '|'-separated fields. Lines with one field or more
				// than three are skipped.
				if (parts.length > 1) {
					String keywordName = parts[0].replaceAll("  ", " ").trim(); //$NON-NLS-1$ //$NON-NLS-2$
					if (keywordName != null ) {
						if (keywordName.length() > 0) {
							keyword = null;
							if (parts.length == 2) {
								keyword = new LanguageKeyword(keywordName, parts[1], null, type);
							} else if (parts.length == 3) {
								keyword = new LanguageKeyword(keywordName, parts[1], parts[2], type);
							}
							if (keyword != null) {
								// Within a type map, a later line with the same name replaces the
								// earlier one.
								keywordMap.put(keywordName, keyword);
								// no adding reserve keywords to the main map
								if (!(keywordMap == reservekeyMap)) {
									// checking master map. There are some
									// overridden name in some map
									if (helpMap.containsKey(keywordName)) {
										// The first file to define a name keeps the bare key, and
										// later ones get their category suffix. For example, if
										// "QUERY" comes from statement.txt, the object handle
										// entry is stored as "QUERYa". Load order in loadHelp
										// therefore decides which entry is bare.
										helpMap.put(keywordName + CATEGORY_PREFIX[type], keyword);
									} else {
										helpMap.put(keywordName, keyword);
									}
								}
							}
						}
					}
				}
				line = reader.readLine();
			}

		} catch (Exception e) {
			log.debug("load files " +  e.getMessage());  //$NON-NLS-1$
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (stream != null) {
					stream.close();
				}
				if (stream2 != null) {
					stream2.close();
				}
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Loads keyword maps on first use.
	 */
	@SuppressWarnings("unchecked")
	private void loadHelp() {
		// helpMap is created before any file is read so that re-entrant calls from loadOptionFile,
		// through getKeyword, skip reloading. A failed load is never retried.
		if (helpMap == null) {
			helpMap = new TreeMap<String, LanguageKeyword>();
			loadHelpFile("statement.txt", statementMap, STATEMENT); //$NON-NLS-1$
			loadHelpFile("function.txt", functionMap, FUNCTION); //$NON-NLS-1$
			loadHelpFile("phrase.txt", phraseMap, PHRASE); //$NON-NLS-1$
			loadHelpFile("attribute.txt", attributeMap, ATTRIBUTE); //$NON-NLS-1$
			loadHelpFile("method.txt", methodMap, METHOD); //$NON-NLS-1$
			loadHelpFile("widget.txt", widgetMap, WIDGET); //$NON-NLS-1$
			loadHelpFile("systemhandle.txt", systemhandleMap, SYSTEMHANDLE); //$NON-NLS-1$
			loadHelpFile("systemreference.txt", systemReferenceMap, SYSTEMREFERENCE); //$NON-NLS-1$
			loadHelpFile("objecthandle.txt", objecthandleMap, OBJECTHANDLE); //$NON-NLS-1$
			loadHelpFile("parameter.txt", parameterMap, PARAMETER); //$NON-NLS-1$
			loadHelpFile("datatype.txt", datatypeMap, DATATYPE); //$NON-NLS-1$
			loadHelpFile("event.txt", eventMap, EVENT); //$NON-NLS-1$
			loadHelpFile("preprocessor.txt", preprocessorMap, PREPROCESSOR); //$NON-NLS-1$
			loadHelpFile("operator.txt", operatorMap, OPERATOR); //$NON-NLS-1$
			loadHelpFile("reservekey.txt", reservekeyMap, RESERVEKEYWORD); //$NON-NLS-1$
			// Options must load after the statement and phrase files, because their applies-to
			// names are resolved against those maps.
			loadOptionFile("option.txt", optionMap); //$NON-NLS-1$
			loadOptionFile("modifier.txt", modifierMap); //$NON-NLS-1$
			fixOptionMap();
		}
	}

	/**
	 * Loads a file of option keywords.
	 * @param fileName name of the option file to load.
	 * @param optionMap map that receives the loaded options.
	 */
	@SuppressWarnings("unchecked")
	private void loadOptionFile(String fileName, Map<String, LanguageOptionKeyword> optionMap) {
		BufferedReader reader = null;
		InputStream stream = null;
		try {
			stream = HelpManager.class.getResourceAsStream(fileName);
			reader = new BufferedReader(new InputStreamReader(stream));
			String line = reader.readLine();
			String key;
			String[] optionEntries;
			LanguageOptionKeyword option;
			LanguageKeyword kw;
			OptionAppliesToKeyword appliesto;
			while (line != null) {
				optionEntries = line.split("\\|"); //$NON-NLS-1$
				// The format is key|name|text|name|text.... Names and texts come in pairs; an
				// unpaired trailing name is skipped.
				if (optionEntries.length >= 3) {
					key = optionEntries[0];
					option = new LanguageOptionKeyword(key);
					for (int i = 1;i + 1 < optionEntries.length;i += 2) {
						String keywordName = optionEntries[i].replaceAll("  ", " ").trim(); //$NON-NLS-1$ //$NON-NLS-2$
						// A name is looked up as a statement first, then as a phrase, then in the
						// master map. Names not found anywhere are dropped, but the option is
						// still stored.
						kw = getKeyword(keywordName, STATEMENT);
						if (kw == null)
							 kw = getKeyword(keywordName, PHRASE);
						if (kw == null)
							 kw = getKeyword(keywordName);
						appliesto = null;
						if (kw != null) {
							appliesto = new OptionAppliesToKeyword(kw, optionEntries[i + 1], option);
							option.addAppliesTo(appliesto);
						}
					}
					// The key is neither trimmed nor uppercased, and a repeated key replaces the
					// earlier entry.
					optionMap.put(key, option);
				}
				line = reader.readLine();
			}
			reader.close();
			stream.close();
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (stream != null) {
					stream.close();
				}
			} catch (IOException e1) {
			}
		}
	}

	/**
	 * Maps the COL option onto the COLUMN option when the help files
	 * provide no entry for COL.
	 */
	private void fixOptionMap() {
		LanguageOptionKeyword colOption = optionMap.get("COL"); //$NON-NLS-1$
		LanguageOptionKeyword columnOption = optionMap.get("COLUMN"); //$NON-NLS-1$
		// If COLUMN is also absent, COL is stored with a null value, so containsKey("COL") is true
		// while get returns null.
		if (colOption == null) {
			optionMap.put("COL", columnOption);
			colOption = columnOption;
		}
		LanguageOptionKeyword columnsOption = optionMap.get("COLUMNS"); //$NON-NLS-1$
	}
	
	/**
	 * Determines whether or not the name provided is a reserved keyword.
	 * @param name name of the keywords to test.
	 * @return <code>true</code> if the name is a reserve keyword, otherwise <code>false</code>.
	 */
	public boolean isReservedKeyword(String name) {
		loadHelp();
		boolean isKeyword = false;
		if (name != null) {
			// These checks uppercase the name, unlike getKeyword.
			name = name.toUpperCase();
			isKeyword = reservekeyMap.containsKey(name);
		}
		return isKeyword;
	}

	/**
	 * Determines whether or not the name refers to a function or widget option.
	 * @param name name of the keywords to test.
	 * @return <code>true</code> if the name refers to a function or widget option, otherwise <code>false</code>.
	 */
	public boolean isFunctionOrOption(String name) {
		loadHelp();
		boolean isKeyword = false;
		if (name != null) {
			name = name.toUpperCase();
			// The option check covers only optionMap, not modifierMap.
			isKeyword = functionMap.containsKey(name) || optionMap.containsKey(name);
		}
		return isKeyword;
	}

	/**
	 * Determines whether or not the name refers to a built-in method or attribute.
	 * @param name name of the keywords to test.
	 * @return <code>true</code> if the name refers to a built-in method or attribute, otherwise <code>false</code>.
	 */
	public boolean isBuiltInAttributeOrMethod(String name) {
		loadHelp();
		boolean isKeyword = false;
		if (name != null) {
			name = name.toUpperCase();
			isKeyword = methodMap.containsKey(name) || attributeMap.containsKey(name);
		}
		return isKeyword;
	}

	/**
	 * Determines whether or not the name refers to an event with specific ABL handling.
	 * @param name name of the event to test.
	 * @return <code>true</code> if the name refers to an event with specific ABL handling,
	 * otherwise <code>false</code>.
	 */
	public boolean isEventName(String name) {
		loadHelp();
		boolean isKeyword = false;
		if (name != null) {
			name = name.toUpperCase();
			isKeyword = eventMap.containsKey(name);
		}
		return isKeyword;
	}
}
