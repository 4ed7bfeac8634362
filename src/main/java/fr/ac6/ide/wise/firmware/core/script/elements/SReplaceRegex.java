package fr.ac6.ide.wise.firmware.core.script.elements;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex replacement applied to a file content
 *
 */
public class SReplaceRegex {
	
	/**
	 *  Constant REPLACE_TYPE_line
	 */
	public static final String REPLACE_TYPE_LINE = "line";
	/**
	 *  Constant REPLACE_TYPE_string
	 */
	public static final String REPLACE_TYPE_STRING = "string";
	
	private String regex;
	private String replacement;
	
	/**
	 * Constructor for a SReplaceRegex object
	 *
	 * @param regex
	 * @param replacement
	 */
	public SReplaceRegex(String regex, String replacement){
		this.regex = regex;
		this.replacement = replacement;
	}
	
	/**
	 * Getter for a SReplaceRegex object
	 *
	 * @return
	 */
	public String getRegex() {
		return regex;
	}

	/**
	 * Setter for a SReplaceRegex object
	 *
	 * @param regex
	 */
	public void setRegex(String regex) {
		this.regex = regex;
	}

	/**
	 * Getter for a SReplaceRegex object
	 *
	 * @return
	 */
	public String getReplacement() {
		return replacement;
	}

	/**
	 * Setter for a SReplaceRegex object
	 *
	 * @param replacement
	 */
	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}
	
	/**
	 * Replaces every match of the regex by the replacement
	 *
	 * @param inputContent
	 * @return
	 */
	public String processRemplaceRegex(String inputContent){
		if((getRegex() != null && !getRegex().isEmpty()) && (getReplacement() != null)){
			// The pattern is compiled on every call. An invalid regex throws
			// PatternSyntaxException, which SFile's catch clauses do not handle.
			Pattern pattern = Pattern.compile(getRegex());
			Matcher matcher = pattern.matcher(inputContent);
			// Group references apply. Regex "(\w+)=1" with replacement "$1=0" turns "X=1" into
			// "X=0".
			return matcher.replaceAll(getReplacement());
		}
		return inputContent;
	}
	
	@Override
	public String toString(){
		String out = "Replace regex : regex:"+getRegex()+ " -> replacement:" + getReplacement();
		return out;
	}
	
}
