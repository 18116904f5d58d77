package daldavia.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Copies the local database (db.conf and the folders it names) into a zip file.
 * The path given to the constructor is used by the next copy(); with no path, the
 * copy goes to backup/ in the working directory (automatic copy on exit).
 */
public class CopyManager {

	/**
	 * Zip file of the next copy, or null for the automatic copy under backup/
	 */
	private static String zipPath = null;

	/**
	 * Constructeur
	 * @param zipPath : chemin du fichier zip à écrire
	 */
	public CopyManager(String zipPath) {
		super();
		// The constructor only sets the static path. copy() is static and uses it once.
		CopyManager.zipPath = zipPath;
	}

	/**
	 * Writes the zip: db.conf, then every file of the folders named by its
	 * database_path and log_path keys, with paths relative to the working directory.
	 * The chosen path serves once; the next copy goes to backup/ again.
	 * @return true when the zip is written, false on failure
	 */
	public static boolean copy() {
		boolean copied = false;
		String userDir = System.getProperty("user.dir");
		String path = zipPath;
		// The path is cleared before any work, so the copy after a failed one still goes to
		// backup/.
		zipPath = null;
		try {
			if (path == null) {
				File backup = new File(userDir, "backup");
				backup.mkdirs();
				// The name has one-second resolution. Two automatic copies in the same second
				// write the same file.
				String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				path = new File(backup, "db_" + date + ".zip").getAbsolutePath();
			}
			File conf = new File(userDir, "db.conf");
			Properties dbconf = new Properties();
			// db.conf is read before the zip is opened. If it is missing or unreadable, copy()
			// fails without creating the zip file.
			FileInputStream in = new FileInputStream(conf);
			dbconf.load(in);
			in.close();

			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path));
			addFile(out, conf, "db.conf");
			String[] keys = {"database_path", "log_path"};
			for (int i = 0; i < keys.length; i++) {
				String folder = dbconf.getProperty(keys[i]);
				if (folder != null) {
					// Folders are resolved under the working directory. Entry names are
					// normalized, so "./data" becomes entries "data/...".
					addFolder(out, new File(userDir, folder), new File(folder).toPath().normalize().toString());
				}
			}
			out.close();
			copied = true;
		} catch (Exception e) {
			// Any failure is printed and reported as false. Callers never see the exception.
			e.printStackTrace();
		}
		return copied;
	}

	/**
	 * Adds every file under dir, its entries named name/...
	 */
	private static void addFolder(ZipOutputStream out, File dir, String name) throws IOException {
		File[] files = dir.listFiles();
		// A missing folder, or one that is not a directory, adds nothing and raises no error.
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			String entry = name + "/" + files[i].getName();
			if (files[i].isDirectory()) addFolder(out, files[i], entry);
			else addFile(out, files[i], entry);
		}
	}

	private static void addFile(ZipOutputStream out, File f, String name) throws IOException {
		out.putNextEntry(new ZipEntry(name));
		FileInputStream in = new FileInputStream(f);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
		in.close();
		out.closeEntry();
	}
}
