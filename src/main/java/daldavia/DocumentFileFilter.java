package daldavia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for HTML documents (the report's "Enregistrer sous").
 */
public class DocumentFileFilter extends FileFilter {
    /**
     * Directories are accepted so the chooser can still navigate. Both .html and .htm match.
     */
    public boolean accept(File f) {
           // The name is lowercased first, so .HTML and .Htm files also match.
           String name = f.getName().toLowerCase();
           return f.isDirectory() || name.endsWith(".html") || name.endsWith(".htm");
	}

    // description for the extensions
    public String getDescription() {
           // This text appears in the chooser's filter list, although .htm files are accepted too.
           return "HTML(*.html)";
        }
    }
