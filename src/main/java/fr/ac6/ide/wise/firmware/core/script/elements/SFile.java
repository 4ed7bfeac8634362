package fr.ac6.ide.wise.firmware.core.script.elements;

import fr.ac6.ide.wise.firmware.FirmwarePlugin;
import fr.ac6.ide.wise.firmware.IFirmwareErrorMessages;
import fr.ac6.ide.wise.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Script element copying a file, optionally applying replacements to its content
 *
 */
public class SFile extends AbstractSFile {

	
	/**
	 * Each list starts empty. An empty list means that kind of replacement is skipped, and all
	 * three empty lets a non-C file take the plain copy path.
	 */
	private ArrayList<SReplace> listSReplace;
	private ArrayList<SReplaceAll> listSReplaceAll;
	private ArrayList<SReplaceRegex> listSReplaceRegex;

	/**
	 * Constructor
	 * @param srcPath
	 * @param destPath
	 */
	public SFile(String srcPath, String destPath) {
		super(srcPath, destPath);
		listSReplace = new ArrayList<SReplace>();
		listSReplaceAll = new ArrayList<SReplaceAll>();
		listSReplaceRegex = new ArrayList<SReplaceRegex>();
	}
	
	/**
	 * Constructor
	 * @param srcPath
	 * @param destPath
	 * @param from
	 */
	public SFile(String srcPath, String destPath, String from) {
		// Delegating first creates the three replacement lists before from is set.
		this(srcPath, destPath);
		super.setFrom(from);
	}
	
	/**
	 * The getters return the live lists, so adding to the returned list changes what processCopy
	 * applies.
	 */
	public ArrayList<SReplace> getListSRemplace() {
		return listSReplace;
	}

	public void setListSRemplace(ArrayList<SReplace> listSRemplace) {
		this.listSReplace = listSRemplace;
	}
	
	public ArrayList<SReplaceAll> getListSRemplaceAll() {
		return listSReplaceAll;
	}

	public void setListSRemplaceAll(ArrayList<SReplaceAll> listSRemplaceAll) {
		this.listSReplaceAll = listSRemplaceAll;
	}
	
	public ArrayList<SReplaceRegex> getListSRemplaceRegex() {
		return listSReplaceRegex;
	}

	public void setListSRemplaceRegex(ArrayList<SReplaceRegex> listSRemplaceRegex) {
		this.listSReplaceRegex = listSRemplaceRegex;
	}
	
