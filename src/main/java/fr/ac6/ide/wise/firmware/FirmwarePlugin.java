/*
 * Publishes the running bundle's instance in a static field from start until stop, so the static
 * helpers can reach the bundle and its log. Both helpers call getDefault(), so start must have run
 * first.
 */
package fr.ac6.ide.wise.firmware;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator, keeping the shared instance while the bundle runs.
 */
public class FirmwarePlugin extends Plugin {

	private static FirmwarePlugin plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so a start that throws leaves no instance published.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static FirmwarePlugin getDefault() {
		return plugin;
	}

	/**
	 * Absolute path of the bundle's resources/builtin folder, or null when it cannot be resolved.
	 */
	public static String getBuiltinResourcesLocation() {
		URL entry = getDefault().getBundle().getEntry(IFirmwareConstants.RESOURCES_DIRECTORY + '/' + IFirmwareConstants.BUILTIN_DIRECTORY);
		try {
			// toFileURL gives a file URL on disk; its path is turned into an absolute OS path.
			return new File(FileLocator.toFileURL(entry).getPath()).getAbsolutePath();
		} catch (IOException e) {
			logException(e, "Error while locating builtin resources", entry.toString()); //$NON-NLS-1$
			return null;
		}
	}

	public static void logException(Throwable e, String title, String message) {
		// Logs at ERROR under the plug-in id, with the message formed as "title : message" and the
		// throwable attached.
		getDefault().getLog().log(new Status(IStatus.ERROR, IFirmwareConstants.PLUGIN_ID, title + " : " + message, e)); //$NON-NLS-1$
	}
}
