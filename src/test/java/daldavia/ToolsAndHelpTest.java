/*
 * Drives the chart, export, report and help menus of one MainFrame and checks what they write to a
 * temporary folder or show on screen. Save dialogs are answered through TestSupport.chooseFile,
 * which saveAs sets only for one handler run on the event thread. TestSupport.filter and
 * TestSupport.lastDialog are then read back to see which filter was chosen and which message
 * appeared. A window listener added once in setUp records the filters each newly opened file
 * chooser offers, so a test can check the alternatives as well as the choice. Ids and names carry
 * a per-run tag so they are unlikely to repeat between runs.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import javax.swing.tree.TreeNode;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import daldavia.help.JBrowser;

/**
 * Saving charts (PFile, PrintGraph), Outils > Exporter, saving the report, the help window,
 * A propos / Partenaires, Infos système, Documents > Références and a PDF item.
 */
public class ToolsAndHelpTest {

	static MainFrame frame;
	static File dir;
	/**
	 * Current milliseconds modulo 1,000,000, so 1700000123456 gives "123456"; it is appended to
	 * ids and names to keep one run's records apart from another's.
	 */
	static String tag = Long.toString(System.currentTimeMillis() % 1000000);
	static final List<String> offered = new ArrayList<String>(); // filters of the last file chooser

