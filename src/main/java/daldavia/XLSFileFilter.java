package daldavia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Excel files (Outils > Exporter).
 */
public class XLSFileFilter extends FileFilter {
    /**
     * A name like report.xlsx does not match, since the name must end in .xls.
     */
    public boolean accept(File f) {
           // Directories are accepted for navigation. Only a .xls ending matches, in any case.
           return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
        }

	public String getDescription() {
		return "Excel(*.xls)";
	}
}
