package fr.ac6.ide.wise.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * File helpers for the script elements. Script paths are written with '/', whatever the OS.
 */
public class FileUtils {

	public static String convertIntoOSPath(String path) {
		return path.replace('/', File.separatorChar);
	}

	/**
	 * Copies the file to destFile. An existing destFile is kept.
	 */
	public static void copyFile(File file, File destFile) throws IOException {
		if (!destFile.exists()) {
			Files.copy(file.toPath(), destFile.toPath());
		}
	}

	/**
	 * Copies the folder's whole content, recursively, into destFolder.
	 */
	public static void copyContentFolderInto(File folder, File destFolder) throws IOException {
		File[] children = folder.listFiles();
		if (children == null) {
			throw new IOException(folder.getAbsolutePath() + " is not a readable folder"); //$NON-NLS-1$
		}
		for (File child : children) {
			if (child.isDirectory()) {
				File destChild = new File(destFolder, child.getName());
				destChild.mkdirs();
				copyContentFolderInto(child, destChild);
			} else {
				copyFile(child, new File(destFolder, child.getName()));
			}
		}
	}

	public static boolean isCSourceFile(File file) {
		return file.getName().endsWith(".c"); //$NON-NLS-1$
	}

	/**
	 * Whole content, decoded with the platform default charset.
	 */
	public static String getStringFromInputStream(InputStream inputStream) {
		try {
			return new String(inputStream.readAllBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Deletes each file of that name in the project's folder tree on disk, then refreshes the
	 * project.
	 */
	public static void removeFileInProject(IProject project, String fileName) {
		removeFileInFolder(project.getLocation().toFile(), fileName);
		try {
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	private static void removeFileInFolder(File folder, String fileName) {
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					removeFileInFolder(child, fileName);
				} else if (child.getName().equals(fileName)) {
					child.delete();
				}
			}
		}
	}
}
