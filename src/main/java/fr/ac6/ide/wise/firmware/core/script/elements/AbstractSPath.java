package fr.ac6.ide.wise.firmware.core.script.elements;

import fr.ac6.ide.wise.utils.FileUtils;

/**
 * Shared state for path entries. The path is kept as written in the script and converted to OS
 * form only when read.
 */
public abstract class AbstractSPath implements ISPath {

	protected String path;

	protected AbstractSPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOSPath() {
		return FileUtils.convertIntoOSPath(getPath());
	}
}
