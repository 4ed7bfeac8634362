/*
 * Holds the startup entries of a firmware script, which are only files, directories and templates
 * to copy. getListISFile hands them out as one ISFile list, files first, then directories, then
 * templates, so callers can process every entry through the same copy interface.
 */
package fr.ac6.ide.wise.firmware.core.script;

import fr.ac6.ide.wise.firmware.core.script.elements.ISFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SDirectory;
import fr.ac6.ide.wise.firmware.core.script.elements.SFile;
import fr.ac6.ide.wise.firmware.core.script.elements.STemplate;

import java.util.ArrayList;

public class Startup {
	
	/**
	 * Lists start empty, getters return the live lists and setters keep the given list, so changes
	 * made through either are seen here.
	 */
	private ArrayList<SFile> listSFiles = new ArrayList<SFile>();
	private ArrayList<SDirectory> listSDirectories = new ArrayList<SDirectory>();
	private ArrayList<STemplate> listSTemplates = new ArrayList<STemplate>();

	public ArrayList<SFile> getListSFiles() {
		return listSFiles;
	}

	public void setListSFiles(ArrayList<SFile> listSFiles) {
		this.listSFiles = listSFiles;
	}

	public ArrayList<SDirectory> getListSDirectories() {
		return listSDirectories;
	}

	public void setListSDirectories(ArrayList<SDirectory> listSDirectories) {
		this.listSDirectories = listSDirectories;
	}

	public ArrayList<STemplate> getListSTemplates() {
		return listSTemplates;
	}

	public void setListSTemplates(ArrayList<STemplate> listSTemplates) {
		this.listSTemplates = listSTemplates;
	}	
	
	public ArrayList<ISFile> getListISFile() {
		ArrayList<ISFile> listISFile = new ArrayList<ISFile>();
		listISFile.addAll(getListSFiles());
		listISFile.addAll(getListSDirectories());
		listISFile.addAll(getListSTemplates());
		return listISFile;
	}

	/**
	 * Unlike Component, this prints templates too, after the files and directories.
	 */
	public String toString() {
		String out = "Startup : \n";
		for (SFile file : listSFiles) {
			out += file.toString() + "\n";
		}
		for (SDirectory dir : listSDirectories) {
			out += dir.toString() + "\n";
		}
		for (STemplate tmpl : listSTemplates) {
			out += tmpl.toString() + "\n";
		}
		return out;
	}
}
