/*
 * Builds an about dialog listing partner organisations with their web addresses, contact names and
 * logos. The partner entries sit on a grid in the centre of a coloured panel, with a bordered
 * title strip above and a single button below. The constructor turns on window-event delivery and
 * then runs jbInit, which styles every label and panel and assembles the component tree. Closing
 * the window and pressing the button both go through cancel, which hides and disposes the dialog.
 * The class listens to its own button, so it serves as both the view and its controller.
 */
package daldavia;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Registered as the listener of its own button in jbInit, so actionPerformed receives that
 * button's clicks.
 */
public class Partners_AboutBox extends JDialog implements ActionListener
{
  /**
   * Root panel of the content pane; its BorderLayout holds the side margins, the title strip, the
   * partner grid and the button strip.
   */
  JPanel main = new JPanel();
  /**
   * Partner grid placed in the centre of main; every partner label goes into it with explicit
   * GridBagConstraints.
   */
  JPanel infosp = new JPanel();
  /**
   * South strip that holds the only button.
   */
  JPanel insetsPanel1 = new JPanel();
  JButton button1 = new JButton();
  ImageIcon image1 = new ImageIcon();
  BorderLayout borderLayout1 = new BorderLayout();
  String product = "DaldaVia";
  String version = "1.0";
  String copyright = "Copyright (c) 2003";
  String comments = "Logiciel DGS";
  /**
   * pw and pe stay empty and only show the background colour at the west and east edges of main.
   */
  JPanel pw = new JPanel();
  JPanel pe = new JPanel();
  /**
   * Title strip, outlined by border1.
   */
  JPanel tpanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel ltitle = new JLabel();
  /**
   * Created in jbInit rather than at declaration; only tpanel uses it.
   */
  Border border1;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel l1 = new JLabel();
  JLabel lico1 = new JLabel();
  JLabel l12 = new JLabel();
  JLabel l2 = new JLabel();
  JLabel l13 = new JLabel();
  JLabel lico3 = new JLabel();
  JLabel jLabel1 = new JLabel();
  JLabel l3 = new JLabel();
  JLabel l14 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * Contact-name labels, drawn in the title colour rather than white.
   */
  JLabel lna1 = new JLabel();
  JLabel lna2 = new JLabel();
  JLabel lna3 = new JLabel();
  JLabel lna4 = new JLabel();
  JLabel lna5 = new JLabel();
  JLabel l4 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel l15 = new JLabel();
  JLabel l16 = new JLabel();
  JLabel l5 = new JLabel();
  JLabel l6 = new JLabel();
  JLabel l7 = new JLabel();
  JLabel l8 = new JLabel();
  JLabel l18 = new JLabel();
  JLabel l9 = new JLabel();
  JLabel l19 = new JLabel();
  JLabel l110 = new JLabel();
  JLabel jLabel4 = new JLabel();

