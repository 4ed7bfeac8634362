/*
 * Holds one path by handing it unchanged to AbstractSPath, with no extra state.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

public class SIncFile extends AbstractSPath {
	
	public SIncFile(String path) {
		super(path);
	}

}
