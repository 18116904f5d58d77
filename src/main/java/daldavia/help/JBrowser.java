package daldavia.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Help window: the help tree (help/help.xml) on the left, the HTML page on the right.
 * Links in the page and entries of the tree load their page in the same pane. Closing it
 * disposes only this window.
 */
public class JBrowser extends JFrame implements HyperlinkListener {
  JPanel pmain = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JSplitPane jsplit = new JSplitPane();
  JScrollPane jspTree = new JScrollPane();
  JScrollPane jspPage = new JScrollPane();
  JEditorPane jep = new JEditorPane();
  HelpMenuManager menu;
  String url;

  /**
   * @param url : page shown first, e.g. file:.../help/c1.html
   */
  public JBrowser(String url) {
    this.url = url;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setTitle("Aide");
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    pmain.setLayout(borderLayout1);
    // A JEditorPane only fires hyperlink events while it is not editable.
    jep.setEditable(false);
    jep.addHyperlinkListener(this);
    // the tree loads help/<value>.html into jep when an entry is selected
    menu = new HelpMenuManager(jep);
    jspTree.getViewport().add(menu.getTree(), null);
    jspPage.getViewport().add(jep, null);
    jsplit.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    jsplit.setLeftComponent(jspTree);
    jsplit.setRightComponent(jspPage);
    jsplit.setDividerLocation(200);
    pmain.add(jsplit, BorderLayout.CENTER);
    this.getContentPane().add(pmain, BorderLayout.CENTER);
    this.setSize(new Dimension(800, 600));
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    // Clamping keeps the location from going negative. For example, an 800x600 frame on a 1024x768
    // screen lands at (112, 84).
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    // This is loaded last. A bad url throws here, and the constructor only prints it, so the frame
    // is built with an empty page.
    jep.setPage(url);
  }

  /**
   * Follows a clicked link in the same pane.
   */
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks are followed; hovering fires ENTERED and EXITED events, which are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      try {
        // On failure the current page stays shown.
        jep.setPage(e.getURL());
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
