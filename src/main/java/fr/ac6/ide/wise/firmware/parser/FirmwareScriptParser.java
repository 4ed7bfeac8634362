/*
 * Turns a firmware script's XML into model objects. parseFirmwareScript reads the root's startup
 * and component children, and parseSubScript reads only components. Both go through parseRoot,
 * then parseComponents and parseCopies, which fill the model's own lists in place. Every lookup
 * uses getChildren, so only direct children count and each kind keeps document order. A missing
 * attribute comes back from the DOM as "", so strings default to empty and boolean flags to false.
 * XML and I/O errors propagate to the caller unchanged.
 */
package fr.ac6.ide.wise.firmware.parser;

import fr.ac6.ide.wise.firmware.core.FirmwareScript;
import fr.ac6.ide.wise.firmware.core.SubScript;
import fr.ac6.ide.wise.firmware.core.script.Component;
import fr.ac6.ide.wise.firmware.core.script.Startup;
import fr.ac6.ide.wise.firmware.core.script.elements.AbstractSFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SDirectory;
import fr.ac6.ide.wise.firmware.core.script.elements.SFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SIncDir;
import fr.ac6.ide.wise.firmware.core.script.elements.SIncFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SLibDir;
import fr.ac6.ide.wise.firmware.core.script.elements.SLibFile;
import fr.ac6.ide.wise.firmware.core.script.elements.SRemove;
import fr.ac6.ide.wise.firmware.core.script.elements.SReplace;
import fr.ac6.ide.wise.firmware.core.script.elements.SReplaceAll;
import fr.ac6.ide.wise.firmware.core.script.elements.SReplaceRegex;
import fr.ac6.ide.wise.firmware.core.script.elements.SSubScript;
import fr.ac6.ide.wise.firmware.core.script.elements.STemplate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads firmware mapping scripts and sub scripts. A missing attribute reads as "".
 */
public class FirmwareScriptParser {

	/**
	 * Startups come first, then components. Each startup only gets file, directory and template
	 * copies, with no name or mode.
	 */
	public static FirmwareScript parseFirmwareScript(File file) throws ParserConfigurationException, SAXException, IOException {
		Element root = parseRoot(file);
		FirmwareScript script = new FirmwareScript(file);
		for (Element startupElt : getChildren(root, "startup")) { //$NON-NLS-1$
			Startup startup = new Startup();
			parseCopies(startupElt, startup.getListSFiles(), startup.getListSDirectories(), startup.getListSTemplates());
			script.getListStartups().add(startup);
		}
		// The script's own file is passed down so sub script paths resolve against its folder.
		script.getListComponents().addAll(parseComponents(root, file));
		return script;
	}

	public static SubScript parseSubScript(File file) throws ParserConfigurationException, SAXException, IOException {
		SubScript subScript = new SubScript(file);
		// Same component handling as a full script, with any startup elements ignored.
		subScript.getListComponents().addAll(parseComponents(parseRoot(file), file));
		return subScript;
	}

