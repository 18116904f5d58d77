/*
 * Builds a fixed-size, non-resizable dialog showing a two-column table of JVM system properties
 * and memory figures, captured once when jbInit runs from the constructor. A toolbar button hides
 * and disposes the dialog, and a button in the bottom strip requests garbage collection and
 * rewrites the free-memory cell. Clicks reach the dialog's package-private handlers through the
 * two adapter classes. Any construction error is printed, not thrown, so the caller can get back a
 * partly built dialog.
 */
package daldavia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableModel;

public class SysInfos extends JDialog {

  JPanel mainp = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel pn = new JPanel();
  JPanel ps = new JPanel();
  JPanel pe = new JPanel();
  JPanel pw = new JPanel();
  JPanel pc = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JToolBar jtb = new JToolBar();
  JButton bcom1 = new JButton();
  JPanel pcom = new JPanel();
  JButton bcom2 = new JButton();
  BorderLayout borderLayout3 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Created only inside jbInit, so the refresh handler relies on jbInit having reached that point.
   */
  JTable jTable1;
  JLabel linfos = new JLabel();

  public SysInfos(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public SysInfos() {
    this(null, "", false);
  }
  private void jbInit() throws Exception {
    String[] theader = {"Param\u00E8tre", "Valeur"};
    // Seven fixed rows; row index 6 is the free-memory row that bcom2_actionPerformed rewrites, so
    // reordering rows means changing that index too.
    String[][] sysinfos = new String[7][2];

    sysinfos[0][0] = "Syst\u00E8me d'exploitation";
    sysinfos[0][1] = System.getProperty("os.name");
    sysinfos[1][0] = "Architecture";
    sysinfos[1][1] = System.getProperty("os.arch");
    sysinfos[2][0] = "Version";
    sysinfos[2][1] = System.getProperty("os.version");
    sysinfos[3][0] = "Utilisateur";
    sysinfos[3][1] = System.getProperty("user.name");
    sysinfos[4][0] = "R\u00E9pertoire";
    sysinfos[4][1] = System.getProperty("user.home");
    sysinfos[5][0] = "M\u00E9moire syst\u00E8me";
    // Runtime figures are byte counts shown as plain decimal strings; this row is never refreshed
    // after construction.
    sysinfos[5][1] = "" + Runtime.getRuntime().totalMemory();
    sysinfos[6][0] = "M\u00E9moire libre";
    sysinfos[6][1] = "" + Runtime.getRuntime().freeMemory();

    // The array-backed model created here is what lets setValueAt replace a cell later.
    jTable1 = new JTable(sysinfos, theader);


    mainp.setLayout(borderLayout1);
    getContentPane().setSize(new Dimension(380, 200));
    this.setResizable(false);
    getContentPane().setLayout(borderLayout2);
    bcom1.setToolTipText("Fermer");
    // Resolved relative to the daldavia package; a missing image makes ImageIcon fail here, and
    // the constructor catches and prints the error.
    bcom1.setIcon(new ImageIcon(SysInfos.class.getResource("icons/Exit.png")));
    bcom1.setText("");
    bcom1.addActionListener(new SysInfos_bcom1_actionAdapter(this));
    bcom2.setIcon(new ImageIcon(SysInfos.class.getResource("icons/rafraichir_22.gif")));
    bcom2.setText("");
    bcom2.addActionListener(new SysInfos_bcom2_actionAdapter(this));
    pc.setLayout(borderLayout3);
    pc.setMinimumSize(new Dimension(380, 200));
    // The centre panel's fixed 380x200 size drives the dialog size that pack computes.
    pc.setPreferredSize(new Dimension(380, 200));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                              HORIZONTAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.
      VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.getViewport().setBackground(Color.white);
    linfos.setForeground(Color.orange);
    linfos.setToolTipText("");
    linfos.setText("Lib\u00e9rer la m\u00e9moire : ");
    pcom.setBackground(Color.darkGray);
    pcom.setForeground(Color.darkGray);
    pe.setBackground(Color.darkGray);
    pe.setForeground(Color.darkGray);
    jtb.setBackground(Color.darkGray);
    jtb.setFont(new Font("Dialog", 1, 12));
    jtb.setForeground(Color.black);
    pw.setBackground(Color.darkGray);
    pn.setBackground(Color.black);
    ps.setBackground(Color.darkGray);
    // Coloured border panels surround the table panel in mainp, with the toolbar on top and the
    // command strip at the bottom.
    getContentPane().add(mainp, BorderLayout.CENTER);
    mainp.add(pn, BorderLayout.NORTH);
    mainp.add(ps, BorderLayout.SOUTH);
    mainp.add(pe, BorderLayout.EAST);
    mainp.add(pw, BorderLayout.WEST);
    mainp.add(pc, BorderLayout.CENTER);
    pc.add(jScrollPane1, BorderLayout.NORTH);
    jScrollPane1.getViewport().add(jTable1, null);
    getContentPane().add(jtb, BorderLayout.NORTH);
    jtb.add(bcom1, null);
    getContentPane().add(pcom, BorderLayout.SOUTH);
    pcom.add(linfos, null);
    pcom.add(bcom2, null);
  }

  /**
   * Hides the window first, then releases its native resources.
   */
  void bcom1_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
  }

  /**
   * gc is only a request, so the reading afterwards shows whatever was reclaimed; for example, a
   * freeMemory result of 52428800 is shown as "52428800".
   */
  void bcom2_actionPerformed(ActionEvent e) {
    Runtime.getRuntime().gc();
    long memfree = Runtime.getRuntime().freeMemory();
    TableModel model = jTable1.getModel();
    // Column 1 is the value column; every other row keeps its construction-time value.
    model.setValueAt("" + memfree, 6, 1);
  }
}