	/**
	 * Copies the source file into the project location
	 *
	 * @param rootLocation
	 * @param projectLoc
	 */
	@Override
	public void processCopy(File rootLocation, String projectLoc) {
        // process script copy
		File srcFile = getSrcFile(rootLocation);
		
		if(srcFile != null && srcFile.exists()){ // If the src file exists and not null
			File destFile = new File(projectLoc + File.separatorChar + getOSDestPath());
			File parent = destFile.getParentFile();
			
			if(parent.exists() == false){ //Create directories if needed
				parent.mkdirs();
			}
			
			try {
				// IOException is printed and not rethrown, so a failed copy does not stop the
				// caller.
				FileUtils.copyFile(srcFile, destFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Copies the source file into the given resource
	 * @param rootLocation
	 * @param resource
	 */
	@Override
    public void processCopy(File rootLocation, IResource resource) {
        // process script copy
		if(resource.exists()){
			File srcFile = getSrcFile(rootLocation);
			
			if(srcFile != null && srcFile.exists()){ // If the src file exists and not null
				File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getOSDestPath());
				File parent = destFile.getParentFile();
				
				if(parent.exists() == false){ //Create directories if needed
					parent.mkdirs();
				}
				
				//check if the destination has to be overwritten
				IFile idestFile = null;
				if(resource instanceof IProject){
					IProject project = (IProject) resource;
					idestFile = project.getFile(getOSDestPath());
				}else if(resource instanceof IFolder){
					IFolder folder = (IFolder) resource;
					idestFile = folder.getFile(getOSDestPath());
				}
				
				// When overwrite is off, the existing file is kept and the create below is
				// skipped, because idestFile.exists() is still true.
				if(idestFile.exists() && toOverwrite()){ // Dest file exists but can be overwritten
					try {
						idestFile.delete(true, null);
					} catch (CoreException e1) {
						e1.printStackTrace();
					}
				}
				
				// C source files and files with replacements are rewritten through the workspace
				if(FileUtils.isCSourceFile(srcFile) || hasReplaces()){
					InputStream srcFileInputStream = null;
					try {
						
						// Directories made by mkdirs are unknown to the workspace until refreshed,
						// and IFile.create needs its parent known.
						resource.refreshLocal(IResource.DEPTH_INFINITE, null); // In order to be able to create the file
						
						// Process replace on content
						srcFileInputStream = new FileInputStream(srcFile);
						// Replacements run in a fixed order: literal, then replaceAll, then regex.
						// Each sees the previous output, so text produced by a literal replace can
						// be matched by a later regex.
						String fileContent = FileUtils.getStringFromInputStream(srcFileInputStream);

						//Apply replace and replaceAll and remplaceReg
						for(SReplace rep : getListSRemplace()){
							fileContent = rep.processRemplace(fileContent);
						}
						
						for(SReplaceAll repAll : getListSRemplaceAll()){
							fileContent = repAll.processRemplaceAll(fileContent);
						}
						
						for(SReplaceRegex repReg : getListSRemplaceRegex()){
							fileContent = repReg.processRemplaceRegex(fileContent);
						}
						
						// The rewritten content is encoded with the platform default charset.
						srcFileInputStream = new ByteArrayInputStream(fileContent.getBytes());
						
						if(!idestFile.exists()){
							// force=true lets creation proceed even if the workspace is out of
							// sync with the disk.
							idestFile.create(srcFileInputStream, true, null); // Create and copy content if the file does not exists
							
							idestFile.refreshLocal(IProject.DEPTH_ONE, null);						
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (CoreException e) {
						// Only CoreException from refresh or create is logged through the plugin.
						// The other failures are only printed.
						FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_FILE_TITLE,
								IFirmwareErrorMessages.ERROR_PROCESS_FILE_OPEN_MESSAGE);
						e.printStackTrace();
					}finally{
						if(srcFileInputStream != null){
							try {
								srcFileInputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				else { // Use a simple file copy
					try {
						// This copy bypasses the workspace, so the refresh after it is what makes
						// the new file visible there.
						FileUtils.copyFile(srcFile, destFile);
						idestFile.refreshLocal(IProject.DEPTH_ONE, null);						
					} catch (IOException e) {
						e.printStackTrace();
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
				
			}else {
				System.out.println("Error : " + (srcFile != null ? srcFile.getAbsolutePath() : getOSSrcPath()) + " not found !");
			}
		}
    }
	
	/**
	 * Copies the source file, found in the first matching root location, into the given resource
	 * @param rootLocations
	 * @param resource
	 */
	@Override
    public void processCopy(File[] rootLocations, IResource resource) {
        // process script copy
		if(resource.exists()){
			// The first root holding an existing source wins. If none does, nothing is copied.
			File srcFile = null;
			for(File rootLoc : rootLocations){
				srcFile = getSrcFile(rootLoc);
				if(srcFile != null && srcFile.exists()){
					break;
				}
			}
			if(srcFile == null || !srcFile.exists()){
				System.out.println("Error : " + getOSSrcPath() + " not found !");
				return;
			}
			
			File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getOSDestPath());
			File parent = destFile.getParentFile();
			
			if(parent.exists() == false){ //Create directories if needed
				parent.mkdirs();
			}
			
			//check if the destination has to be overwritten
			IFile idestFile = null;
			if(resource instanceof IProject){
				IProject project = (IProject) resource;
				idestFile = project.getFile(getOSDestPath());
			}else if(resource instanceof IFolder){
				IFolder folder = (IFolder) resource;
				idestFile = folder.getFile(getOSDestPath());
			}
			
			if(idestFile.exists() && toOverwrite()){ // Dest file exists but can be overwritten
				try {
					idestFile.delete(true, null);
				} catch (CoreException e1) {
					e1.printStackTrace();
				}
			}
			
			// C source files and files with replacements are rewritten through the workspace
			if(FileUtils.isCSourceFile(srcFile) || hasReplaces()){
				InputStream srcFileInputStream = null;
				try {
					resource.refreshLocal(IResource.DEPTH_INFINITE, null); // In order to be able to create the file
					
					// Process replace on content
					srcFileInputStream = new FileInputStream(srcFile);
					String fileContent = FileUtils.getStringFromInputStream(srcFileInputStream);

					//Apply replace and replaceAll and remplaceReg
					for(SReplace rep : getListSRemplace()){
						fileContent = rep.processRemplace(fileContent);
					}
					
					for(SReplaceAll repAll : getListSRemplaceAll()){
						fileContent = repAll.processRemplaceAll(fileContent);
					}
					
					for(SReplaceRegex repReg : getListSRemplaceRegex()){
						fileContent = repReg.processRemplaceRegex(fileContent);
					}
					
					srcFileInputStream = new ByteArrayInputStream(fileContent.getBytes());
					
					if(!idestFile.exists()){
						idestFile.create(srcFileInputStream, true, null); // Create and copy content if the file does not exists
						
						idestFile.refreshLocal(IProject.DEPTH_ONE, null);						
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_FILE_TITLE,
							IFirmwareErrorMessages.ERROR_PROCESS_FILE_OPEN_MESSAGE);
					e.printStackTrace();
				}finally{
					if(srcFileInputStream != null){
						try {
							srcFileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			else { // Use a simple file copy
				try {
					FileUtils.copyFile(srcFile, destFile);
					idestFile.refreshLocal(IProject.DEPTH_ONE, null);						
				} catch (IOException e) {
					e.printStackTrace();
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
    }
	
	/**
	 * True when any replacement list is non-empty. This forces the workspace rewrite even for
	 * non-C files.
	 */
	private boolean hasReplaces(){
		if((getListSRemplace().size() > 0) || (getListSRemplaceAll().size() > 0) || (getListSRemplaceRegex().size() > 0)){
			return true;
		}
		return false;
	}


	@Override
	public String toString(){
		String out = "File : \n";
		out += super.toString();
		return out;
	}

}
