package fr.ac6.ide.wise.firmware.core.script.elements;

/**
 * Replacement using String.replaceAll applied to a file content
 *
 */
public class SReplaceAll {
	
	/**
	 *  Constant REPLACE_TYPE_line
	 */
	public static final String REPLACE_TYPE_LINE = "line";
	/**
	 *  Constant REPLACE_TYPE_string
	 */
	public static final String REPLACE_TYPE_STRING = "string";
	
	private String oldStr;
	private String newStr;
	
	/**
	 * Constructor for a SReplaceAll object
	 *
	 * @param oldStr
	 * @param newStr
	 */
	public SReplaceAll(String oldStr, String newStr){
		this.oldStr = oldStr;
		this.newStr = newStr;
	}
	
	/**
	 * Getter for a SReplaceAll object
	 *
	 * @return
	 */
	public String getOldStr() {
		return oldStr;
	}

	/**
	 * Setter for a SReplaceAll object
	 *
	 * @param oldStr
	 */
	public void setOldStr(String oldStr) {
		this.oldStr = oldStr;
	}

	/**
	 * Getter for a SReplaceAll object
	 *
	 * @return
	 */
	public String getNewStr() {
		return newStr;
	}

	/**
	 * Setter for a SReplaceAll object
	 *
	 * @param newStr
	 */
	public void setNewStr(String newStr) {
		this.newStr = newStr;
	}
	
	/**
	 * Replaces every match of the old string, used as a regex, by the new one
	 *
	 * @param inputContent
	 * @return
	 */
	public String processRemplaceAll(String inputContent){
		// Unlike SReplace, oldStr is a regex and $ or \ in newStr are special. Old "a.c" changes
		// both "abc" and "a.c", and an invalid pattern throws PatternSyntaxException.
		if((getOldStr() != null && !getOldStr().isEmpty()) && (getNewStr() != null)){
			return inputContent.replaceAll(getOldStr(), getNewStr());
		}
		return inputContent;
	}
	
	@Override
	public String toString(){
		String out = "Replace all : old:"+getOldStr()+ " -> new:" + getNewStr();
		return out;
	}
	
}
