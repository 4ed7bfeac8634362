package fr.ac6.ide.wise.firmware.core.script.elements;

/**
 * Script element copying a template file; it is copied as a file is.
 *
 */
public class STemplate extends SFile {

	/**
	 * Constructor
	 * @param srcPath
	 * @param destPath
	 */
	public STemplate(String srcPath, String destPath) {
		super(srcPath, destPath);
	}

	@Override
	public String toString(){
		String out = "Template : \n";
		out += "\tsource : " + getSrcPath() + "\n";
		out += "\tdest : " + getDestPath() + "\n";
		return out;
	}
}