	@BeforeClass
	public static void setUp() throws Exception {
		frame = TestSupport.start();
		dir = Files.createTempDirectory("t2").toFile();
		// Sees every window event in the application, but only a WINDOW_OPENED from a JDialog that
		// contains a JFileChooser changes offered; other dialogs leave it as it was.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			JFileChooser c = e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
					? TestSupport.find((JDialog) e.getSource(), JFileChooser.class) : null;
			if (c != null) {
				// Cleared first so the list holds only the chooser just opened, not the union of
				// earlier ones.
				offered.clear();
				for (FileFilter f : c.getChoosableFileFilters())
					offered.add(f.getDescription());
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	static void onEdt(Runnable r) throws Exception {
		// Blocks until the runnable finishes, so assertions after it see the state it left; it
		// must not be called from the event thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs the handler on the event thread with its file chooser approved with the file */
	static void saveAs(File f, Runnable handler) throws Exception {
		TestSupport.chooseFile = f;
		try {
			onEdt(handler);
		} finally {
			// Cleared in finally so a handler that throws does not leave a preset file to answer a
			// later test's chooser.
			TestSupport.chooseFile = null;
		}
	}

	/** A boy's file with measures at 1 and 2 years, open on its weight chart tab */
	static PFile boyOnWeightChart(String pid) throws Exception {
		TestSupport.patient(pid, "Outil" + tag, "H");
		TestSupport.measure(pid, 1, 2021, 10.2, 75.0);
		TestSupport.measure(pid, 2, 2022, 12.6, 86.0);
		// A one-element array lets the lambda hand the PFile back, since a lambda cannot assign a
		// local variable.
		PFile[] file = new PFile[1];
		onEdt(() -> {
			// Built on the event thread because PFile is a Swing component; the weight chart tab
			// is then selected before any save or preview handler runs.
			file[0] = new PFile(frame, pid);
			file[0].jtbp.setSelectedComponent(file[0].wgraph);
		});
		return file[0];
	}

	static void assertImage(File f, int width, int height) throws Exception {
		BufferedImage img = ImageIO.read(f);
		assertNotNull(f + " is no image", img);
		assertEquals(width, img.getWidth());
		assertEquals(height, img.getHeight());
	}

	/** Whether the page shown, once loaded, holds the text */
	static boolean shows(JEditorPane pane, String text) throws Exception {
		// Polls up to 50 times with a 100 ms sleep after each miss, about five seconds in all,
		// because the pane may finish loading its page after setPage returns.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			Document d = pane.getDocument();
			if (d.getText(0, d.getLength()).contains(text))
				return true;
		}
		return false;
	}

	@Test
	public void job21_chartSavedAsPngAndAsJpeg() throws Exception {
		PFile file = boyOnWeightChart("S" + tag);
		File png = new File(dir, "courbe.png"), jpg = new File(dir, "courbe.jpg");
		saveAs(png, () -> file.gen_saveb_actionPerformed(null));
		assertEquals("PNG(*.png)", TestSupport.filter);
		assertTrue(offered.toString(), offered.contains("JPEG(*.jpg)") && offered.contains("PNG(*.png)"));
		saveAs(jpg, () -> file.gen_saveb_actionPerformed(null));
		assertImage(png, 620, 870);
		assertImage(jpg, 620, 870);
		// Reads the format from the file's bytes rather than its name, so a PNG written under a
		// .jpg name would fail here.
		assertEquals("jpeg", ImageIO.getImageReaders(ImageIO.createImageInputStream(jpg)).next().getFormatName().toLowerCase());
	}

	@Test
	public void job22_previewShowsTheChartAndSavesIt() throws Exception {
		PFile file = boyOnWeightChart("P" + tag);
		String title = SortCopyChartsTest.chartIn(file.wgraph).getTitle().getText();
		// The preview window is disposed in finally so a failed assertion does not leave it open
		// for later tests.
		PrintGraph preview = TestSupport.opened(() -> file.gen_previewb_actionPerformed(null), PrintGraph.class);
		try {
			assertEquals("Impression et sauvegarde des courbes", preview.getTitle());
			assertEquals(title, preview.chart.getTitle().getText());
			File jpg = new File(dir, "apercu.jpg");
			saveAs(jpg, () -> preview.saveb_actionPerformed(null));
			// The preview saves at 650 by 960, a different size from the 620 by 870 of the chart
			// tab.
			assertImage(jpg, 650, 960);
		} finally {
			onEdt(preview::dispose);
		}
	}

	@Test
	public void job23_exportWritesTheVisitsToXls() throws Exception {
		String pid = "X" + tag;
		TestSupport.patient(pid, "Export" + tag, "F");
		TestSupport.measure(pid, 1, 2021, 9.5, 74.0);
		TestSupport.measure(pid, 2, 2023, 14.0, 95.0);
		File xls = new File(dir, "export.xls");
		JDialog progress = null;
		TestSupport.chooseFile = xls;
		try {
			// invokeLater lets the test thread go on while the handler runs, so it can look for
			// the progress dialog while that is showing.
			SwingUtilities.invokeLater(() -> frame.saveB_actionPerformed(null));
			// Tries up to 100 times, 100 ms apart, for a showing dialog whose title contains
			// Progression.
			for (int i = 0; i < 100 && progress == null; i++, Thread.sleep(100))
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().contains("Progression"))
						progress = (JDialog) w;
		} finally {
			TestSupport.chooseFile = null;
		}
		assertNotNull("no progress window", progress);
		assertEquals("Excel(*.xls)", TestSupport.filter);
		JButton start = TestSupport.find(progress, JButton.class);
		assertEquals("Start", start.getText());
		// The first click runs the export and relabels the button Fermer; the second click
		// disposes the dialog.
		onEdt(start::doClick);
		assertTrue(TestSupport.lastDialog(), TestSupport.lastDialog().endsWith(xls.getAbsolutePath()));
		assertEquals("Fermer", start.getText());
		onEdt(start::doClick);
		assertFalse(progress.isDisplayable());
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(xls)).getSheet("DOSSIERS");
		List<String> visits = new ArrayList<String>();
		// Starts at row 1; a row whose column 1 is this patient's id adds its columns 2 to 8,
		// seven cells per visit.
		for (int r = 1; r <= sheet.getLastRowNum(); r++) {
			HSSFRow row = sheet.getRow(r);
			if (pid.equals(row.getCell((short) 1).getStringCellValue()))
				for (short c = 2; c <= 8; c++)
					visits.add(row.getCell(c).getStringCellValue());
		}
		// The last cell of each visit is weight over height in metres squared: 9.5 / (0.74 × 0.74)
		// = 17.35 and 14.0 / (0.95 × 0.95) = 15.51.
		assertEquals("[1/6/2021, 1, F, 1.0, 9.5, 74.0, 17.35, 1/6/2023, 2, F, 3.0, 14.0, 95.0, 15.51]",
				visits.toString());
	}

