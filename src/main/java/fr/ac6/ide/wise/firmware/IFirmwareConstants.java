/*
 * Shared string constants for the firmware plugin: its identifier, a dotted prefix built from it,
 * and resource directory names.
 */
package fr.ac6.ide.wise.firmware;

public interface IFirmwareConstants {
	
	public static final String PLUGIN_ID = "fr.ac6.ide.wise.firmware"; //$NON-NLS-1$
	public static final String PREFIX = PLUGIN_ID + '.';
	
	public static final String RESOURCES_DIRECTORY = "resources"; //$NON-NLS-1$
	public static final String FIRMWARE_SCRIPTS_DIRECTORY = "dk_mapping"; //$NON-NLS-1$
	/**
	 * The from value that FirmwareScript and SubScript match to copy an element from the built-in
	 * locations instead of the firmware folder.
	 */
	public static final String BUILTIN_DIRECTORY = "builtin"; //$NON-NLS-1$

}
