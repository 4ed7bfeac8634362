/*
 * Stand-in for the Eclipse workspace (not the real one): IProject, IFolder and IFile handles over
 * a folder on disk, answering only the members that the plug-in calls.
 */
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Status;

public class StubWorkspace {

	/**
	 * Opens the folder as a project named after it.
	 */
	public static IProject openProject(File folder) {
		return (IProject) handle(IProject.class, folder.getAbsoluteFile(), IPath.ROOT.append(folder.getName()));
	}

	private static Object handle(Class<?> type, File file, IPath fullPath) {
		return Proxy.newProxyInstance(StubWorkspace.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answer(type, file, fullPath, method, args));
	}

	private static Object answer(Class<?> type, File file, IPath fullPath, Method method, Object[] args) throws CoreException {
		String types = Arrays.stream(method.getParameterTypes()).map(Class::getSimpleName).collect(Collectors.joining(",")); //$NON-NLS-1$
		switch (method.getName() + '(' + types + ')') {
		case "exists()": //$NON-NLS-1$
			return file.exists();
		case "getLocation()": //$NON-NLS-1$
			return IPath.fromOSString(file.getPath());
		case "getFullPath()": //$NON-NLS-1$
			return fullPath;
		case "getFolder(String)": //$NON-NLS-1$
			return handle(IFolder.class, new File(file, (String) args[0]), fullPath.append((String) args[0]));
		case "getFile(String)": //$NON-NLS-1$
			return handle(IFile.class, new File(file, (String) args[0]), fullPath.append((String) args[0]));
		case "refreshLocal(int,IProgressMonitor)": //$NON-NLS-1$
			return null; // the stand-in reads the disk
		case "create(InputStream,boolean,IProgressMonitor)": //$NON-NLS-1$
			try {
				Files.copy((InputStream) args[0], file.toPath());
			} catch (IOException e) {
				throw new CoreException(Status.error(file.getPath(), e));
			}
			return null;
		case "delete(boolean,IProgressMonitor)": //$NON-NLS-1$
			file.delete();
			return null;
		case "equals(Object)": //$NON-NLS-1$
			return args[0] != null && Proxy.isProxyClass(args[0].getClass()) && args[0].toString().equals(type.getSimpleName() + ' ' + fullPath);
		case "hashCode()": //$NON-NLS-1$
			return fullPath.hashCode();
		case "toString()": //$NON-NLS-1$
			return type.getSimpleName() + ' ' + fullPath;
		default:
			throw new UnsupportedOperationException("Not in the stand-in workspace: " + method); //$NON-NLS-1$
		}
	}
}
