/*
 * A script entry that names one path, readable as written or in OS form.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

public interface ISPath {
 
	public String getPath();
	
	public void setPath(String path);
	
	public String getOSPath();
}
