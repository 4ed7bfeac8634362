/*
 * Does the host's part, as the project wizard of the IDE would: starts the plug-in through the
 * stand-in bundle, populates a stand-in project from a firmware tree, then prints the script and
 * the build settings of the chosen components.
 * Arguments: exe|bare|lib <script.xml> <firmware folder> <project folder> [components] [additional locations]
 */
package host;

import fr.ac6.ide.wise.firmware.FirmwarePlugin;
import fr.ac6.ide.wise.firmware.core.FirmwareScript;
import fr.ac6.ide.wise.firmware.parser.FirmwareScriptParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;

public class Main {

	public static void main(String[] args) throws Exception {
		new FirmwarePlugin().start(StubBundle.context(new File(".").getAbsoluteFile())); //$NON-NLS-1$
		FirmwareScript script = FirmwareScriptParser.parseFirmwareScript(new File(args[1]));
		File projectFolder = new File(args[3]);
		projectFolder.mkdirs();
		IProject project = StubWorkspace.openProject(projectFolder);
		ArrayList<String> components = new ArrayList<String>(Arrays.asList(args.length > 4 ? args[4].split(",") : new String[0])); //$NON-NLS-1$
		String[] additionnalLoc = args.length > 5 ? args[5].split(",") : null; //$NON-NLS-1$
		switch (args[0]) {
		case "exe": //$NON-NLS-1$
			script.populateExeProject(args[2], additionnalLoc, components, project);
			break;
		case "bare": //$NON-NLS-1$
			script.populateBareProject(args[2], additionnalLoc, project);
			break;
		case "lib": //$NON-NLS-1$
			script.populateLibProject(args[2], additionnalLoc, components, project);
			break;
		default:
			throw new IllegalArgumentException("exe, bare or lib: " + args[0]); //$NON-NLS-1$
		}
		System.out.println(script);
		System.out.println("Linker script : " + script.getLinkerScript()); //$NON-NLS-1$
		System.out.println("Symbols : " + script.getSymbols(components)); //$NON-NLS-1$
		System.out.println("Includes : " + script.getIncludes(components)); //$NON-NLS-1$
		System.out.println("Include dirs : " + script.getIncludeDirs(components)); //$NON-NLS-1$
		System.out.println("Libs : " + script.getLibs(components)); //$NON-NLS-1$
		System.out.println("Lib dirs : " + script.getLibDirs(components)); //$NON-NLS-1$
		System.out.println("Excluded : " + script.getExcluded(project, components)); //$NON-NLS-1$
	}
}
