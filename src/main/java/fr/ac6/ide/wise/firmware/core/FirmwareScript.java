/*
 * Holds a parsed firmware mapping script, made of a list of startups and a list of components, and
 * applies it to an Eclipse project. The populate methods walk the startups and then the
 * components, copying each element from either the firmware folder or the built-in locations
 * depending on its from value, running nested sub scripts and removing files. The getters build
 * symbols, include files and directories, libraries, library directories, the linker script and
 * excluded paths using the same selection: a component counts if its name is in the requested list
 * or it is marked auto. The constructors leave both lists empty, so they must be filled through
 * the setters or the returned lists before any populate or getter call.
 */
package fr.ac6.ide.wise.firmware.core;

import fr.ac6.ide.wise.firmware.FirmwarePlugin;
import fr.ac6.ide.wise.firmware.IFirmwareConstants;
import fr.ac6.ide.wise.firmware.core.script.Component;
import fr.ac6.ide.wise.firmware.core.script.Startup;
import fr.ac6.ide.wise.firmware.core.script.elements.AbstractSFile;
import fr.ac6.ide.wise.firmware.core.script.elements.ISFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SIncDir;
import fr.ac6.ide.wise.firmware.core.script.elements.SIncFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SLibDir;
import fr.ac6.ide.wise.firmware.core.script.elements.SLibFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SRemove;
import fr.ac6.ide.wise.firmware.core.script.elements.SSubScript;
import fr.ac6.ide.wise.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class FirmwareScript {

	public static final String STDPERIPH_DRIVER = "stdperiph"; //$NON-NLS-1$
	public static final String HAL_DRIVER = "hal"; //$NON-NLS-1$
	
	public static final String SYSCALLS_CFILE = "syscalls.c"; //$NON-NLS-1$
	public static final String SYSMEM_CFILE = "sysmem.c"; //$NON-NLS-1$
	
	/**
	 * Eclipse build variable for the project directory, put in front of every project-relative
	 * path returned by the include and library getters.
	 */
	private static final String VAR_PROJECT_DIR = "${ProjDirPath}"; //$NON-NLS-1$
	
	/**
	 * Script file this object came from; stays null when the no-argument constructor is used and
	 * setFile is never called.
	 */
	private File scriptFile;
	private ArrayList<Startup> listStartups;
	private ArrayList<Component> listComponents;
	
	public FirmwareScript(File file) {
		this.setFile(file);
		this.listStartups = new ArrayList<Startup>();
		this.listComponents = new ArrayList<Component>();
	}
	
	public FirmwareScript() {
		this.listStartups = new ArrayList<Startup>();
		this.listComponents = new ArrayList<Component>();
	}
	
	/**
	 * Returns the live list, so a caller adding to it changes what the populate methods and
	 * getters see.
	 */
	public ArrayList<Startup> getListStartups() {
		return listStartups;
	}

	public void setListStartups(ArrayList<Startup> listStartups) {
		this.listStartups = listStartups;
	}

	public ArrayList<Component> getListComponents() {
		return listComponents;
	}

	public void setListComponents(ArrayList<Component> listComponents) {
		this.listComponents = listComponents;
	}

	/**
	 * Fills an executable project: first copies each startup element whose destination is project,
	 * then processes each selected component in the fixed order sub scripts, directories, removes,
	 * files, templates. Elements whose from is builtin are looked up in the built-in locations;
	 * all others come from firmwareLoc.
	 */
	public void populateExeProject(String firmwareLoc, String[] additionnalLoc, ArrayList<String> listCompToPopulate, IProject project) {
				
		// get destination project
		IProject destProj = project;
				
		for (Startup startup:this.getListStartups()) {
			for (ISFile isfile:startup.getListISFile()) {
						
				// get destination project
				boolean ok = true;
				// Only the project destination is handled; any other to value sets ok to false and
				// that startup element is skipped.
				if (isfile.getTo().equals("project")) { //$NON-NLS-1$
					destProj = project;
				} else {
					ok = false;
				}
						
				// process files
				if (ok == true) {
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						// For a built-in file ending in syscalls.c, sysmem.c is removed from the
						// project before the copy runs.
						if (isfile.getDestPath().endsWith(SYSCALLS_CFILE) == true) {
							FileUtils.removeFileInProject(destProj, SYSMEM_CFILE);
						}
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
			}
		}
		
		for (Component component:this.getListComponents()) {
			// Selection rule shared by the populate and getter methods; listCompToPopulate is read
			// first, so it must be non-null even when only auto components are wanted.
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (SSubScript subScript:component.getListSSubScripts()) {
					if (subScript.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						// Sub scripts run before the component's own directories, removes and
						// files, so those steps run after everything the sub scripts produced.
						subScript.processScript(getBuiltinLocations(additionnalLoc), additionnalLoc, destProj);
					} else {
						subScript.processScript(new File(firmwareLoc), additionnalLoc, destProj);
					}
				}
				for (ISFile isfile:component.getListSDirectories()) {
					
					// process directories
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
				for (SRemove rem:component.getListSRemoves()) {
							
					// process removes
					if (rem.getFrom().equals("project")) { //$NON-NLS-1$
						rem.processRemove(project);
					}
				}
				for (ISFile isfile:component.getListSFiles()) {
					
					// process files
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
				for (ISFile isfile:component.getListSTemplates()) {
					
					// process templates
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					} 
				}
			}
		}
	}

	/**
	 * Same flow as populateExeProject but with no component list: only auto components are
	 * processed, and no sysmem.c removal is done for a built-in syscalls.c.
	 */
	public void populateBareProject(String firmwareLoc, String[] additionnalLoc, IProject project) {

		// get destination project
		IProject destProj = project;
		
		for (Startup startup:this.getListStartups()) {
			for (ISFile isfile:startup.getListISFile()) {
						
				// get destination project
				boolean ok = true;
				if (isfile.getTo().equals("project")) { //$NON-NLS-1$
					destProj = project;
				} else {
					ok = false;
				}
						
				// process files
				if (ok == true) {
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
			}
		}
		
		for (Component component:this.getListComponents()) {
			if (component.isAuto()) {
				for (SSubScript subScript:component.getListSSubScripts()) {
					if (subScript.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						subScript.processScript(getBuiltinLocations(additionnalLoc), additionnalLoc, destProj);
					} else {
						subScript.processScript(new File(firmwareLoc), additionnalLoc, destProj);
					}
				}
				for (ISFile isfile:component.getListSDirectories()) {
					
					// process directories
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
				for (SRemove rem:component.getListSRemoves()) {
							
					// process removes
					if (rem.getFrom().equals("project")) { //$NON-NLS-1$
						rem.processRemove(project);
					}
				}
				for (ISFile isfile:component.getListSFiles()) {
					
					// process files
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
				for (ISFile isfile:component.getListSTemplates()) {
					
					// process templates
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					} 
				}
			}
		}
	}

	/**
	 * Fills a library project: startups are not copied at all, and within selected components only
	 * removes whose from is libraries are applied.
	 */
	public void populateLibProject(String firmwareLoc, String[] additionnalLoc, ArrayList<String> listCompToPopulate, IProject project) {

		// get destination project
		IProject destProj = project;
		
		for (Component component:this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (SSubScript subScript:component.getListSSubScripts()) {
					if (subScript.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						subScript.processScript(getBuiltinLocations(additionnalLoc), additionnalLoc, destProj);
					} else {
						subScript.processScript(new File(firmwareLoc), additionnalLoc, destProj);
					}
				}
				for (ISFile isfile:component.getListSDirectories()) {
					
					// process directories
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
				for (SRemove rem:component.getListSRemoves()) {
							
					// process removes
					if (rem.getFrom().equals("libraries")) { //$NON-NLS-1$
						rem.processRemove(project);
					}
				}
				for (ISFile isfile:component.getListSFiles()) {
					
					// process files
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					}
				}
				for (ISFile isfile:component.getListSTemplates()) {
					
					// process templates
					if (isfile.getFrom().equals(IFirmwareConstants.BUILTIN_DIRECTORY)) {
						isfile.processCopy(getBuiltinLocations(additionnalLoc), destProj);
					} else {
						isfile.processCopy(new File(firmwareLoc), destProj);
					} 
				}
			}
		}
	}

	/**
	 * Scans the startups' getListSFiles entries, not the getListISFile entries used when
	 * populating, and returns the OS destination path of the first one ending in .ld that goes to
	 * the project; returns null if none matches.
	 */
	public String getLinkerScript() {
		for (Startup startup:this.getListStartups()) {
			for (ISFile file:startup.getListSFiles()) {
				if (file.getDestPath().endsWith(".ld") && file.getTo().equals("project")) { //$NON-NLS-1$ //$NON-NLS-2$
					
					// get script path
					return file.getOSDestPath();
				}
			}
		}
		return null;
	}
	
	/**
	 * Concatenates the symbols of all selected components in list order; duplicates across
	 * components are kept.
	 */
	public ArrayList<String> getSymbols(ArrayList<String> listCompToPopulate) {
		
		ArrayList<String> listSymbols = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				listSymbols.addAll(component.getListAllSymbols());
			}
		}
		return listSymbols;
	}
	
	public ArrayList<String> getIncludes(ArrayList<String> listCompToPopulate) {

		ArrayList<String> listIncludes = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (SIncFile inc:component.getListIncFiles()) {
					// Each include file becomes a path under the project variable; for example OS
					// path Inc/main.h gives ${ProjDirPath}/Inc/main.h where the separator is '/'.
					listIncludes.add(VAR_PROJECT_DIR + File.separatorChar + inc.getOSPath());
				}
			}
		}
		return listIncludes;
	}

	public ArrayList<String> getIncludeDirs(ArrayList<String> listCompToPopulate) {
		
		ArrayList<String> listIncludeDirs = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (SIncDir incDir:component.getListIncDirs()) {
					listIncludeDirs.add(VAR_PROJECT_DIR + File.separatorChar + incDir.getOSPath());
				}
			}
		}
		return listIncludeDirs;
	}
	
	public ArrayList<String> getLibs(ArrayList<String> listCompToPopulate) {
		
		ArrayList<String> listLibs = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (SLibFile lib:component.getListLibFiles()) {
					// The test looks for '/' in the script path, not the OS path: lib/libfoo.a is
					// taken as project-relative and prefixed, while a bare name such as m is added
					// unchanged.
					if (lib.getPath().contains("/")) { //$NON-NLS-1$
						
						// library from project
						listLibs.add(VAR_PROJECT_DIR + File.separatorChar + lib.getOSPath());
					} else {
						
						// library name without path
						listLibs.add(lib.getOSPath());
					}
				}
			}
		}		
		return listLibs;
	}
	
	public ArrayList<String> getLibDirs(ArrayList<String> listCompToPopulate) {

		ArrayList<String> listLibDirs = new ArrayList<String>();
		for (Component component : this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				for (SLibDir libDir:component.getListLibDirs()) {
					listLibDirs.add(VAR_PROJECT_DIR + File.separatorChar + libDir.getOSPath());
				}
			}
		}
		return listLibDirs;
	}
	
	@Override
	public String toString() {
		// Appends each startup's text and then each component's text after a header line.
		String out = "FIRMWARE SCRIPT : \n"; //$NON-NLS-1$
		
		for (Startup startup:listStartups) {
			out += startup.toString();
		}
		
		for (Component comp:listComponents) {
			out += comp.toString();
		}
		
		return out;
	}

	// private 
	private File[] getBuiltinLocations(String[] additionnalLoc) {
		
		// Builds the search locations for built-in elements: each additional location in the given
		// order, then the plugin's built-in resources folder last; a null array yields only the
		// built-in folder. copyOf turns the Object[] from toArray into a File[].
		String builtinLoc = FirmwarePlugin.getBuiltinResourcesLocation();
		ArrayList<File> listSrc = new ArrayList<File>();
		if (additionnalLoc != null) {
			for(String loc : additionnalLoc) {
				listSrc.add(new File(loc));
			}	
		}
		listSrc.add(new File(builtinLoc));
		Object[] objectArray = listSrc.toArray();
		return Arrays.copyOf(objectArray, objectArray.length, File[].class);
	}

	/**
	 * Collects the excluded directories and files of selected components, plus the relative paths
	 * their sub scripts exclude, as full workspace paths. The map is seeded with proj only and
	 * every branch below picks proj, so all paths land in that one list; each entry is cast to
	 * AbstractSFile, which throws ClassCastException for any other ISFile type.
	 */
	public Map<IProject, ArrayList<IPath>> getExcluded(IProject proj, ArrayList<String> listCompToPopulate) throws CoreException {
			
		Map<IProject, ArrayList<IPath>> mapExcludes = new HashMap<IProject, ArrayList<IPath>>();
		mapExcludes.put(proj, new ArrayList<IPath>());
		
		for (Component component : this.getListComponents()) {
			if (listCompToPopulate.contains(component.getName()) || component.isAuto()) {
				
				for (ISFile isfile:component.getListSDirectories()) {
							
					// select destination project
					IProject destProj = proj;
					if (isfile.getTo().equals("project")) { //$NON-NLS-1$
						destProj = proj;
					} else {
						destProj = proj;
					}
					
					// get excluded
					if (((AbstractSFile) isfile).isExcluded() == true) {
						// Directories resolve with getFolder and files below with getFile, both
						// relative to the project, and getFullPath yields the workspace path
						// starting with the project name.
						mapExcludes.get(destProj).add(destProj.getFolder(isfile.getOSDestPath()).getFullPath());
					}
				}
				for (ISFile isfile:component.getListSFiles()) {
							
					// select destination project
					IProject destProj = proj;
					if (isfile.getTo().equals("project")) { //$NON-NLS-1$
						destProj = proj;
					} else {
						destProj = proj;
					}
					
					// get excluded
					if (((AbstractSFile) isfile).isExcluded() == true) {
						mapExcludes.get(destProj).add(destProj.getFile(isfile.getOSDestPath()).getFullPath());
					}
				}
				for (SSubScript subScript:component.getListSSubScripts()) {
					
					// select destination project
					IProject destProj = proj;
					if (subScript.getTo().equals("project")) { //$NON-NLS-1$
						destProj = proj;
					} else {
						destProj = proj;
					}
					// Each relative path reported by the sub script is resolved with getFile
					// against the project.
					for (String relativePath : subScript.getExcluded()) {
						mapExcludes.get(destProj).add(destProj.getFile(relativePath).getFullPath());
					}
				}
			}
		}
		return mapExcludes;
	}
	
	public File getFile() {
		return scriptFile;
	}

	public void setFile(File scriptFile) {
		this.scriptFile = scriptFile;
	}

}
