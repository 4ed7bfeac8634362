/*
 * Collects the parsed elements of one component of a firmware script: files, directories and
 * templates to copy, paths to remove, symbol strings, include and library files and directories,
 * and nested sub-scripts. Callers fill it through the setters or by adding to the lists the
 * getters return, then read it back. getListISFile merges the three copy lists into one ISFile
 * list, and getListAllSymbols merges this component's symbols with those of its sub-scripts. The
 * mode string decides isAuto and isUser, so it must be set before either is called.
 */
package fr.ac6.ide.wise.firmware.core.script;

import fr.ac6.ide.wise.firmware.core.script.elements.ISFile;
import fr.ac6.ide.wise.firmware.core.script.elements.ISPath;
import fr.ac6.ide.wise.firmware.core.script.elements.SDirectory;
import fr.ac6.ide.wise.firmware.core.script.elements.SFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SIncDir;
import fr.ac6.ide.wise.firmware.core.script.elements.SIncFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SLibDir;
import fr.ac6.ide.wise.firmware.core.script.elements.SLibFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SRemove;
import fr.ac6.ide.wise.firmware.core.script.elements.SSubScript;
import fr.ac6.ide.wise.firmware.core.script.elements.STemplate;

import java.util.ArrayList;

public class Component {

	/**
	 * Mode values are matched exactly and case-sensitively by isAuto and isUser, so a mode such as
	 * "Auto" matches neither.
	 */
	private static String AUTO_MODE = "auto";
	private static String USER_MODE = "user";
	
	private String name;
	/**
	 * Starts as null and is only set through setMode.
	 */
	private String mode;
	/**
	 * Every list starts empty and its getter returns the list itself, so adding to a returned list
	 * changes this component. Each setter keeps the caller's list rather than a copy.
	 */
	private ArrayList<SFile> listSFiles = new ArrayList<SFile>();
	private ArrayList<SDirectory> listSDirectories = new ArrayList<SDirectory>();
	private ArrayList<SRemove> listSRemoves = new ArrayList<SRemove>();
	private ArrayList<String> listSymbols = new ArrayList<String>();
	private ArrayList<SIncFile> listIncFiles = new ArrayList<SIncFile>();
	private ArrayList<SIncDir> listIncDirs = new ArrayList<SIncDir>();
	private ArrayList<SLibFile> listLibFiles = new ArrayList<SLibFile>();
	private ArrayList<SLibDir> listLibDirs = new ArrayList<SLibDir>();
	private ArrayList<SSubScript> listSSubScripts = new ArrayList<SSubScript>();
	private ArrayList<STemplate> listSTemplates = new ArrayList<STemplate>();

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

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
	
	public ArrayList<SRemove> getListSRemoves() {
		return listSRemoves;
	}

	public void setListSRemoves(ArrayList<SRemove> listSRemoves) {
		this.listSRemoves = listSRemoves;
	}

	public ArrayList<String> getListSymbols() {
		return listSymbols;
	}
	
	/**
	 * Returns a new list with this component's symbols first, then each sub-script's symbols in
	 * list order, keeping duplicates; for example own symbols [A] and two sub-scripts with [B] and
	 * [A] give [A, B, A]. The component's own list is left unchanged.
	 */
	public ArrayList<String> getListAllSymbols() {
		ArrayList<String> listSymb = new ArrayList<String>(getListSymbols());
		for(SSubScript script : getListSSubScripts()) {
			listSymb.addAll(script.getListSymbols());
		}
		return listSymb;
	}	
	
	public void setListSymbols(ArrayList<String> listSymbols) {
		this.listSymbols = listSymbols;
	}

	public ArrayList<SIncFile> getListIncFiles() {
		return listIncFiles;
	}

	public void setListIncFiles(ArrayList<SIncFile> listIncFiles) {
		this.listIncFiles = listIncFiles;
	}

	public ArrayList<SIncDir> getListIncDirs() {
		return listIncDirs;
	}

	public void setListIncDirs(ArrayList<SIncDir> listIncDirs) {
		this.listIncDirs = listIncDirs;
	}

	public ArrayList<SLibFile> getListLibFiles() {
		return listLibFiles;
	}

	public void setListLibFiles(ArrayList<SLibFile> listLibFiles) {
		this.listLibFiles = listLibFiles;
	}

	public ArrayList<SLibDir> getListLibDirs() {
		return listLibDirs;
	}

	public void setListLibDirs(ArrayList<SLibDir> listLibDirs) {
		this.listLibDirs = listLibDirs;
	}
	
	public ArrayList<SSubScript> getListSSubScripts() {
		return listSSubScripts;
	}

	public void setListSSubScripts(ArrayList<SSubScript> listSSubScripts) {
		this.listSSubScripts = listSSubScripts;
	}

	/**
	 * Builds a fresh list in a fixed order: all files, then all directories, then all templates.
	 * Remove, include and library entries are left out.
	 */
	public ArrayList<ISFile> getListISFile() {
		ArrayList<ISFile> listISFile = new ArrayList<ISFile>();
		listISFile.addAll(getListSFiles());
		listISFile.addAll(getListSDirectories());
		listISFile.addAll(getListSTemplates());
		return listISFile;
	}
	
	/**
	 * Prints only the files, directories and removes; symbols, templates and the other entries are
	 * not printed.
	 */
	public String toString() {
		String out = "Component : \n";
		for (SFile file : listSFiles) {
			out += file.toString() + "\n";
		}
		for (SDirectory dir : listSDirectories) {
			out += dir.toString() + "\n";
		}
		for (ISPath rem : listSRemoves) {
			out += rem.toString() + "\n";
		}
		return out;
	}

	/**
	 * Throws NullPointerException if setMode has not been called, since mode has no default.
	 */
	public boolean isAuto() {
		return getMode().equals(AUTO_MODE);
	}
	
	public boolean isUser() {
		return getMode().equals(USER_MODE);
	}
}
