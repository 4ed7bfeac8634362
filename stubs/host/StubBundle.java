/*
 * Stand-in for the OSGi framework that starts the plug-in (not a real one): a BundleContext whose
 * bundle finds its entries under the plug-in's root folder.
 */
package host;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class StubBundle {

	public static BundleContext context(File root) {
		Bundle bundle = (Bundle) Proxy.newProxyInstance(StubBundle.class.getClassLoader(), new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getEntry": //$NON-NLS-1$
				File entry = new File(root, (String) args[0]);
				// an unencoded file URL, as the platform's FileLocator gives
				return entry.exists() ? new URL("file", null, entry.getAbsolutePath()) : null; //$NON-NLS-1$
			case "getSymbolicName": //$NON-NLS-1$
				return "fr.ac6.ide.wise.firmware"; //$NON-NLS-1$
			default:
				throw new UnsupportedOperationException("Not in the stand-in bundle: " + method); //$NON-NLS-1$
			}
		});
		return (BundleContext) Proxy.newProxyInstance(StubBundle.class.getClassLoader(), new Class<?>[] { BundleContext.class }, (proxy, method, args) -> {
			if (method.getName().equals("getBundle") && method.getParameterCount() == 0) { //$NON-NLS-1$
				return bundle;
			}
			throw new UnsupportedOperationException("Not in the stand-in bundle context: " + method); //$NON-NLS-1$
		});
	}
}
