package com.daltelin.pdt.core.ast;

import com.daltelin.pdt.core.OECommonServicesPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keywords list and token type lookups.
 */
public class Keywords {
	
	/**
	 * Initial map capacity only, not a limit on the number of tokens.
	 */
	private static final int TOKEN_COUNT = 4000;

	private static final String KEYWORD_FILE = "kwlist.txt";
	
	private static final Map<String, Integer> tokenTypesMap = new HashMap<String, Integer>(TOKEN_COUNT);

	private static String[] tokensByType;

	private static final Map<String, String> abbrToFull = new TreeMap<String, String>();

	static {
		// Load keywords listed in KEYWORD_FILE into static Map
		loadKeywords();
		// Order matters: the abbreviation links read both abbrToFull and tokenTypesMap, which the
		// two calls before it fill.
		loadTokenTypes();
		loadAbbrKeywordTokenTypes();
	}

	/**
	 * Token type constant to String keyword lookup.
	 * @param tokenType
	 * @return null - if not resolved
	 */
	public static String getKeyword(int tokenType) {
		// Types with no field name have null entries here, so they also return null.
		if (tokenType < 0 || tokenType > tokensByType.length-1) {
			return null;
		}
		return tokensByType[tokenType];
	}
	
	/**
	 * Get token type constant for String keyword.
	 * @param token
	 * @return token type if token is parser-accepted 4GL keyword, otherwise null
	 */
	public static Integer getTokenType(String token) {
		Integer type = null;
		if (token != null) {
			type = tokenTypesMap.get(token.toUpperCase());
			// Types below 4 are reported as null, the same as an unknown word.
			if (type != null && type < 4) {
				return null;
			}
		}
		return type;
	}

	/**
	 * Return whether a token is a 4GL keyword
	 * @param token
	 * @return
	 */
	public static boolean isKeyword(String token) {
		if (token != null) {
			// Checks only words from the keyword file, not parser token names.
			return abbrToFull.containsKey(token.toUpperCase());
		}
		return false;
	}

	/**
	 * Return expanded keyword from it's possibly abbreviated form.
	 * @param key - to be expanded
	 * @return If expanded form is found, return it. Otherwise returns
	 * original <code>key</code>.
	 */
	public static String getExpandedKeyword(String key) {
		if (key != null) {
			String keyword = abbrToFull.get(key.toUpperCase());
			if (keyword != null) {
				return keyword;
			}
		}
		return key;
	}

	/**
	 * Return expanded keyword or <code>null</code> if key has no associated
	 * expanded keyword.
	 * @param key
	 * @return
	 */
	public static String getExpandedKeywordIfExists(String key) {
		if (key != null) {
			return abbrToFull.get(key.toUpperCase());
		}
		return null;
	}
	
	/**
	 * Load all 4GL keywords.
	 */
	private static void loadKeywords() {
		BufferedReader reader = null; 
		try {
			InputStream is =
				ASTManager.class.getResourceAsStream(KEYWORD_FILE);
			reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				// Only the text between the first and second '=' is used. Lines without it are
				// skipped.
				String[] keywords = line.split("=");
				// nothing to add
				if (keywords.length < 2) {
					line = reader.readLine();
					continue;
				}
	
				String[] words = keywords[1].split(" ");
				for (int i=0; i < words.length; i++) {
					// abbreviation found
					if (words[i].indexOf("(") > 0) { 
						String full = words[i].replaceAll("\\(", ""); 
						String[] parts = words[i].split("\\("); 
						abbrToFull.put(parts[0], full);

						for (int j=1; j <= parts[1].length(); j++) {
							abbrToFull.put(parts[0] + parts[1].substring(0, j), full);
						}
					}
					else {
						abbrToFull.put(words[i], words[i]); 
					}
				} 
				line = reader.readLine();
			}

			// shortcuts that are themselves also 4gl keywords
			abbrToFull.put("ACCUM", "ACCUM");
			abbrToFull.put("BUTTON", "BUTTON");
			abbrToFull.put("COMPARE", "COMPARE");
			abbrToFull.put("FORM", "FORM");
			abbrToFull.put("FORWARD", "FORWARD");
			abbrToFull.put("FIELD", "FIELD");
			abbrToFull.put("COLUMN", "COLUMN");
			abbrToFull.put("FILE-INFO", "FILE-INFO");
			abbrToFull.put("ASC", "ASC");
			abbrToFull.put("COM-HANDLE", "COMPONENT-HANDLE");
		}
		catch (IOException e) {
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
		}
		catch (Exception e) {
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
		}
		finally {
			try {
				if (reader != null) {
					reader.close();
				}				
			} 
			catch (IOException e) {
				OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
			}
		}
	}

	private static void loadTokenTypes() {
		try {
			Class cls = Class			
				.forName("com.daltelin.pdt.core.ast.ProgressParserTokenTypes");
			Field [] fields = cls.getDeclaredFields();
			// Create String for every token
			int lastType = (Integer) fields[fields.length-1].get(cls);
			tokensByType = new String[lastType + 1];
			for (int i = 0; i < fields.length; i++) {
				String token = fields[i].getName();
				Integer type = (Integer) fields[i].get(cls);
				// Types 0, 1, WS, ML__COMMENT and SL__COMMENT go into neither map. "__" in a name becomes "-", e.g.
				// FILE__INFO becomes FILE-INFO.
				if (type > 1 && type != ProgressParserTokenTypes.WS && type != ProgressParserTokenTypes.ML__COMMENT && type != ProgressParserTokenTypes.SL__COMMENT) {
					tokenTypesMap.put(token.replaceAll("__", "-"), type);
					String keyword;
					if (token.indexOf("__") != -1){
						keyword = token.replaceAll("__", "-");
					}
					else {
						keyword = token;
					}
					tokensByType[type] = keyword;
				}
			}
		}
		catch (Exception e) {
			OECommonServicesPlugin.log(e, OECommonServicesPlugin.PLUGIN_ID);
		}
	}
	
	/**
	 * Load shortcut keyword token types links.
	 */
	private static void loadAbbrKeywordTokenTypes() {
		// link abbreviated and expanded keyword token types
		Set<String> keywordSet = abbrToFull.keySet();
		for (String abbrKeyword : keywordSet) {
			String fullKeyword = abbrToFull.get(abbrKeyword);
			Integer abbrType = tokenTypesMap.get(abbrKeyword);
			Integer fullType = tokenTypesMap.get(fullKeyword);		
			
			// insert if short token type not already defined in tokenTypesMap
			// and the expanded keyword form IS.
			if (abbrType == null && fullType != null) {					
				// e.g. DEF → DEFINE: if only DEFINE has a type, DEF gets it. If only DEF has one,
				// DEFINE gets DEF's type.
				tokenTypesMap.put(abbrKeyword, fullType);
			}
			else if (abbrType != null && fullType == null) {
				tokenTypesMap.put(fullKeyword, abbrType);
			}
		}

		// add the remaining shortcuts to keyword token map
		tokenTypesMap.put("ACCUM", tokenTypesMap.get("ACCUMULATE"));
		tokenTypesMap.put("FORM", tokenTypesMap.get("FORMAT"));
		tokenTypesMap.put("FILE-INFO", tokenTypesMap.get("FILE-INFORMATION"));
		tokenTypesMap.put("COMPONENT-HANDLE", tokenTypesMap.get("COM-HANDLE"));
	}
}
