package fr.ac6.ide.wise.firmware.core.script.elements;

import fr.ac6.ide.wise.firmware.FirmwarePlugin;
import fr.ac6.ide.wise.firmware.IFirmwareErrorMessages;
import fr.ac6.ide.wise.firmware.core.SubScript;
import fr.ac6.ide.wise.firmware.parser.FirmwareScriptParser;
import fr.ac6.ide.wise.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.xml.sax.SAXException;

/**
 * Script element running a sub script
 *
 */
public class SSubScript  {
	
	/**
	 * Stays empty if parsing fails, because the constructor logs the parse exceptions without
	 * rethrowing them.
	 */
	private SubScript subScript;
	private String srcPath;
	private String destPath;
	private String from;
	private String to;
	
	/**
	 * Constructor
	 * @param scriptFile
	 * @param srcPath
	 * @param destPath
	 */
	public SSubScript(File scriptFile, String srcPath, String destPath){
		this.srcPath = srcPath;
		this.destPath = destPath;
		// from and to start as empty strings, not null.
		this.from = "";
		this.to = "";
		this.subScript = new SubScript(scriptFile);
	
		try{
			// The script is parsed once here, so later edits to the script file are not seen by
			// this element.
			this.subScript = FirmwareScriptParser.parseSubScript(scriptFile);
		}catch(ParserConfigurationException e) {
			FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PARSE_SCRIPT_TITLE,
					IFirmwareErrorMessages.ERROR_PARSE_SCRIPT_MESSAGE);
			e.printStackTrace();
		} catch (SAXException e) {
			FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PARSE_SCRIPT_TITLE,
					IFirmwareErrorMessages.ERROR_SYNTAX_SCRIPT_MESSAGE);
			e.printStackTrace();
		} catch (IOException e) {
			FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PARSE_SCRIPT_TITLE,
					IFirmwareErrorMessages.ERROR_OPEN_SCRIPT_MESSAGE);
			e.printStackTrace();
		}
		
	}
	
	public String getSrcPath() {
		return srcPath;
	}
	
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	
	public String getDestPath() {
		return destPath;
	}
	
	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}
	
	public String getOSSrcPath(){
		return FileUtils.convertIntoOSPath(getSrcPath());
	}
	
	public String getOSDestPath(){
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
	
	/**
	 * Returns the source file under the given root location, or null if the root does not exist
	 *
	 * @param rootLocation
	 * @return
	 */
	public File getSrcFile(File rootLocation){
		if(rootLocation != null && rootLocation.exists()){
			// Only the root's existence is checked; the returned file may not exist.
			return new File(rootLocation, getOSSrcPath());
		}
		return null;
	}
	
	/**
	 * Returns the destination folder inside the given project or folder, or null
	 *
	 * @param resource
	 * @return
	 */
	public IResource getDestResource(IResource resource){
		if(resource != null && resource.exists()){
			if(resource instanceof IProject){
				IProject project = (IProject) resource;
				// getFolder returns a handle, so the folder need not exist yet.
				return project.getFolder(getOSDestPath());
			}else if(resource instanceof IFolder){
				IFolder folder = (IFolder) resource;
				return folder.getFolder(getOSDestPath());
			}
		}
		return null;
	}
	/**
	 * Creates the destination folder and populates it with the sub script
	 *
	 * @param rootLocation
	 * @param additionnalLoc
	 * @param resource
	 */
	public void processScript(File rootLocation, String[] additionnalLoc, IResource resource){
		if(resource.exists()){
			
			// Creating the folder on disk before the refresh lets the workspace know it before
			// populate writes into it.
			File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getOSDestPath());
			if(destFile.exists() == false){
				destFile.mkdirs(); //Create destination folder
			}
			
			//refresh the destination folder
			try {
				IFolder ifolder = null;
				if(resource instanceof IProject){
					IProject project = (IProject) resource;
					ifolder = project.getFolder(getOSDestPath());
				}else if(resource instanceof IFolder){
					IFolder folder = (IFolder) resource;
					ifolder = folder.getFolder(getOSDestPath());
				}
				
				// DEPTH_ONE picks up the folder and its direct children.
				ifolder.refreshLocal(IResource.DEPTH_ONE, null);
			} catch (CoreException e) {
				FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_SCRIPT_TITLE,
						IFirmwareErrorMessages.ERROR_PROCESS_SCRIPT_MESSAGE);
				e.printStackTrace();
			}
			
			
			// populate gets the absolute source path and the destination folder handle from
			// getDestResource. A missing root leaves nothing to populate from.
			File srcFile = getSrcFile(rootLocation);
			if(srcFile != null){
				subScript.populate(srcFile.getAbsolutePath(), additionnalLoc, getDestResource(resource));
			}
		}
	}
	
	public void processScript(File[] rootLocations, String[] additionnalLoc, IResource resource){
		if(resource.exists()){
			File srcFile = null;
			// The first root holding an existing source wins. Otherwise the last root's result is
			// kept.
			for(File rootLoc : rootLocations){
				srcFile = getSrcFile(rootLoc);
				if(srcFile != null && srcFile.exists()){
					break;
				}
			}
			
			File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getOSDestPath());
			if(destFile.exists() == false){
				destFile.mkdirs(); //Create destination folder
			}
			
			//refresh the destination folder
			try {
				IFolder ifolder = null;
				if(resource instanceof IProject){
					IProject project = (IProject) resource;
					ifolder = project.getFolder(getOSDestPath());
				}else if(resource instanceof IFolder){
					IFolder folder = (IFolder) resource;
					ifolder = folder.getFolder(getOSDestPath());
				}
							
				ifolder.refreshLocal(IResource.DEPTH_ONE, null);
			} catch (CoreException e) {
				FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_SCRIPT_TITLE,
						IFirmwareErrorMessages.ERROR_PROCESS_SCRIPT_MESSAGE);
				e.printStackTrace();
			}
			
			if(srcFile != null){
				subScript.populate(srcFile.getAbsolutePath(), additionnalLoc, getDestResource(resource));
			}
		}
	}
	
	@Override
	public String toString(){
		String out = "Script : " + this.subScript.getFile().getAbsolutePath() + "\n";
		out += "\tsource : " + getOSSrcPath() + "\n";
		out += "\tdest : " + getOSDestPath() + "\n";
		return out;
	}
	
	/**
	 * Returns the sub script excluded paths, prefixed with the destination path
	 *
	 * @return
	 */
	public ArrayList<String> getExcluded(){
		ArrayList<String> listExcluded = new ArrayList<String>();
		for(String relativePath : subScript.getListExcluded()){
			// Uses the raw destPath, not getOSDestPath, joined with the platform separator.
			// destPath "src" and excluded "a.c" give "src/a.c" on Unix.
			listExcluded.add(this.destPath + File.separatorChar + relativePath);
		}
 		
		return listExcluded;
	}
	
	/**
	 * Returns the sub script's own list, not a copy made here.
	 */
	public ArrayList<String> getListSymbols(){
		return subScript.getListSymbols();
	}
}
