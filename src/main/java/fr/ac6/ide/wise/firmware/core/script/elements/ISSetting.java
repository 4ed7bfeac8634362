/*
 * A script entry that carries one string value, read and replaced through its accessors.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

public interface ISSetting {

	public String getValue();
	
	public void setValue(String value);

}
