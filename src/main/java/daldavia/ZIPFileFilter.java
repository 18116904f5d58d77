package daldavia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for zip archives (Outils > Sauvegarde).
 */
public class ZIPFileFilter extends FileFilter {
    /**
     * A name like backup.zip.tmp does not match, since the name must end in .zip.
     */
    public boolean accept(File f) {
           // Directories are accepted for navigation. Only a .zip ending matches, in any case.
           return f.isDirectory() || f.getName().toLowerCase().endsWith(".zip");
        }

	public String getDescription() {
		return "ZIP(*.zip)";
	}
}
