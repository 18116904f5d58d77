/*
 * Shows the page pub/ref.html from the working folder in a scrollable editor pane, with a toolbar
 * to close the dialog or print it. The constructor runs jbInit, which builds the layout and loads
 * the page, then packs; any failure there is reported in a message dialog. Printing hands this
 * dialog to a PrinterJob as a one-page Printable that draws the editor pane.
 */
package daldavia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;

public class RefDialog extends JDialog implements Printable,ActionListener{
  JPanel pmain = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar jtoolb = new JToolBar();
  JButton printB = new JButton();
  JButton exitB = new JButton();
  JPanel pstatus = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel lstatus = new JLabel();
  JScrollPane jsp = new JScrollPane();
  JEditorPane jep;

  /**
   * pack must follow jbInit so the size comes from the scroll pane's preferred 564 x 574; if
   * loading the page fails, the user is told the file cannot be shown.
   */
  public RefDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      Output_Dialog odialog = new Output_Dialog(frame, "Notes - Références",
          "ERROR", "Impossible d'afficher le fichier : pub/ref.html");
      odialog.getResponse();
    }
  }

  /**
   * Ownerless and modeless; jbInit replaces the empty title.
   */
  public RefDialog() {
    this(null, "", false);
  }

  /**
   * Lays out the toolbar, with exit then print, at the top, the status label at the bottom and the
   * scrolled page in the centre.
   */
  private void jbInit() throws Exception {
    pmain.setLayout(borderLayout1);
    this.setResizable(true);
    this.setTitle("Notes - Références");
    this.getContentPane().setSize(new Dimension(570, 670));
    pmain.setBorder(BorderFactory.createEtchedBorder());
    jtoolb.setBorder(BorderFactory.createEtchedBorder());
    printB.setToolTipText("");
    printB.setIcon(new ImageIcon(RefDialog.class.getResource("icons/previsualiser_20.gif")));
    printB.setText("");
    printB.addActionListener(new RefDialog_printB_actionAdapter(this));
    exitB.setIcon(new ImageIcon(RefDialog.class.getResource("icons/Exit.png")));
    exitB.setText("");
    exitB.addActionListener(new RefDialog_exitB_actionAdapter(this));
    pstatus.setBorder(BorderFactory.createEtchedBorder());
    pstatus.setMinimumSize(new Dimension(129, 20));
    pstatus.setLayout(borderLayout2);
    lstatus.setForeground(SystemColor.desktop);
    lstatus.setToolTipText("");
    lstatus.setText("Notes - Références");
    jsp.setMinimumSize(new Dimension(564, 574));
    jsp.setPreferredSize(new Dimension(564, 574));
    this.getContentPane().add(pmain);

    pmain.add(jtoolb, BorderLayout.NORTH);
    jtoolb.add(exitB, null);
    jtoolb.add(printB, null);
    pmain.add(pstatus, BorderLayout.SOUTH);
    pstatus.add(lstatus, BorderLayout.NORTH);
    pmain.add(jsp,BorderLayout.CENTER);

    // For a working folder /home/app this gives file:/home/app/pub/ref.html.
    final String path = "file:"+System.getProperty("user.dir")+"/pub/ref.html";
    URL url = new URL(path);
    // The page is loaded here; an unreadable page throws an exception that the constructor turns
    // into the error dialog.
    jep = new JEditorPane(url);
    jsp.getViewport().add(jep, null);
  }

  void cancel() {
    setVisible(false);
    dispose();
  }

  /**
   * Closes the dialog only for events from the exit button.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == exitB) {
      cancel();
    }
  }

  void exitB_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
  }

  void saveB_actionPerformed(ActionEvent e) {
    String fname ="";
    JFileChooser fchooser = new JFileChooser();
    fchooser.setCurrentDirectory(new File(System.getProperty("user.home")));
    javax.swing.filechooser.FileFilter filter =
        new DocumentFileFilter();
    fchooser.setFileFilter(filter);
    if(fchooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
      fname = fchooser.getSelectedFile().getAbsolutePath();
    int i = new File(fname).getName().lastIndexOf('.');
    if((i <=0)) {
       fname =fname + ".html";
    }
  }

  /**
   * Shows the print dialog and prints through print() once the user confirms; print errors are
   * only written to the error stream.
   */
  void printB_actionPerformed(ActionEvent e) {
   PrinterJob printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(this);
    if (printJob.printDialog()) {
      try {
        printJob.print();
      } catch (Exception PrintException) {
        PrintException.printStackTrace();
      }
    }
  }

    /**
     * Page index 0 draws the editor pane at the printable area's origin; any higher index ends the
     * job with NO_SUCH_PAGE.
     */
    public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
    if(pi >=1)
      return Printable.NO_SUCH_PAGE;

    Graphics2D g2 = (Graphics2D) g;
    g2.translate(pf.getImageableX(), pf.getImageableY());
    jep.paint(g2);
    jep.printAll(g2);

    return Printable.PAGE_EXISTS;
  }
}
