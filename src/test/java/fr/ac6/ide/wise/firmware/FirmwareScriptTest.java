package fr.ac6.ide.wise.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ac6.ide.wise.firmware.core.FirmwareScript;
import fr.ac6.ide.wise.firmware.core.script.Startup;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.StubWorkspace;

public class FirmwareScriptTest {

	private static final ArrayList<String> HAL = new ArrayList<String>(Arrays.asList("hal")); //$NON-NLS-1$

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FirmwareScript script;
	private File folder;
	private IProject project;

	@Before
	public void setUp() throws Exception {
		script = Sample.parse();
		folder = tmp.newFolder("proj"); //$NON-NLS-1$
		project = StubWorkspace.openProject(folder);
	}

	private boolean has(String path) {
		return new File(folder, path).exists();
	}

	@Test
	public void populatesExeProject() throws Exception {
		script.populateExeProject(Sample.FIRMWARE, null, HAL, project);

		// startup: only entries to "project", the builtin syscalls.c in place of sysmem.c
		assertTrue(has("startup/startup_dev.s")); //$NON-NLS-1$
		assertTrue(has("LinkerScript.ld")); //$NON-NLS-1$
		assertFalse(has("readme.txt")); //$NON-NLS-1$
		assertEquals(Sample.read(new File("resources/builtin/syscalls.c")), Sample.read(new File(folder, "src/syscalls.c"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(has("src/sysmem.c")); //$NON-NLS-1$
		assertTrue(has("cmsis/include/core.h")); //$NON-NLS-1$
		assertTrue(has("src/main.c")); //$NON-NLS-1$
		// components: auto and named ones only
		assertTrue(has("inc/core_conf.h")); //$NON-NLS-1$
		assertFalse(has("cfg/usb.cfg")); //$NON-NLS-1$
		// sub script: its directory, removal and file, under its destination
		assertTrue(has("Middlewares/extra/keep.h")); //$NON-NLS-1$
		assertFalse(has("Middlewares/extra/drop.h")); //$NON-NLS-1$
		assertTrue(has("Middlewares/src/rtos.c")); //$NON-NLS-1$
		// directory, then removes from "project" only
		assertTrue(has("hal/hal.h")); //$NON-NLS-1$
		assertFalse(has("hal/hal_extra.h")); //$NON-NLS-1$
		assertTrue(has("hal/hal_lib.h")); //$NON-NLS-1$
		assertTrue(has("src/hal_it.c")); //$NON-NLS-1$
		assertTrue(has("inc/board_keep.h")); //$NON-NLS-1$
		// a literal "a.b", an empty old string that changes nothing, a group reference
		assertEquals("L axb KEY=0", Sample.read(new File(folder, "inc/literal.txt"))); //$NON-NLS-1$ //$NON-NLS-2$
		// "a.b" as a regex
		assertEquals("R R KEY=1", Sample.read(new File(folder, "inc/regex.txt"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void populatesBareProjectWithAutoComponentsOnly() throws Exception {
		script.populateBareProject(Sample.FIRMWARE, null, project);

		assertTrue(has("src/syscalls.c")); //$NON-NLS-1$
		assertTrue(has("src/sysmem.c")); //$NON-NLS-1$
		assertTrue(has("inc/core_conf.h")); //$NON-NLS-1$
		assertFalse(has("hal")); //$NON-NLS-1$
	}

	@Test
	public void populatesLibProjectWithoutStartupAndWithLibraryRemoves() throws Exception {
		script.populateLibProject(Sample.FIRMWARE, null, HAL, project);

		assertFalse(has("LinkerScript.ld")); //$NON-NLS-1$
		assertFalse(has("src/syscalls.c")); //$NON-NLS-1$
		assertTrue(has("hal/hal_extra.h")); //$NON-NLS-1$
		assertFalse(has("hal/hal_lib.h")); //$NON-NLS-1$
	}

	@Test
	public void overwritesAnExistingDestinationOnlyWhenAsked() throws Exception {
		new File(folder, "inc").mkdirs(); //$NON-NLS-1$
		Files.writeString(new File(folder, "inc/board.h").toPath(), "old"); //$NON-NLS-1$ //$NON-NLS-2$
		Files.writeString(new File(folder, "inc/board_keep.h").toPath(), "old"); //$NON-NLS-1$ //$NON-NLS-2$

		script.populateExeProject(Sample.FIRMWARE, null, HAL, project);

		assertEquals("/* board */", Sample.read(new File(folder, "inc/board.h"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("old", Sample.read(new File(folder, "inc/board_keep.h"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void looksUpAdditionalLocationsBeforeTheBuiltinOne() throws Exception {
		String additional = new File(Sample.DIR, "additional").getPath(); //$NON-NLS-1$

		script.populateExeProject(Sample.FIRMWARE, new String[] { additional }, new ArrayList<String>(Arrays.asList("usb")), project); //$NON-NLS-1$

		assertEquals("/* additional syscalls */", Sample.read(new File(folder, "src/syscalls.c"))); //$NON-NLS-1$ //$NON-NLS-2$
		// a renamed non-C file from the builtin locations
		assertEquals("board", Sample.read(new File(folder, "cfg/usb.cfg"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void skipsSourcesFoundNowhere() throws Exception {
		script.populateExeProject(new File(tmp.getRoot(), "none").getPath(), null, HAL, project); //$NON-NLS-1$
		assertTrue(has("src/syscalls.c")); //$NON-NLS-1$

		File scriptFile = tmp.newFile("nowhere.xml"); //$NON-NLS-1$
		Files.writeString(scriptFile.toPath(), "<script><component name=\"a\" mode=\"auto\"><directory src=\"nowhere\" dest=\"gone\" from=\"builtin\"/>" //$NON-NLS-1$
				+ "<file src=\"nowhere.h\" dest=\"lost/nowhere.h\" from=\"builtin\"/></component></script>"); //$NON-NLS-1$
		Sample.parse(scriptFile).populateBareProject(Sample.FIRMWARE, null, project);
		assertFalse(has("gone")); //$NON-NLS-1$
		assertFalse(has("lost")); //$NON-NLS-1$
	}

	@Test
	public void copiesIntoAPlainFolder() throws Exception {
		Startup startup = script.getListStartups().get(0);

		startup.getListSFiles().get(1).processCopy(new File(Sample.FIRMWARE), folder.getPath());
		startup.getListSDirectories().get(0).processCopy(new File(Sample.FIRMWARE), folder.getPath());

		assertTrue(has("LinkerScript.ld")); //$NON-NLS-1$
		assertTrue(has("cmsis/include/core.h")); //$NON-NLS-1$
	}

	@Test
	public void answersBuildSettings() throws Exception {
		assertEquals("LinkerScript.ld", script.getLinkerScript()); //$NON-NLS-1$
		ArrayList<String> symbols = script.getSymbols(HAL);
		assertEquals(Arrays.asList("USE_CORE", "USE_HAL", "USE_RTOS"), symbols); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(symbols, script.getSymbols(HAL));
		assertEquals(Arrays.asList("${ProjDirPath}/inc/board.h"), script.getIncludes(HAL)); //$NON-NLS-1$
		assertEquals(Arrays.asList("${ProjDirPath}/cmsis", "${ProjDirPath}/inc"), script.getIncludeDirs(HAL)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(Arrays.asList("m", "${ProjDirPath}/lib/libhal.a"), script.getLibs(HAL)); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(Arrays.asList("${ProjDirPath}/lib"), script.getLibDirs(HAL)); //$NON-NLS-1$
	}

	@Test
	public void answersExcludedPaths() throws Exception {
		assertEquals("[/proj/hal, /proj/src/hal_it.c, /proj/Middlewares/src/rtos.c]", //$NON-NLS-1$
				script.getExcluded(project, HAL).get(project).toString());
	}
}
