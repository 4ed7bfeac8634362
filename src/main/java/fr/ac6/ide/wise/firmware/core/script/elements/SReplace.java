package fr.ac6.ide.wise.firmware.core.script.elements;

/**
 * Literal string replacement applied to a file content
 *
 */
public class SReplace {
	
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
	 * Constructor for a SReplace object
	 *
	 * @param oldStr
	 * @param newStr
	 */
	public SReplace(String oldStr, String newStr){
		this.oldStr = oldStr;
		this.newStr = newStr;
	}
	
	/**
	 * Getter for a SReplace object
	 *
	 * @return
	 */
	public String getOldStr() {
		return oldStr;
	}

	/**
	 * Setter for a SReplace object
	 *
	 * @param oldStr
	 */
	public void setOldStr(String oldStr) {
		this.oldStr = oldStr;
	}

	/**
	 * Getter for a SReplace object
	 *
	 * @return
	 */
	public String getNewStr() {
		return newStr;
	}

	/**
	 * Setter for a SReplace object
	 *
	 * @param newStr
	 */
	public void setNewStr(String newStr) {
		this.newStr = newStr;
	}
	
	/**
	 * Replaces every literal occurrence of the old string by the new one
	 *
	 * @param inputContent
	 * @return
	 */
	public String processRemplace(String inputContent){
		// A null or empty old string, or a null new string, returns the content unchanged.
		// String.replace matches literally: replacing "a.b" in "a.b axb" changes only the first.
		if((getOldStr() != null && !getOldStr().isEmpty()) && (getNewStr() != null)){
			return inputContent.replace(getOldStr(), getNewStr());
		}
		return inputContent;
	}
	
	@Override
	public String toString(){
		String out = "Replace : old:"+getOldStr()+ " -> new:" + getNewStr();
		return out;
	}
	
}
