/*
 * Holds the components of a nested sub script and applies them to a given resource, much as
 * FirmwareScript does for a whole project. Unlike FirmwareScript, every component is processed
 * with no name or auto check, every remove runs whatever its from value, and templates are not
 * copied. The exclusion and symbol getters likewise cover all components.
 */
package fr.ac6.ide.wise.firmware.core;

import fr.ac6.ide.wise.firmware.FirmwarePlugin;
import fr.ac6.ide.wise.firmware.IFirmwareConstants;
import fr.ac6.ide.wise.firmware.core.script.Component;
import fr.ac6.ide.wise.firmware.core.script.elements.AbstractSFile;
import fr.ac6.ide.wise.firmware.core.script.elements.ISFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SRemove;
import fr.ac6.ide.wise.firmware.core.script.elements.SSubScript;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IResource;

public class SubScript {

	private File scriptFile;
	private ArrayList<Component> listComponents;
	
	public SubScript(File file) {
		this.setFile(file);
		this.listComponents = new ArrayList<Component>();
	}

	public SubScript() {
		this.listComponents = new ArrayList<Component>();
	}
	
	public File getFile() {
		return scriptFile;
	}

	public void setFile(File scriptFile) {
		this.scriptFile = scriptFile;
	}

	public ArrayList<Component> getListComponents() {
		return listComponents;
	}

	public void setListComponents(ArrayList<Component> listComponents) {
		this.listComponents = listComponents;
	}

	
	/**
	 * Per component, runs nested sub scripts first, then directory copies, removes and file copies
	 * against resource; builtin elements come from the built-in locations, others from the source
	 * folder.
	 */
	public void populate(String source, String[] additionnalLoc, IResource resource) {
		
		for (Component component:this.getListComponents()) {
			for (SSubScript subScript:component.getListSSubScripts()) {
				if (subScript.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
					subScript.processScript(getBuiltinLocations(additionnalLoc), additionnalLoc, resource);
				} else {
					subScript.processScript(new File(source), additionnalLoc, resource);
				}
			}
			for (ISFile isfile:component.getListSDirectories()) {
				
				// process directories
				if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
					isfile.processCopy(getBuiltinLocations(additionnalLoc), resource);
				} else {
					isfile.processCopy(new File(source), resource);
				}
			}
			for (SRemove rem:component.getListSRemoves()) {
						
				// process removes
				rem.processRemove(resource);
			}
			for (ISFile isfile:component.getListSFiles()) {
				
				// process files
				if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
					isfile.processCopy(getBuiltinLocations(additionnalLoc), resource);
				} else {
					isfile.processCopy(new File(source), resource);
				}
			}
		}
	}
	
	// private 
	private File[] getBuiltinLocations(String[] additionnalLoc) {
		
		// Here the built-in resources folder comes first and the additional locations follow, the
		// reverse of the order in FirmwareScript; a null array leaves only the built-in folder.
		String builtinLoc = FirmwarePlugin.getBuiltinResourcesLocation();
		ArrayList<File> listSrc = new ArrayList<File>();
		listSrc.add(new File(builtinLoc));
		if (additionnalLoc != null) {
			for(String loc : additionnalLoc) {
				listSrc.add(new File(loc));
			}	
		}
		Object[] objectArray = listSrc.toArray();
		return Arrays.copyOf(objectArray, objectArray.length, File[].class);
	}
	
	/**
	 * Returns OS destination paths of excluded directories and files, then appends whatever each
	 * nested sub script reports as excluded. Each entry must be an AbstractSFile or the cast
	 * throws ClassCastException.
	 */
	public ArrayList<String> getListExcluded() {
		ArrayList<String> listExcluded = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			for (ISFile isfile:component.getListSDirectories()) {
						
				// get excluded
				if (((AbstractSFile) isfile).isExcluded() == true) {
					listExcluded.add(isfile.getOSDestPath());
				}
			}
			for (ISFile isfile:component.getListSFiles()) {
						
				// get excluded
				if (((AbstractSFile) isfile).isExcluded() == true) {
					listExcluded.add(isfile.getOSDestPath());
				}
			}
			for (SSubScript subScript:component.getListSSubScripts()) {
				listExcluded.addAll(subScript.getExcluded());
			}
		}
		return listExcluded;
	}

	/**
	 * Concatenates every component's symbols in list order, keeping duplicates.
	 */
	public ArrayList<String> getListSymbols() {
		
		ArrayList<String> listSymbols = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			listSymbols.addAll(component.getListAllSymbols());
		}
		return listSymbols;
	}
}