	// private
	private static Element parseRoot(File file) throws ParserConfigurationException, SAXException, IOException {
		// Uses a new factory with default settings on each call and returns the root element
		// without checking its name, so any root tag is accepted.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	/**
	 * A sub script's script attribute is relative to the folder of the script that names it.
	 */
	private static ArrayList<Component> parseComponents(Element root, File file) {
		ArrayList<Component> listComponents = new ArrayList<Component>();
		for (Element compElt : getChildren(root, "component")) { //$NON-NLS-1$
			Component component = new Component();
			component.setName(compElt.getAttribute("name")); //$NON-NLS-1$
			component.setMode(compElt.getAttribute("mode")); //$NON-NLS-1$
			parseCopies(compElt, component.getListSFiles(), component.getListSDirectories(), component.getListSTemplates());
			for (Element elt : getChildren(compElt, "subscript")) { //$NON-NLS-1$
				// Example: script sample/script.xml with script="middleware.xml" gives
				// sample/middleware.xml. A file with no parent folder leaves the name relative to
				// the working directory.
				File scriptFile = new File(file.getParentFile(), elt.getAttribute("script")); //$NON-NLS-1$
				// Only the resolved file and the src, dest, from and to attributes are recorded
				// here; the named file is not read by this method.
				SSubScript subScript = new SSubScript(scriptFile, elt.getAttribute("src"), elt.getAttribute("dest")); //$NON-NLS-1$ //$NON-NLS-2$
				subScript.setFrom(elt.getAttribute("from")); //$NON-NLS-1$
				subScript.setTo(elt.getAttribute("to")); //$NON-NLS-1$
				component.getListSSubScripts().add(subScript);
			}
			for (Element elt : getChildren(compElt, "remove")) { //$NON-NLS-1$
				// A remove without from gets "" as its from value.
				component.getListSRemoves().add(new SRemove(elt.getAttribute("path"), elt.getAttribute("from"))); //$NON-NLS-1$ //$NON-NLS-2$
			}
			for (Element elt : getChildren(compElt, "symbol")) { //$NON-NLS-1$
				// Symbols are kept as plain strings in document order, and duplicates are kept.
				component.getListSymbols().add(elt.getAttribute("value")); //$NON-NLS-1$
			}
			for (Element elt : getChildren(compElt, "incfile")) { //$NON-NLS-1$
				component.getListIncFiles().add(new SIncFile(elt.getAttribute("path"))); //$NON-NLS-1$
			}
			for (Element elt : getChildren(compElt, "incdir")) { //$NON-NLS-1$
				component.getListIncDirs().add(new SIncDir(elt.getAttribute("path"))); //$NON-NLS-1$
			}
			for (Element elt : getChildren(compElt, "libfile")) { //$NON-NLS-1$
				component.getListLibFiles().add(new SLibFile(elt.getAttribute("path"))); //$NON-NLS-1$
			}
			for (Element elt : getChildren(compElt, "libdir")) { //$NON-NLS-1$
				component.getListLibDirs().add(new SLibDir(elt.getAttribute("path"))); //$NON-NLS-1$
			}
			listComponents.add(component);
		}
		return listComponents;
	}

	/**
	 * File, directory and template entries, shared by startups and components.
	 */
	private static void parseCopies(Element parent, ArrayList<SFile> listSFiles, ArrayList<SDirectory> listSDirectories, ArrayList<STemplate> listSTemplates) {
		// Each kind goes to its own list, so the relative order of files, directories and
		// templates in the XML is not kept.
		for (Element elt : getChildren(parent, "file")) { //$NON-NLS-1$
			SFile file = new SFile(elt.getAttribute("src"), elt.getAttribute("dest")); //$NON-NLS-1$ //$NON-NLS-2$
			parseFileEntry(elt, file);
			listSFiles.add(file);
		}
		for (Element elt : getChildren(parent, "directory")) { //$NON-NLS-1$
			SDirectory dir = new SDirectory(elt.getAttribute("src"), elt.getAttribute("dest")); //$NON-NLS-1$ //$NON-NLS-2$
			// Directories take only the copy attributes; any replace children under a directory
			// are ignored.
			parseCopyAttributes(elt, dir);
			listSDirectories.add(dir);
		}
		for (Element elt : getChildren(parent, "template")) { //$NON-NLS-1$
			STemplate template = new STemplate(elt.getAttribute("src"), elt.getAttribute("dest")); //$NON-NLS-1$ //$NON-NLS-2$
			// A template is an SFile, so it takes the same replacements as a file.
			parseFileEntry(elt, template);
			listSTemplates.add(template);
		}
	}

	private static void parseFileEntry(Element elt, SFile file) {
		parseCopyAttributes(elt, file);
		for (Element rep : getChildren(elt, "replace")) { //$NON-NLS-1$
			file.getListSRemplace().add(new SReplace(rep.getAttribute("old"), rep.getAttribute("new"))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (Element rep : getChildren(elt, "replaceAll")) { //$NON-NLS-1$
			file.getListSRemplaceAll().add(new SReplaceAll(rep.getAttribute("old"), rep.getAttribute("new"))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (Element rep : getChildren(elt, "replaceRegex")) { //$NON-NLS-1$
			// Regex rules read the regex and replacement attributes instead of old and new.
			file.getListSRemplaceRegex().add(new SReplaceRegex(rep.getAttribute("regex"), rep.getAttribute("replacement"))); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static void parseCopyAttributes(Element elt, AbstractSFile file) {
		file.setFrom(elt.getAttribute("from")); //$NON-NLS-1$
		file.setTo(elt.getAttribute("to")); //$NON-NLS-1$
		// Boolean.parseBoolean is true only for "true" in any case, so "yes", "1" or a missing
		// attribute all give false.
		file.setExcluded(Boolean.parseBoolean(elt.getAttribute("exclude"))); //$NON-NLS-1$
		file.setOverwrite(Boolean.parseBoolean(elt.getAttribute("overwrite"))); //$NON-NLS-1$
	}

	/**
	 * Direct child elements with that name, in document order.
	 */
	private static ArrayList<Element> getChildren(Element parent, String name) {
		ArrayList<Element> listChildren = new ArrayList<Element>();
		// Walks the sibling chain instead of getElementsByTagName, which would also return nested
		// descendants with the same name.
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Text, comment and other non-element nodes are skipped. The name match is exact and
			// case-sensitive.
			if (node instanceof Element && node.getNodeName().equals(name)) {
				listChildren.add((Element) node);
			}
		}
		return listChildren;
	}
}
