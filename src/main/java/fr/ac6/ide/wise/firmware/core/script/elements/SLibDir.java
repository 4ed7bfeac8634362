/*
 * Holds one path by handing it unchanged to AbstractSPath, adding no behavior.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

public class SLibDir extends AbstractSPath {

	public SLibDir(String path) {
		super(path);
	}
	

}
