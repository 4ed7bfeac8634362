package fr.ac6.ide.wise.firmware;

import fr.ac6.ide.wise.firmware.core.FirmwareScript;
import fr.ac6.ide.wise.firmware.parser.FirmwareScriptParser;

import java.io.File;
import java.nio.file.Files;

import host.StubBundle;

/**
 * The sample firmware tree and script, read with the plug-in started as the host starts it.
 */
public class Sample {

	public static final File DIR = new File("src/test/resources/sample"); //$NON-NLS-1$
	public static final String FIRMWARE = new File(DIR, "firmware").getPath(); //$NON-NLS-1$

	public static FirmwareScript parse(File script) throws Exception {
		if (FirmwarePlugin.getDefault() == null) {
			new FirmwarePlugin().start(StubBundle.context(new File(".").getAbsoluteFile())); //$NON-NLS-1$
		}
		return FirmwareScriptParser.parseFirmwareScript(script);
	}

	public static FirmwareScript parse() throws Exception {
		return parse(new File(DIR, "script.xml")); //$NON-NLS-1$
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath())).trim();
	}
}