  //Construct the dialog
    public Partners_AboutBox(Frame parent) {
    super(parent);
    // Without this mask, processWindowEvent would not receive window events unless a window
    // listener were registered, and WINDOW_CLOSING would never reach cancel.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      // All styling and layout happens here; if it fails, the trace is printed and the dialog
      // keeps whatever components were added before the failure.
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }

  }

  //Component initialization
  private void jbInit() throws Exception {
    // Same RGB as the title text and the contact names, so the border matches the headings.
    border1 = BorderFactory.createLineBorder(new Color(141, 194, 74),2);
    this.setTitle("A propos");
    main.setLayout(borderLayout1);
    infosp.setLayout(gridBagLayout1);
    button1.setBackground(new Color(104, 139, 192));
    // Style 1 is Font.BOLD; the 0 style used for the small labels further down is Font.PLAIN.
    button1.setFont(new java.awt.Font("Dialog", 1, 12));
    button1.setForeground(Color.white);
    button1.setText("Ok");
    button1.addActionListener(this);
    // The same background is repeated on infosp, pw, pe, main and tpanel so the dialog reads as
    // one colour; a panel left out would show its default background.
    infosp.setBackground(new Color(105, 1, 70));
    pw.setBackground(new Color(105, 1, 70));
    insetsPanel1.setBackground(new Color(104, 139, 192));
    insetsPanel1.setBorder(BorderFactory.createEtchedBorder());
    insetsPanel1.setRequestFocusEnabled(true);
    pe.setBackground(new Color(105, 1, 70));
    main.setBackground(new Color(105, 1, 70));
    // Minimum and preferred size are both 400 by 520, so main asks for that size whenever it is
    // laid out.
    main.setMinimumSize(new Dimension(400, 520));
    main.setPreferredSize(new Dimension(400, 520));
    main.setRequestFocusEnabled(true);
    main.setToolTipText("");
    tpanel.setBackground(new Color(105, 1, 70));
    tpanel.setBorder(border1);
    tpanel.setLayout(borderLayout3);
    ltitle.setFont(new java.awt.Font("Dialog", 1, 16));
    ltitle.setForeground(new Color(141, 194, 74));
    ltitle.setText(" Partenaires");
    l1.setFont(new java.awt.Font("Dialog", 1, 14));
    l1.setForeground(Color.white);
    l1.setToolTipText("");
    l1.setText("Ministère de la Santé : ");
    lico1.setToolTipText("");
    // A relative resource name resolves against this class's daldavia package, so the icons folder
    // must sit beside the class on the classpath.
    lico1.setIcon(new ImageIcon(Partners_AboutBox.class.getResource("icons/Image336.gif")));
    lico1.setText("");
    l12.setForeground(Color.white);
    l12.setText("www.ministere.example");
    l2.setText("INPES : ");
    l2.setToolTipText("");
    l2.setForeground(Color.white);
    l2.setFont(new java.awt.Font("Dialog", 1, 14));
    l13.setText("www.institut-prevention.example");
    l13.setForeground(Color.white);
    l13.setRequestFocusEnabled(true);
    lico3.setIcon(new ImageIcon(Partners_AboutBox.class.getResource("icons/decoupes2_1.gif")));
    lico3.setText("");
    // A single space gives this spacer row some height, separating the first partner block from
    // the second.
    jLabel1.setToolTipText(" ");
    jLabel1.setText(" ");
    l3.setFont(new java.awt.Font("Dialog", 1, 14));
    l3.setForeground(Color.white);
    l3.setToolTipText("");
    l3.setText("INVS-USEN: ");
    l14.setRequestFocusEnabled(true);
    l14.setForeground(Color.white);
    l14.setText("www.veille.example");
    jLabel2.setToolTipText("");
    jLabel2.setIcon(new ImageIcon(Partners_AboutBox.class.getResource("icons/logo110.gif")));
    jLabel2.setText("");
    lna1.setForeground(new Color(141, 194, 74));
    lna1.setRequestFocusEnabled(true);
    lna1.setText("Dr Claire Martin");
    lna2.setRequestFocusEnabled(true);
    lna2.setText("");
    lna2.setForeground(new Color(141, 194, 74));
    lna3.setRequestFocusEnabled(true);
    lna3.setToolTipText("");
    lna3.setText("");
    lna3.setForeground(new Color(141, 194, 74));
    lna4.setText("Paul Durand");
    lna4.setRequestFocusEnabled(true);
    lna4.setForeground(new Color(141, 194, 74));
    lna5.setForeground(new Color(141, 194, 74));
    lna5.setRequestFocusEnabled(true);
    lna5.setToolTipText("");
    // The centring applies only to the text inside the label's bounds; the label's cell itself is
    // anchored NORTHWEST.
    lna5.setHorizontalAlignment(SwingConstants.CENTER);
    lna5.setHorizontalTextPosition(SwingConstants.CENTER);
    lna5.setText("Marc Lefevre ");
    l4.setText("Laboratoire SPIM ");
    l4.setToolTipText("");
    l4.setForeground(Color.white);
    l4.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel3.setToolTipText("");
    jLabel3.setText(" ");
    l15.setRequestFocusEnabled(true);
    l15.setForeground(Color.white);
    l15.setText("Faculté Broussais Hôtel-Dieu");
    l16.setRequestFocusEnabled(true);
    l16.setForeground(Color.white);
    l16.setText("www.laboratoire.example");
    // l5, l6 and l8 carry only a bold space and serve as the spacer rows 9, 20 and 0 of the grid.
    l5.setText(" ");
    l5.setToolTipText("");
    l5.setForeground(Color.white);
    l5.setFont(new java.awt.Font("Dialog", 1, 14));
    l6.setFont(new java.awt.Font("Dialog", 1, 14));
    l6.setForeground(Color.white);
    l6.setToolTipText("");
    l6.setText(" ");
    l7.setForeground(Color.white);
    l7.setToolTipText("");
    l7.setText("Réalisation : studio-demo");
    l8.setText(" ");
    l8.setToolTipText("");
    l8.setForeground(Color.white);
    l8.setFont(new java.awt.Font("Dialog", 1, 14));
    l18.setText("Unité de Surveillance et");
    // The plain 10-point labels l18, l19 and l110 hold the smaller lines describing the third
    // partner.
    l18.setFont(new java.awt.Font("Dialog", 0, 10));
    l18.setForeground(Color.white);
    l18.setRequestFocusEnabled(true);
    l9.setText("CNAM : ");
    l9.setToolTipText("");
    l9.setForeground(Color.white);
    l9.setFont(new java.awt.Font("Dialog", 1, 14));
    l19.setRequestFocusEnabled(true);
    l19.setFont(new java.awt.Font("Dialog", 0, 10));
    l19.setForeground(Color.white);
    l19.setText("d'Epidémiologie Nutritionnelles");
    l110.setRequestFocusEnabled(true);
    l110.setFont(new java.awt.Font("Dialog", 0, 10));
    l110.setForeground(Color.white);
    l110.setText("Conservatoire National des Arts et Métiers");
    jLabel4.setText("");
    jLabel4.setIcon(new ImageIcon(Partners_AboutBox.class.getResource("icons/cnam.png")));
    jLabel4.setToolTipText("");
    // With a null constraint, the content pane's BorderLayout puts main in its centre.
    this.getContentPane().add(main, null);
    main.add(pw, BorderLayout.WEST);
    // The JPanel's default FlowLayout centres the button in the strip.
    insetsPanel1.add(button1, null);
    main.add(insetsPanel1, BorderLayout.SOUTH);
    main.add(pe, BorderLayout.EAST);
    main.add(tpanel, BorderLayout.NORTH);
    tpanel.add(ltitle, BorderLayout.WEST);
    // The partner grid takes the centre, so it receives all the space left over after the four
    // edges.
    main.add(infosp, BorderLayout.CENTER);
    // Rows run 0 to 20 and columns 0 to 3. Adding a row means checking that the spans around it
    // do not overlap.
    infosp.add(l1,         new GridBagConstraints(0,  1, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Spans columns 2–3 and rows 1–4, so the first logo sits beside l1, l12, lna1 and lna3, each
    // of which spans columns 0–1 in those rows.
    infosp.add(lico1,      new GridBagConstraints( 2,  1, 2, 4, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(l12,        new GridBagConstraints(0,  2, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Spans columns 0–2 only, which leaves column 3 of rows 6–8 free for lico3.
    infosp.add(l2,         new GridBagConstraints(0,  6, 3, 1, 0.0, 0.0 ,GridBagConstraints.WEST
            , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(l13,        new GridBagConstraints(0,  7, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(jLabel1,         new GridBagConstraints(0,  5, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Occupies column 3 in rows 6 to 8, beside l2, l13 and lna2.
    infosp.add(lico3,           new GridBagConstraints(3,  6, 1, 3, 0.0, 0.0 ,GridBagConstraints.EAST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // l3 and l9 share row 10, in columns 0 and 3.
    infosp.add(l3,             new GridBagConstraints(0,  10, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    infosp.add(lna1,         new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(lna2,         new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(lna3,         new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0 ,GridBagConstraints.NORTH
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The NORTH anchor keeps the text at the top of row 13 if the row grows taller than the label.
    infosp.add(l14,         new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTH
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    infosp.add(lna4,         new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTH
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(l4,         new GridBagConstraints(0, 17, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The insets shift the label 16 pixels left and 4 up. Because each pair sums to zero (-16 with
    // 16, -4 with 4), the cell still needs no extra room.
    infosp.add(jLabel3,         new GridBagConstraints(1, 16, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST
            ,GridBagConstraints.NONE, new Insets(-4, -16, 4, 16), 0, 0));

    infosp.add(l16,         new GridBagConstraints(0, 19, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    infosp.add(l5,         new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Spans all four columns, so the spacer at row 20 closes the whole width of the grid.
    infosp.add(l6,         new GridBagConstraints(0, 20, 4, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    infosp.add(l8,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // VERTICAL fill stretches the label to the height of row 11, leaving its width unchanged.
    infosp.add(l18,         new GridBagConstraints(0, 11, 2, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST
            ,GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(l15,         new GridBagConstraints(0, 18, 2, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST
            ,GridBagConstraints.NONE, new Insets(0, 1, 0, 1), 0, 0));
    infosp.add(l9,         new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Spans all four columns, so the long second line at row 12 is not confined to column 0's
    // width.
    infosp.add(l19,         new GridBagConstraints(0, 12, 4, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(l110,         new GridBagConstraints(3, 11, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    infosp.add(lna5,         new GridBagConstraints(3, 14, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST
            ,GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    // With ipadx at -27, the label is laid out 27 pixels narrower than its minimum width. With
    // left -2 and right 37, the cell needs that width plus 35, which is the logo width plus 8
    // pixels in all.
    infosp.add(jLabel2,         new GridBagConstraints(0, 15, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHWEST
            ,GridBagConstraints.NONE, new Insets(0, -2, 0, 37), -27, 0));

    // The second logo sits in column 3 at row 15, level with jLabel2.
    infosp.add(jLabel4,         new GridBagConstraints(3, 15, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTH
            ,GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    // Shares row 19 with l16 but sits in column 3, to the right of l16's two-column span.
    infosp.add(l7,         new GridBagConstraints(3, 19, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER
            ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.setResizable(true);
  }

  //Overridden so the dialog is closed when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Only WINDOW_CLOSING triggers cancel; every other window event goes straight to the
    // superclass.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    // Runs after cancel, so registered window listeners and JDialog's default close handling still
    // see the event.
    super.processWindowEvent(e);
  }

  //Close the dialog
  void cancel() {
    // Hides the dialog first, then releases the window's native resources.
    setVisible( false );
    dispose();
  }

   //Close the dialog on a button event
  public void actionPerformed(ActionEvent e) {
    // The source check limits the handler to button1, even though the class is a general
    // ActionListener.
    if (e.getSource() == button1) {
      cancel();
    }
  }

}
