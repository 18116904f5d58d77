/*
 * Starts the application through TestSupport.start and checks three things: the welcome panel's
 * layout, the go button's refusal while no practitioner details exist, and saving a centre from
 * the Configuration menu. Dialog texts are read back with TestSupport.lastDialog.
 */
package daldavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

import daldavia.lib.util.DBManager;

/**
 * The start (job 1), the go button before any details are saved (job 4) and Configuration >
 * Centre (job 3). Runs first, on the fresh database.
 */
public class ApplicationTest {

	@Test
	public void startShowsTheWelcomePanelWithTheGoButton() throws Exception {
		MainFrame frame = TestSupport.start();
		assertTrue(frame.isShowing());
		// The go button must sit in pinit, pinit in mp1, and the loader panel must no longer be
		// attached to mp1.
		assertSame(frame.pinit, frame.gotoB.getParent());
		assertSame(frame.mp1, frame.pinit.getParent());
		assertFalse(frame.ploader.getParent() == frame.mp1);
	}

	@Test
	public void goButtonAsksForTheDetailsFirst() throws Exception {
		final MainFrame frame = TestSupport.start();
		// invokeAndWait runs the handler on the event thread and returns only when it has
		// finished, so the asserts below see its effects.
		SwingUtilities.invokeAndWait(() -> frame.gotoB_actionPerformed(null));
		assertEquals("Veuillez saisir vos coordonnées avant de continuer", TestSupport.lastDialog());
		// The toolbar stays hidden because the dashboard was never shown.
		assertFalse(frame.jToolBar.isVisible());
	}

	@Test
	public void centreIsInTheConfigurationMenuAndSaves() throws Exception {
		final MainFrame frame = TestSupport.start();
		assertTrue(Arrays.asList(frame.jMenuConfig.getMenuComponents()).contains(frame.jMenuConfig2));
		// The dialog is built, filled, recorded and disposed in one event-thread task.
		SwingUtilities.invokeAndWait(() -> {
			LCenter dlg = new LCenter(frame);
			dlg.epadd.setText("Centre de test");
			dlg.jtfcid.setText("CT01");
			dlg.brec_actionPerformed(null);
			dlg.dispose();
		});
		assertEquals("Paramètres enregistrées", TestSupport.lastDialog());
		// Reading the centre id back shows the value was stored, not only announced.
		assertEquals("CT01", DBManager.getCenterId());
	}
}
