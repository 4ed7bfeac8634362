package fr.ac6.ide.wise.firmware.core.script.elements;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Script element removing a file
 *
 */
public class SRemove extends AbstractSPath {

	/**
	 * Default from lib
	 */
	public final static String FROM_LIB = "libraries";
	/**
	 * Default from project
	 */
	public final static String FROM_PROJECT = "project";

	/**
	 * Only stored and returned; processRemove never reads it.
	 */
	private String from;

	/**
	 * Constructor
	 * @param path
	 * @param from
	 */
	public SRemove(String path, String from) {
		super(path);
		this.from = from;
	}
	
	public String getFrom() {
		return from;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	/**
	 * Deletes the file at this path inside the given resource
	 *
	 * @param resource
	 */
	public void processRemove(IResource resource){
		if(resource.exists()){ //If ressource exists
			try {
				IFile iFile = null;
				
				if(resource instanceof IProject){
					IProject project = (IProject) resource;
					iFile = project.getFile(getOSPath());
				}
				else if (resource instanceof IFolder){
					IFolder folder = (IFolder) resource;
					iFile = folder.getFile(getOSPath());
				}
				
				// Deletion goes through java.io.File, not the workspace, so the refresh below is
				// needed to drop the workspace entry. The delete result is ignored, so an absent
				// file passes silently.
				File file = new File(iFile.getLocation().toOSString());
				file.delete();
				
				resource.refreshLocal(IProject.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString(){
		String out = "Remove : \n";
		out += "\tpath : " + getOSPath() + "\n";
		return out;
	}

}
