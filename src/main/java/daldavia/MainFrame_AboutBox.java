/*
 * Builds a small About dialog owned by a frame. jbInit fills a bordered panel with a banner logo,
 * a side logo, a column of styled text labels and an Ok button. Both the Ok button and the
 * window's close box go through cancel, which hides and disposes the dialog. The constructor
 * neither sizes nor shows the dialog, so the owner must do that.
 */
package daldavia;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MainFrame_AboutBox extends JDialog implements ActionListener {
	
  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton button1 = new JButton();
  ImageIcon image1 = new ImageIcon();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  String product = "DaldaVia";
  String version = "1.0";
  String copyright = "Copyright (c) 2003";
  String comments = "Logiciel XYZ";
  JPanel pc = new JPanel();
  JPanel pw = new JPanel();
  JPanel pe = new JPanel();
  JLabel logo = new JLabel();
  JLabel ltitle = new JLabel();
  JLabel logo_dgs = new JLabel();
  JLabel ltitle1 = new JLabel();
  JLabel ltitle2 = new JLabel();
  JLabel ltitle3 = new JLabel();
  JLabel ltitle5 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel ltitle6 = new JLabel();

  public MainFrame_AboutBox(Frame parent) {
    super(parent);
    // Enabling window events lets processWindowEvent below see WINDOW_CLOSING even though no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    this.setTitle("A propos");
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    // Font style 1 is Font.BOLD. The dark color (25, 29, 84) is reused for the button, banner,
    // footer and all label text, and (197, 199, 225) is used for the side and centre panels.
    button1.setBackground(new Color(25, 29, 84));
    button1.setFont(new java.awt.Font("Dialog", 1, 12));
    button1.setForeground(Color.white);
    button1.setText("Ok");
    button1.addActionListener(this);
    pc.setLayout(gridBagLayout1);
    logo.setBackground(new Color(25, 29, 84));
    logo.setHorizontalAlignment(SwingConstants.CENTER);
    logo.setHorizontalTextPosition(SwingConstants.CENTER);
    // getResource resolves the icons/ path relative to the daldavia package on the classpath.
    logo.setIcon(new ImageIcon(MainFrame_AboutBox.class.getResource("icons/pnns_about.png")));
    logo.setText("");
    panel2.setBackground(new Color(25, 29, 84));
    pc.setBackground(new Color(197, 199, 225));
    pw.setBackground(new Color(197, 199, 225));
    insetsPanel1.setBackground(new Color(25, 29, 84));
    insetsPanel1.setDoubleBuffered(true);
    pe.setBackground(new Color(197, 199, 225));
    ltitle.setFont(new java.awt.Font("Dialog", 1, 14));
    ltitle.setForeground(new Color(25, 29, 84));
    ltitle.setText("Programme National Nutrition Santé");
    logo_dgs.setIcon(new ImageIcon(MainFrame_AboutBox.class.getResource("icons/Image336.gif")));
    logo_dgs.setIconTextGap(4);
    ltitle1.setText("Logiciel de suivi de la corpulence des enfants");
    ltitle1.setForeground(new Color(25, 29, 84));
    ltitle1.setToolTipText("");
    ltitle2.setText("Version 1.0");
    ltitle2.setForeground(new Color(25, 29, 84));
    ltitle2.setHorizontalAlignment(SwingConstants.CENTER);
    ltitle2.setHorizontalTextPosition(SwingConstants.CENTER);
    ltitle2.setFont(new java.awt.Font("Dialog", 1, 14));
    ltitle3.setText("(c) - XYZ 2003");
    ltitle3.setForeground(new Color(25, 29, 84));
    ltitle3.setFont(new java.awt.Font("Dialog", 1, 14));
    ltitle5.setText("www.xyz.example");
    ltitle5.setForeground(new Color(25, 29, 84));
    ltitle5.setToolTipText("");
    ltitle5.setHorizontalAlignment(SwingConstants.CENTER);
    ltitle5.setHorizontalTextPosition(SwingConstants.CENTER);
    ltitle5.setFont(new java.awt.Font("Dialog", 1, 14));
    ltitle6.setFont(new java.awt.Font("Dialog", 1, 10));
    ltitle6.setToolTipText("");
    ltitle6.setText("");
    ltitle6.setForeground(new Color(25, 29, 84));
    
    // panel1 uses BorderLayout: the banner logo goes NORTH, the side logo WEST, the text column
    // CENTER, the empty pe EAST and the Ok button SOUTH.
    this.panel2.add(logo, BorderLayout.CENTER);
    this.getContentPane().add(panel1, null);
    panel1.add(pw, BorderLayout.WEST);
    pw.add(logo_dgs, null);
    panel1.add(pc, BorderLayout.CENTER);
    // Each text label sits in column 0 and gridy alone fixes the vertical order. The Insets add
    // per-side margins, and ipadx/ipady widen the label's minimum size, or shrink it when
    // negative.
    pc.add(ltitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 14), 44, -3));
    pc.add(ltitle1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 0, 13), 37, 0));
    pc.add(ltitle2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 21), 216, -3));
    pc.add(ltitle3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 22), 197, -3));
    pc.add(ltitle5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 20), 163, -3));
    // ltitle6 has empty text, so row 5 adds little beyond its 5-pixel top inset.
    pc.add(ltitle6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    insetsPanel1.add(button1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    panel1.add(panel2, BorderLayout.NORTH);
    panel1.add(pe, BorderLayout.EAST);
    this.setResizable(true);
  }
  //Close the dialog when the window is closing
  protected void processWindowEvent(WindowEvent e) {
    // cancel runs before super, so the close box disposes the dialog whatever the default close
    // operation is.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }
  //Close the dialog
  void cancel() {
    setVisible(false);
    dispose();
  }
  //Close the dialog on a button event
  public void actionPerformed(ActionEvent e) {
    // Only button1 is registered with this listener, and the source check keeps any other source
    // from closing the dialog.
    if (e.getSource() == button1) {
      cancel();
    }
  }
}
