/*
 * Copies a directory from a script into a project. Each processCopy overload resolves the source
 * under a root location through getSrcFile, creates the destination directory if needed, and hands
 * both to FileUtils.copyContentFolderInto. The two overloads that take a workspace resource then
 * refresh the matching folder so the workspace sees the new files.
 */
package fr.ac6.ide.wise.firmware.core.script.elements;

import fr.ac6.ide.wise.firmware.FirmwarePlugin;
import fr.ac6.ide.wise.firmware.IFirmwareErrorMessages;
import fr.ac6.ide.wise.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

public class SDirectory extends AbstractSFile {

	public SDirectory(String srcPath, String destPath) {
		super(srcPath, destPath);
	}

	/**
	 * Same as the two-argument form, but also records the origin, for example ISFile.FROM_SDK.
	 */
	public SDirectory(String srcPath, String destPath, String from) {
		super(srcPath, destPath);
		super.setFrom(from);
	}
	
	/**
	 * Writes under a plain directory path with no workspace refresh; a missing root or source is
	 * skipped without any message.
	 */
	public void processCopy(File rootLocation, String projectLoc) {
		File srcFile = getSrcFile(rootLocation);
		if (srcFile != null && srcFile.exists()) {
			// For example, projectLoc /work/app and destination inc/drv give /work/app/inc/drv,
			// with the destination in OS form.
			File destFile = new File(projectLoc + File.separatorChar + getOSDestPath());
			// mkdirs creates any missing parents, so nested destinations work.
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			try {
				FileUtils.copyContentFolderInto(srcFile, destFile);
			} catch (IOException e) {
				FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_DIRECTORY_TITLE,
						IFirmwareErrorMessages.ERROR_PROCESS_DIRECTORY_OPEN_MESSAGE);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Does nothing when the resource does not exist; a missing source is reported on standard
	 * output rather than logged.
	 */
	public void processCopy(File rootLocation, IResource resource) {
		if (resource.exists()) {
			File srcFile = getSrcFile(rootLocation);
			if (srcFile != null && srcFile.exists()) {
				File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getOSDestPath());
				if (!destFile.exists()) {
					destFile.mkdirs();
				}
				try {
					FileUtils.copyContentFolderInto(srcFile, destFile);
					IFolder ifolder = null;
					if (resource instanceof IProject) {
						ifolder = ((IProject) resource).getFolder(getOSDestPath());
					} else if (resource instanceof IFolder) {
						ifolder = ((IFolder) resource).getFolder(getOSDestPath());
					}
					// The refresh makes the workspace see the copied files, nested folders included.
					ifolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				} catch (IOException e) {
					FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_DIRECTORY_TITLE,
							IFirmwareErrorMessages.ERROR_PROCESS_DIRECTORY_OPEN_MESSAGE);
					e.printStackTrace();
				} catch (CoreException e) {
					FirmwarePlugin.logException(e, IFirmwareErrorMessages.ERROR_PROCESS_DIRECTORY_TITLE,
							IFirmwareErrorMessages.ERROR_PROCESS_DIRECTORY_COPY_MESSAGE);
					e.printStackTrace();
				}
			} else {
				// Shows the absolute path when the root resolved, and otherwise only the relative
				// source path.
				System.out.println("Error : " + (srcFile != null ? srcFile.getAbsolutePath() : getOSSrcPath())
						+ " not found !");
			}
		}
	}
	
	/**
	 * When no root holds the source, including an empty array, this reports the relative source
	 * path and returns before creating any directory. Copy and refresh failures are only printed,
	 * not logged through the plugin.
	 */
	public void processCopy(File[] rootLocations, IResource resource) {
		if (resource.exists()) {
			File srcFile = null;
			// Take the source from the first root location that contains it
			for (File rootLoc : rootLocations) {
				srcFile = getSrcFile(rootLoc);
				// For example, with roots [A, B] and the source only under B, A gives a file that
				// does not exist, so the loop moves on and keeps B's.
				if (srcFile != null && srcFile.exists()) {
					break;
				}
			}
			if (srcFile == null || !srcFile.exists()) {
				System.out.println("Error : " + getOSSrcPath() + " not found !");
				return;
			}
			File destFile = new File(resource.getLocation().toOSString() + File.separatorChar + getOSDestPath());
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			try {
				FileUtils.copyContentFolderInto(srcFile, destFile);
				IFolder ifolder = null;
				if (resource instanceof IProject) {
					ifolder = ((IProject) resource).getFolder(getOSDestPath());
				} else if (resource instanceof IFolder) {
					ifolder = ((IFolder) resource).getFolder(getOSDestPath());
				}
				ifolder.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String toString() {
		String out = "";
		out += "Dir : \n" + super.toString();
		return out;
	}
}
