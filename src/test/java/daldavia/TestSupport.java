package daldavia;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.mckoi.tools.JDBCScriptTool;

/**
 * Test helper: starts the program once per test run in the working directory, on a fresh
 * database created from the shipped script, and answers its option dialogs.
 */
public class TestSupport {

	/** Messages of the option dialogs shown so far */
	public static final List<String> dialogs = new ArrayList<String>();

	/** The option the dialogs are answered with (0: yes / OK) */
	public static int answer = 0;

	static MainFrame frame;

	public static synchronized MainFrame start() throws Exception {
		if (frame != null)
			return frame;
		Path root = new File(System.getProperty("project.root", "../..")).toPath();
		Path here = new File(".").toPath();
		for (String dir : new String[] {"data", "log"})
			if (Files.exists(here.resolve(dir)))
				try (Stream<Path> s = Files.walk(here.resolve(dir))) {
					s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
		for (String name : new String[] {"db.conf", "conf", "help", "pub", "repports"})
			copy(root.resolve(name), here.resolve(name));
		ResourceBundle b = ResourceBundle.getBundle("daldavia");
		JDBCScriptTool.main(new String[] {"-url", b.getString("url") + "?create=true",
				"-u", b.getString("user"), "-p", b.getString("password"),
				"-in", root.resolve("src/main/resources/sql/daldavia.sql").toString(), "-out", "create.log"});
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				JOptionPane pane = find((JDialog) e.getSource());
				if (pane != null) {
					synchronized (dialogs) {
						dialogs.add(String.valueOf(pane.getMessage()));
					}
					pane.setValue(Integer.valueOf(answer));
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		Application.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f instanceof MainFrame)
				frame = (MainFrame) f;
		return frame;
	}

	/** The last dialog message, or null */
	public static String lastDialog() {
		synchronized (dialogs) {
			return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
		}
	}

	static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane)
				return (JOptionPane) child;
			if (child instanceof Container) {
				JOptionPane p = find((Container) child);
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
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(t);
				else
					Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
