/*
 * Fixed English titles and messages for errors met while parsing sub scripts and while copying
 * files, directories and sub scripts out of a firmware package, grouped per stage as one title
 * followed by its messages.
 */
package fr.ac6.ide.wise.firmware;

public interface IFirmwareErrorMessages {

	// script parsing
	public static final String ERROR_PARSE_SCRIPT_TITLE = "Error on sub script parsing"; //$NON-NLS-1$
	/**
	 * Three messages share the parse title above: failure to open the file, a syntax error, and a
	 * general parse failure.
	 */
	public static final String ERROR_OPEN_SCRIPT_MESSAGE = "Cannot open the sub script file"; //$NON-NLS-1$
	public static final String ERROR_SYNTAX_SCRIPT_MESSAGE = "Syntax error while parsing the sub script"; //$NON-NLS-1$
	public static final String ERROR_PARSE_SCRIPT_MESSAGE = "Cannot parse a sub script"; //$NON-NLS-1$
	
	// file processing
	public static final String ERROR_PROCESS_FILE_TITLE = "Error while copying file from firmware"; //$NON-NLS-1$
	/**
	 * A missing source and a source that cannot be opened get separate messages under the file
	 * title; the directory group below adds a third message for a failed copy.
	 */
	public static final String ERROR_PROCESS_FILE_NOTFOUND_MESSAGE = "Cannot find the source file in the firmware"; //$NON-NLS-1$
	public static final String ERROR_PROCESS_FILE_OPEN_MESSAGE = "Cannot open the source file in the firmware"; //$NON-NLS-1$
	
	// directory processing
	public static final String ERROR_PROCESS_DIRECTORY_TITLE = "Error while copying directory from firmware"; //$NON-NLS-1$
	public static final String ERROR_PROCESS_DIRECTORY_NOTFOUND_MESSAGE = "Cannot find the source folder in the firmware"; //$NON-NLS-1$
	public static final String ERROR_PROCESS_DIRECTORY_OPEN_MESSAGE = "Cannot open the source folder in the firmware"; //$NON-NLS-1$
	public static final String ERROR_PROCESS_DIRECTORY_COPY_MESSAGE = "The source folder copy has failed"; //$NON-NLS-1$
	
	// sub script processing
	public static final String ERROR_PROCESS_SCRIPT_TITLE = "Error on sub script processing"; //$NON-NLS-1$
	/**
	 * The sub script processing group pairs its title with this single message about a missing
	 * destination.
	 */
	public static final String ERROR_PROCESS_SCRIPT_MESSAGE = "Cannot find the sub script destination"; //$NON-NLS-1$
}
