/*
 * start is synchronized and keeps the frame it finds, so every test class in the JVM shares one
 * MainFrame and one database. The first call deletes data and log under the working directory and
 * copies the configuration and resource folders from the project root (property project.root,
 * default ../..). It then runs the SQL script through JDBCScriptTool with the url, user and
 * password of the daldavia bundle, installs a window listener across AWT, and starts
 * Application.main. The listener answers each JOptionPane with answer and each file chooser with
 * chooseFile when the window opens. patient and measure write rows straight through the table
 * managers and assert that the insert succeeded.
 */
package daldavia;

import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.mckoi.tools.JDBCScriptTool;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;

/**
 * Test helper: starts the program once per test run in the working directory, on a fresh
 * database created from the shipped script, and answers its option dialogs and file choosers.
 */
public class TestSupport {

	/** Messages of the option dialogs shown so far */
	public static final List<String> dialogs = new ArrayList<String>();

	/** The option the dialogs are answered with (0: yes / OK) */
	public static int answer = 0;

	/** The file the file choosers are given and approved with (null: they stay open) */
	public static File chooseFile;

	/** The filter the last approved file chooser offered */
	public static String filter;

	static MainFrame frame;

	public static synchronized MainFrame start() throws Exception {
		if (frame != null)
			return frame;
		Path root = new File(System.getProperty("project.root", "../..")).toPath();
		Path here = new File(".").toPath();
		for (String dir : new String[] {"data", "log"})
			if (Files.exists(here.resolve(dir)))
				try (Stream<Path> s = Files.walk(here.resolve(dir))) {
					// Reverse order deletes children before their folders, since File.delete
					// removes only empty directories.
					s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
		for (String name : new String[] {"db.conf", "conf", "help", "pub", "repports"})
			copy(root.resolve(name), here.resolve(name));
		ResourceBundle b = ResourceBundle.getBundle("daldavia");
		JDBCScriptTool.main(new String[] {"-url", b.getString("url") + "?create=true",
				"-u", b.getString("user"), "-p", b.getString("password"),
				"-in", root.resolve("src/main/resources/sql/daldavia.sql").toString(), "-out", "create.log"});
		// Installed before Application.main, so dialogs shown during startup are answered too.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				JOptionPane pane = find((JDialog) e.getSource(), JOptionPane.class);
				if (pane != null) {
					// The listener runs on the event thread while tests read on their own thread,
					// and lastDialog locks the same list.
					synchronized (dialogs) {
						dialogs.add(String.valueOf(pane.getMessage()));
					}
					// Setting the value closes a dialog built by JOptionPane and returns that
					// option to the code that showed it.
					pane.setValue(Integer.valueOf(answer));
				}
				JFileChooser chooser = find((JDialog) e.getSource(), JFileChooser.class);
				if (chooser != null && chooseFile != null) {
					filter = chooser.getFileFilter().getDescription();
					chooser.setSelectedFile(chooseFile);
					// approveSelection closes the chooser as if the user had confirmed the file.
					chooser.approveSelection();
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		Application.main(new String[0]);
		// If no MainFrame is found, frame stays null and the next call runs the whole startup
		// again.
		for (Frame f : Frame.getFrames())
			if (f instanceof MainFrame)
				frame = (MainFrame) f;
		return frame;
	}

	/** Inserts a file as PForm records it: first visit today, born 1/6/2020 */
	public static String patient(String pid, String name, String sex) throws Exception {
		Calendar today = Calendar.getInstance();
		TablePatient p = new TablePatient(null, null, null, null, null);
		p.setAttribute(TablePatient.indexST1, new Integer(today.get(Calendar.DATE)));
		// Calendar months count from 0, so 1 is added.
		p.setAttribute(TablePatient.indexST2, new Integer(today.get(Calendar.MONTH) + 1));
		p.setAttribute(TablePatient.indexST3, new Integer(today.get(Calendar.YEAR)));
		p.setAttribute(TablePatient.indexPI1, pid);
		p.setAttribute(TablePatient.indexPI2, name);
		p.setAttribute(TablePatient.indexPI3, "Zoé");
		p.setAttribute(TablePatient.indexPI4, sex);
		p.setAttribute(TablePatient.indexPT1, new Integer(1));
		p.setAttribute(TablePatient.indexPT2, new Integer(6));
		p.setAttribute(TablePatient.indexPT3, new Integer(2020));
		p.setAttribute(TablePatient.indexPI6, "nc");
		assertTrue(new TablePatientManager().insert(p));
		return pid;
	}

	/** Inserts the measure of a visit on 1/6/year, at the age of year - 2020 */
	public static void measure(String pid, int visit, int year, double weight, double height) throws Exception {
		TableAntro a = new TableAntro(null, null, null, null, null);
		a.setAttribute(TableAntro.indexST1, new Integer(1));
		a.setAttribute(TableAntro.indexST2, new Integer(6));
		a.setAttribute(TableAntro.indexST3, new Integer(year));
		a.setAttribute(TableAntro.indexPI1, pid);
		a.setAttribute(TableAntro.indexPI7, new Integer(visit));
		a.setAttribute(TableAntro.indexPI8, new Double(weight));
		a.setAttribute(TableAntro.indexPI9, new Double(height));
		// The age in whole years, e.g. 2023 gives 3.0, exact because the visit date 1/6 is the
		// birthday.
		a.setAttribute(TableAntro.indexPI10, new Double(year - 2020));
		assertTrue(new TableAntroManager().insert(a));
	}

	/** The last dialog message, or null */
	public static String lastDialog() {
		synchronized (dialogs) {
			return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
		}
	}

	/** Runs the action later on the event thread and waits for the window it shows */
	public static <T extends Window> T opened(Runnable action, Class<T> type) throws Exception {
		// invokeLater rather than invokeAndWait, since a modal window would block the wait until
		// it closed.
		SwingUtilities.invokeLater(action);
		// Polls 100 times every 100 ms, about ten seconds in all.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * Depth-first, first match in component order; c itself is not tested.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T p = find((Container) child, type);
				if (p != null)
					return p;
			}
		}
		return null;
	}

	static void copy(Path from, Path to) throws Exception {
		if (!Files.exists(from))
			return;
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				// Files.walk yields a directory before its contents, so it is created before any
				// file is copied into it.
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(t);
				else
					Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
