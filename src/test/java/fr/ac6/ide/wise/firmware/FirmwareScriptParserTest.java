/*
 * Checks the parser against the sample script, and checks that broken sub script references are
 * kept and logged. The first test checks the lists built for startups, components and a sub
 * script. The second writes a script naming a missing and a malformed sub script, captures stdout,
 * and expects both entries plus two ERROR log lines instead of an exception.
 */
package fr.ac6.ide.wise.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ac6.ide.wise.firmware.core.FirmwareScript;
import fr.ac6.ide.wise.firmware.core.script.Component;
import fr.ac6.ide.wise.firmware.core.script.Startup;
import fr.ac6.ide.wise.firmware.core.script.elements.SFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SSubScript;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FirmwareScriptParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parsesScriptAndSubScript() throws Exception {
		// Sample.parse starts the plug-in when none is running, since logging goes through
		// getDefault().
		FirmwareScript script = Sample.parse();
		Startup startup = script.getListStartups().get(0);
		assertEquals(5, startup.getListSFiles().size());
		// Index 3 is the fourth file element under the startup, in document order.
		SFile syscalls = startup.getListSFiles().get(3);
		assertEquals("builtin", syscalls.getFrom()); //$NON-NLS-1$
		assertEquals("project", syscalls.getTo()); //$NON-NLS-1$
		assertEquals("startup/cmsis", startup.getListSDirectories().get(0).getSrcPath()); //$NON-NLS-1$
		assertEquals("src/main.c", startup.getListSTemplates().get(0).getDestPath()); //$NON-NLS-1$

		ArrayList<Component> comps = script.getListComponents();
		assertEquals(3, comps.size());
		assertTrue(comps.get(0).isAuto());
		Component hal = comps.get(1);
		assertEquals("hal", hal.getName()); //$NON-NLS-1$
		assertTrue(hal.isUser());
		assertTrue(hal.getListSDirectories().get(0).isExcluded());
		assertEquals("libraries", hal.getListSRemoves().get(1).getFrom()); //$NON-NLS-1$
		SFile literal = hal.getListSFiles().get(1);
		// The second replace has no usable old string, so it reads as "".
		assertEquals("", literal.getListSRemplace().get(1).getOldStr()); //$NON-NLS-1$
		assertEquals("$1=0", literal.getListSRemplaceRegex().get(0).getReplacement()); //$NON-NLS-1$
		assertEquals("R", hal.getListSFiles().get(2).getListSRemplaceAll().get(0).getNewStr()); //$NON-NLS-1$
		assertTrue(hal.getListSFiles().get(3).toOverwrite());
		assertEquals(Arrays.asList("USE_HAL"), hal.getListSymbols()); //$NON-NLS-1$
		assertEquals("lib/libhal.a", hal.getListLibFiles().get(0).getPath()); //$NON-NLS-1$

		SSubScript sub = hal.getListSSubScripts().get(0);
		// The sub script path is resolved against the sample folder and printed in absolute form.
		assertTrue(sub.toString().startsWith("Script : " + new File(Sample.DIR, "middleware.xml").getAbsolutePath())); //$NON-NLS-1$ //$NON-NLS-2$
		// The symbols come from middleware.xml, not from the main script.
		assertEquals(Arrays.asList("USE_RTOS"), sub.getListSymbols()); //$NON-NLS-1$
	}

	@Test
	public void subScriptErrorsAreLoggedNotThrown() throws Exception {
		File scriptFile = tmp.newFile("script.xml"); //$NON-NLS-1$
		Files.writeString(scriptFile.toPath(), "<script><component name=\"a\" mode=\"auto\">" //$NON-NLS-1$
				+ "<subscript script=\"missing.xml\"/><subscript script=\"broken.xml\"/></component></script>"); //$NON-NLS-1$
		// broken.xml is cut off mid-tag so it fails to parse, while missing.xml is never created.
		Files.writeString(tmp.newFile("broken.xml").toPath(), "<script><component"); //$NON-NLS-1$ //$NON-NLS-2$
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush makes each log line reach the buffer as soon as it is printed.
		System.setOut(new PrintStream(out, true));
		FirmwareScript script;
		try {
			script = Sample.parse(scriptFile);
		} finally {
			// Restored in finally so later tests print normally even if parsing throws.
			System.setOut(stdout);
		}

		// the platform prints the plug-in's log on stdout when no log service runs
		assertEquals(2, script.getListComponents().get(0).getListSSubScripts().size());
		String log = out.toString();
		// The expected text follows logException's "title : message" format, and code=0 comes from
		// the Status constructor that takes no code.
		assertTrue(log.contains("Status ERROR: " + IFirmwareConstants.PLUGIN_ID + " code=0 Error on sub script parsing : Cannot open the sub script file")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(log.contains("Status ERROR: " + IFirmwareConstants.PLUGIN_ID + " code=0 Error on sub script parsing : Syntax error while parsing the sub script")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