	@Test
	public void job18_reportSavedAsHtml() throws Exception {
		String pid = TestSupport.patient("R" + tag, "Compte" + tag, "H");
		TestSupport.measure(pid, 1, 2022, 12.1, 85.5);
		// Given without an extension; the page is read from rapport.html, so the save must append
		// .html.
		File html = new File(dir, "rapport");
		saveAs(html, () -> {
			CRPatient report = new CRPatient(frame, "Compte rendu", true, pid);
			report.saveB_actionPerformed(null);
			report.dispose();
		});
		assertEquals("HTML(*.html)", TestSupport.filter);
		// Decoded as ISO-8859-1 and expected to end with the closing html tag followed by the
		// platform's line separator.
		String page = new String(Files.readAllBytes(new File(dir, "rapport.html").toPath()), "ISO-8859-1");
		assertTrue(page, page.contains("Compte" + tag) && page.contains("85.5") && page.endsWith("</html>" + System.lineSeparator()));
	}

	@Test
	public void job25_tutorialShowsTheHelpTreeAndFirstPage() throws Exception {
		JBrowser browser = TestSupport.opened(() -> frame.jMenuTutoriel_actionPerformed(null), JBrowser.class);
		try {
			assertEquals("Aide", browser.getTitle());
			TreeNode root = (TreeNode) TestSupport.find(browser.getContentPane(), JTree.class).getModel().getRoot();
			assertEquals("Manuel", root.toString());
			assertEquals(4, root.getChildCount());
			// First entry of the first of the root's four chapters, matched by its label.
			assertEquals("Saisir vos coordonnées", root.getChildAt(0).getChildAt(0).toString());
			JEditorPane page = TestSupport.find(browser.getContentPane(), JEditorPane.class);
			assertTrue(page.getPage().toString().endsWith("/help/c1.html"));
			assertTrue(shows(page, "Aide du logiciel"));
		} finally {
			onEdt(browser::dispose);
		}
	}

	@Test
	public void job26_aboutAndPartnersOpenAndClose() throws Exception {
		MainFrame_AboutBox about = TestSupport.opened(() -> frame.jMenuHelpAbout_actionPerformed(null), MainFrame_AboutBox.class);
		assertEquals("Logiciel de suivi de la corpulence des enfants", about.ltitle1.getText());
		// isDisplayable turns false only once the window is disposed, so a box that is merely
		// hidden would fail this check.
		onEdt(about.button1::doClick);
		assertFalse(about.isDisplayable());
		Partners_AboutBox partners = TestSupport.opened(() -> frame.jmenu_partners_actionPerformed(null), Partners_AboutBox.class);
		// The leading space is part of the expected label.
		assertEquals(" Partenaires", partners.ltitle.getText());
		onEdt(partners.button1::doClick);
		assertFalse(partners.isDisplayable());
	}

	@Test
	public void job27_systemInfosAndFreeMemory() throws Exception {
		SysInfos infos = TestSupport.opened(() -> frame.menuSystem_actionPerformed(null), SysInfos.class);
		assertEquals("Système d'exploitation", infos.jTable1.getValueAt(0, 0));
		assertEquals(System.getProperty("os.name"), infos.jTable1.getValueAt(0, 1));
		assertEquals("Mémoire libre", infos.jTable1.getValueAt(6, 0));
		// The free-memory cell is blanked first, so a positive number in it afterwards can only
		// come from bcom2 refreshing it.
		onEdt(() -> infos.jTable1.setValueAt("", 6, 1));
		onEdt(infos.bcom2::doClick);
		assertTrue(Long.parseLong((String) infos.jTable1.getValueAt(6, 1)) > 0);
		onEdt(infos.bcom1::doClick);
		assertFalse(infos.isDisplayable());
	}

	@Test
	public void job28_referencesAndAcrobatNotFound() throws Exception {
		RefDialog refs = TestSupport.opened(() -> frame.jmenuRefs_actionPerformed(null), RefDialog.class);
		assertTrue(refs.jep.getPage().toString().endsWith("/pub/ref.html"));
		assertTrue(shows(refs.jep, "UK-WHO"));
		onEdt(refs.exitB::doClick);
		assertFalse(refs.isDisplayable());
		// Expects a message saying that the PDF reader was not found, so it holds only on a
		// machine where that reader is absent.
		onEdt(() -> frame.jMenuBrochure_actionPerformed(null));
		assertTrue(TestSupport.lastDialog(),
				TestSupport.lastDialog().startsWith("Le programme n'a pas pu trouver Adobe Acrobat Reader"));
	}
}
