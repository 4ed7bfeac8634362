/*
 * Contract for a copyable script entry: where it comes from and where it goes, plus three ways to
 * copy it: to a plain directory path, under a workspace resource, or from the first of several
 * roots. The constants are the known from and to values.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

import java.io.File;

import org.eclipse.core.resources.IResource;

public interface ISFile {
	
	public static final String FROM_BUILTIN = "builtin";
	public static final String FROM_SDK = "sdk"; 
	public static final String TO_PROJECT = "project";	
	
	public String getSrcPath();

	public String getDestPath();

	public String getOSSrcPath();
	
	public String getOSDestPath();
	
	public String getFrom();

	public String getTo();
	
	public void processCopy(File rootLocation, String projectLoc);

	public void processCopy(File rootLocation, IResource resource);

	public void processCopy(File[] rootLocation, IResource resource);

	public File getSrcFile(File rootLocation);
	
	public boolean toOverwrite();

}
