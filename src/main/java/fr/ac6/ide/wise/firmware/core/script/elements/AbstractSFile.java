/*
 * Shared state for a script entry that copies a source path to a destination path. Paths are kept
 * as written and converted on demand by getOSSrcPath and getOSDestPath; subclasses add the
 * processCopy methods that use them.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

import fr.ac6.ide.wise.utils.FileUtils;

import java.io.File;

public abstract class AbstractSFile implements ISFile {

	protected String srcPath;
	protected String destPath;
	protected String from;
	protected String to;
	protected boolean excludeBuild;
	protected boolean overwrite;

	/**
	 * New entries have empty from and to values and are neither excluded nor set to overwrite
	 * until the setters say otherwise.
	 */
	protected AbstractSFile(String srcPath, String destPath) {
		this.srcPath = srcPath;
		this.destPath = destPath;
		this.from = "";
		this.to = "";
		this.excludeBuild = false;
		this.overwrite = false;
	}

	public String getSrcPath() {
		return this.srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public String getDestPath() {
		return this.destPath;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}
	
	public String getOSSrcPath() {
		return FileUtils.convertIntoOSPath(getSrcPath());
	}
	
	public String getOSDestPath() {
		return FileUtils.convertIntoOSPath(getDestPath());
	}
	
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}	

	public String getTo() {
		return to;
	}
	
	public void setTo(String to) {
		this.to = to;
	}	

	public void setExcluded(boolean excluded) {
		this.excludeBuild = excluded;
	}
	
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}
	
	/**
	 * Resolves the OS form of the source path under the root, but returns null when the root is
	 * null or does not exist. The resolved file itself is not checked, so callers test exists()
	 * again.
	 */
	public File getSrcFile(File rootLocation) {
		if (rootLocation != null && rootLocation.exists()) {
			return new File(rootLocation, getOSSrcPath());
		}
		return null;
	}
	
	public String toString() {
		String out = "";
		out += "\tsource : " + getSrcPath() + "\n";
		out += "\tdest : " + getDestPath() + "\n";
		return out;
	}
	
	public boolean isExcluded() {
		return this.excludeBuild;
	}
	
	public boolean toOverwrite() {
		return this.overwrite;
	}
}
