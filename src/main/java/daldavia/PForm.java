/*
 * Builds a Swing panel holding a child data entry form, then records or discards what is typed.
 * The constructor stores the owning frame and calls jbInit, which configures the widgets and nests
 * them into three parts: a gray title strip, a white bevelled data area of sixteen stacked rows,
 * and a gray button bar. The record button's adapter calls brec_actionPerformed. It copies the
 * fields into a Hashtable, has DBManager check them, hands them to a RecordManager and, on
 * success, swaps this panel's content for a UBoard. The cancel button's adapter calls
 * bcancel_actionPerformed, which after confirmation puts a JPForm into the frame's panel named
 * MAIN.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.PragmaDate;
import daldavia.lib.org.spim.jdata.Signature;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.RecordManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Extends JPanel so the whole form can be placed in any container; getPanel hands back this same
 * instance.
 */
public class PForm  extends JPanel
{

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel ptitle = new JPanel();
  JPanel pcommand = new JPanel();
  JPanel pmain = new JPanel();
  JButton brec = new JButton();
  JButton bcancel = new JButton();
  GridLayout gridLayout1 = new GridLayout();
  JPanel pn = new JPanel();
  JPanel pt2 = new JPanel();
  JLabel ltitle = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel pw = new JPanel();
  JPanel pe = new JPanel();
  
  /**
   * Frame that owns every dialog this form opens and whose content pane the cancel path searches;
   * it is also passed on to RecordManager, UBoard and JPForm.
   */
  JFrame parent;
  JPanel jdatas = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel pE = new JPanel();
  JPanel pw2 = new JPanel();
  JPanel datasp = new JPanel();
  JLabel infos1 = new JLabel();
  JLabel infos2 = new JLabel();
  JPanel p1 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel ico1 = new JLabel();
  JLabel la1 = new JLabel();
  JPanel p12 = new JPanel();
  JTextField jTextField1 = new JTextField();
  /**
   * File number field, prefilled in jbInit with DBManager.generatePid() and sent under key PI1.
   */
  JTextField tpid = new JTextField();
  GridLayout gridLayout2 = new GridLayout();
  JPanel ps1 = new JPanel();
  JPanel p2 = new JPanel();
  JLabel la2 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel ico2 = new JLabel();
  GridLayout gridLayout3 = new GridLayout();
  JPanel p13 = new JPanel();
  JPanel psa = new JPanel();
  JPanel jp1 = new JPanel();
  GridLayout gridLayout4 = new GridLayout();
  /**
   * The visit day, month and year fields (tvd, tvm, tvy) are prefilled from DBManager's getDay,
   * getMonth and getYear and sent as ST1, ST2 and ST3.
   */
  JTextField tvd = new JTextField();
  JLabel lvy = new JLabel();
  JTextField tvy = new JTextField();
  JLabel jLabel2lvm = new JLabel();
  JTextField tvm = new JTextField();
  JLabel llvd = new JLabel();
  JPanel p3 = new JPanel();
  JLabel la3 = new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel ico3 = new JLabel();
  JTextField tname = new JTextField();
  GridLayout gridLayout5 = new GridLayout();
  JPanel p14 = new JPanel();
  JPanel ps2 = new JPanel();
  JLabel ico4 = new JLabel();
  JPanel p4 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JLabel la4 = new JLabel();
  JPanel p15 = new JPanel();
  JTextField tfname = new JTextField();
  JPanel ps3 = new JPanel();
  GridLayout gridLayout6 = new GridLayout();
  JLabel la5 = new JLabel();
  JLabel ico5 = new JLabel();
  JPanel p5 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel ps4 = new JPanel();
  JPanel p16 = new JPanel();
  GridLayout gridLayout7 = new GridLayout();
  GridLayout gridLayout8 = new GridLayout();
  /**
   * The sex choices are H and F. jbInit puts both buttons in one ButtonGroup, so picking one
   * clears the other; at first neither is selected.
   */
  JRadioButton rbh = new JRadioButton();
  JPanel jp3 = new JPanel();
  JRadioButton rbf = new JRadioButton();
  JPanel jPanel1 = new JPanel();
  JPanel p6 = new JPanel();
  JLabel ico6 = new JLabel();
  JLabel la6 = new JLabel();
  BorderLayout borderLayout9 = new BorderLayout();
  JPanel p17 = new JPanel();
  GridLayout gridLayout9 = new GridLayout();
  JLabel lvy1 = new JLabel();
  JPanel psa1 = new JPanel();
  JLabel jLabel2lvm1 = new JLabel();
  /**
   * The birth day, month and year fields (tbd, tbm, tby) start empty and are sent as PT1, PT2 and
   * PT3; once the check passes they are parsed as integers.
   */
  JTextField tbd = new JTextField();
  GridLayout gridLayout10 = new GridLayout();
  JPanel jp2 = new JPanel();
  JTextField tby = new JTextField();
  JTextField tbm = new JTextField();
  JLabel llvd1 = new JLabel();
  /**
   * Holds the most recent message dialog; each handler overwrites it before reading the response.
   */
  Output_Dialog odialog;
  JPanel p7 = new JPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  JLabel la7 = new JLabel();
  JLabel ico7 = new JLabel();
  JPanel ps5 = new JPanel();
  JPanel p18 = new JPanel();
  /**
   * Hospital file number field; when left empty it is recorded as nc rather than left out.
   */
  JTextField tnip = new JTextField();
  GridLayout gridLayout11 = new GridLayout();
  /**
   * Lays out datasp as a single column whose rows are set by gridy 0 to 15 in jbInit.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Stores the owning frame for the handlers, then builds the layout. An exception thrown partway
   * through jbInit is printed and swallowed, leaving a panel that holds only what was built up to
   * that point.
   */
  public PForm(JFrame xparent)
  {
    parent = xparent;
    try
    {
      jbInit();
    }
    catch(Exception xe)
    {
      xe.printStackTrace();
    }

  }

  /**
   * Works in two stages. First it sets colors, fonts, texts and layouts on the components, then it
   * nests them, so every layout is in place before its children are added. Each data row is a pair
   * of panels: a caption panel with a dot icon WEST and a label CENTER, then an input panel. The
   * input panel's two-cell grid holds the input and an empty filler panel, which keeps the input
   * to half the row width.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    pcommand.setBackground(Color.gray);
    pcommand.setVerifyInputWhenFocusTarget(true);
    ptitle.setBackground(SystemColor.inactiveCaption);
    ptitle.setLayout(gridLayout1);
    brec.setBackground(Color.gray);
    // Font style 1 is Font.BOLD; both buttons use the same bold 11 point face.
    brec.setFont(new Font("Dialog", 1, 11));
    brec.setForeground(Color.orange);
    brec.setToolTipText("");
    brec.setText("Enregistrer");
    // Wires the button through its adapter class, which forwards to brec_actionPerformed.
    brec.addActionListener(new PForm_brec_actionAdapter(this));
    bcancel.setBackground(Color.gray);
    bcancel.setFont(new Font("Dialog", 1, 11));
    bcancel.setForeground(Color.orange);
    bcancel.setToolTipText("");
    bcancel.setText("Annuler");
    bcancel.addActionListener(new PForm_bcancel_actionAdapter(this));
    gridLayout1.setColumns(1);
    // One column and two rows: the empty gray pn sits on top as a spacer, with pt2 and the title
    // below it.
    gridLayout1.setRows(2);
    pn.setBackground(Color.gray);
    pt2.setBackground(Color.gray);
    ltitle.setFont(new Font("Dialog", 1, 18));
    ltitle.setForeground(Color.orange);
    ltitle.setToolTipText("");
    ltitle.setText("Fiche enfant");
    pmain.setLayout(borderLayout2);
    pw.setBackground(Color.gray);
    pe.setBackground(Color.gray);
    jdatas.setBackground(Color.white);
    jdatas.setBorder(BorderFactory.createRaisedBevelBorder());
    jdatas.setLayout(borderLayout3);
    pE.setBackground(Color.white);
    pw2.setBackground(Color.white);
    datasp.setLayout(gridBagLayout1);
    infos1.setBackground(SystemColor.white);
    infos1.setForeground(Color.darkGray);
    infos1.setToolTipText("");
    infos1.setText("Veuillez saisir les données de l'enfant dans les champs ci dessous ");
    infos2.setFont(new Font("Dialog", Font.PLAIN, 12));
    infos2.setForeground(Color.darkGray);
    infos2.setText("(les champs précédés d'un * sont obligatoires)");
    datasp.setBackground(Color.white);
    p1.setLayout(borderLayout4);
    // The lookup is relative to the class, so the icon is resolved under the daldavia package
    // path; the same green dot marks each row caption.
    ico1.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    ico1.setText("");
    la1.setBackground(Color.white);
    la1.setForeground(Color.red);
    la1.setText(" N° de dossier :");
    p1.setBackground(Color.white);
    p12.setLayout(gridLayout2);
    jTextField1.setText("jTextField1");
    tpid.setSelectionStart(11);
    // The file number is generated once, when the form is built, and can still be edited before
    // recording.
    tpid.setText(DBManager.generatePid());
    gridLayout2.setColumns(2);
    ps1.setBackground(Color.white);
    p2.setBackground(SystemColor.white);
    p2.setLayout(borderLayout5);
    la2.setForeground(Color.red);
    la2.setText(" Date de visite * :");
    ico2.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    ico2.setText("");
    gridLayout3.setColumns(2);
    p13.setLayout(gridLayout3);
    psa.setBackground(SystemColor.white);
    psa.setLayout(gridLayout4);
    jp1.setBackground(SystemColor.white);
    // Six cells in one row hold, left to right, the day field, jour, the month field, mois, the
    // year field and année, matching the add order further down.
    gridLayout4.setColumns(6);
    gridLayout4.setRows(1);
    lvy.setForeground(Color.blue);
    lvy.setRequestFocusEnabled(true);
    lvy.setText(" année");
    jLabel2lvm.setForeground(Color.blue);
    jLabel2lvm.setText(" mois");
    llvd.setForeground(Color.blue);
    llvd.setText(" jour");
    // Concatenating with an empty string turns the value returned by DBManager into text for the
    // field.
    tvd.setText(""+DBManager.getDay());
    tvm.setText (""+DBManager.getMonth());
    tvy.setText(""+ DBManager.getYear());
    p3.setBackground(SystemColor.white);
    p3.setLayout(borderLayout6);
    la3.setForeground(Color.red);
    la3.setRequestFocusEnabled(true);
    la3.setToolTipText("");
    la3.setText(" Nom * :");
    ico3.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    ico3.setText("");
    tname.setSelectionStart(11);
    gridLayout5.setColumns(2);
    p14.setLayout(gridLayout5);
    ps2.setBackground(SystemColor.white);
    ico4.setText("");
    ico4.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    p4.setLayout(borderLayout7);
    p4.setBackground(SystemColor.white);
    la4.setForeground(Color.red);
    la4.setRequestFocusEnabled(true);
    la4.setToolTipText("");
    la4.setText(" Prénom * :");
    p15.setLayout(gridLayout6);
    tfname.setSelectionStart(11);
    ps3.setBackground(SystemColor.white);
    gridLayout6.setColumns(2);
    la5.setText(" Sexe * :");
    la5.setToolTipText("");
    la5.setRequestFocusEnabled(true);
    la5.setForeground(Color.red);
    ico5.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    ico5.setText("");
    p5.setBackground(SystemColor.white);
    p5.setLayout(borderLayout8);
    ps4.setBackground(SystemColor.white);
    ps4.setLayout(gridLayout8);
    p16.setLayout(gridLayout7);
    gridLayout7.setColumns(2);
    // Three cells: rbh, rbf and the empty jPanel1 filler.
    gridLayout8.setColumns(3);
    gridLayout8.setRows(1);
    rbh.setBackground(SystemColor.white);
    rbh.setText("H");
    jp3.setBackground(SystemColor.white);
    rbf.setBackground(SystemColor.white);
    rbf.setToolTipText("");
    rbf.setText("F");
    // The group is local, but the buttons keep their membership after jbInit returns, which is
    // what makes H and F mutually exclusive.
    ButtonGroup bsexgrp=new ButtonGroup();
    p7.setBackground(SystemColor.white);
    p7.setLayout(borderLayout10);
    la7.setForeground(Color.red);
    la7.setToolTipText("");
    la7.setText(" N° de dossier hospitalier (si existant ) :");
    ico7.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    ico7.setText("");
    ps5.setBackground(SystemColor.white);
    p18.setLayout(gridLayout11);
    // Caps the height at 20 pixels while leaving the width unbounded (Integer.MAX_VALUE).
    tnip.setMaximumSize(new Dimension(2147483647, 20));
    tnip.setSelectionStart(11);
    gridLayout11.setColumns(2);
    p12.setBackground(SystemColor.white);
    p13.setBackground(SystemColor.white);
    p14.setBackground(SystemColor.white);
    p15.setBackground(SystemColor.white);
    p16.setBackground(SystemColor.white);
    p17.setBackground(SystemColor.white);
    p18.setBackground(SystemColor.white);
    bsexgrp.add(rbh);
    bsexgrp.add(rbf);
    jPanel1.setBackground(SystemColor.white);
    p6.setLayout(borderLayout9);
    p6.setBackground(SystemColor.white);
    ico6.setIcon(new ImageIcon(PForm.class.getResource("icons/green_dot.gif")));
    ico6.setText("");
    la6.setForeground(Color.red);
    la6.setToolTipText("");
    la6.setText(" Date de naissance * :");
    p17.setLayout(gridLayout9);
    gridLayout9.setColumns(2);
    lvy1.setForeground(Color.blue);
    lvy1.setRequestFocusEnabled(true);
    lvy1.setText(" année");
    psa1.setBackground(SystemColor.white);
    psa1.setLayout(gridLayout10);
    jLabel2lvm1.setForeground(Color.blue);
    jLabel2lvm1.setText(" mois");
    tbd.setText("");
    gridLayout10.setColumns(6);
    gridLayout10.setRows(1);
    jp2.setBackground(SystemColor.white);
    tby.setDoubleBuffered(false);
    tby.setText("");
    tbm.setText("");
    llvd1.setForeground(Color.blue);
    llvd1.setText(" jour");
    // The birth date strip uses the same day, month, year order as the visit date strip.
    psa1.add(tbd, null);
    psa1.add(llvd1, null);
    psa1.add(tbm, null);
    psa1.add(jLabel2lvm1, null);
    psa1.add(tby, null);
    psa1.add(lvy1, null);
    p17.add(psa1, null);
    p6.add(ico6, BorderLayout.WEST);
    p6.add(la6, BorderLayout.CENTER);
    p17.add(jp2, null);
    p16.add(ps4, null);
    p5.add(ico5, BorderLayout.WEST);
    p5.add(la5, BorderLayout.CENTER);
    p15.add(tfname, null);
    p15.add(ps3, null);
    p4.add(ico4, BorderLayout.WEST);
    p4.add(la4, BorderLayout.CENTER);
    p14.add(tname, null);
    p14.add(ps2, null);
    p3.add(ico3, BorderLayout.WEST);
    p3.add(la3, BorderLayout.CENTER);
    p13.add(psa, null);
    // Top level: title NORTH, buttons SOUTH, and pmain CENTER, which takes the remaining space.
    this.add(ptitle, BorderLayout.NORTH);
    this.add(pcommand, BorderLayout.SOUTH);
    this.add(pmain, BorderLayout.CENTER);
    pmain.add(pw, BorderLayout.WEST);
    pmain.add(pe, BorderLayout.EAST);
    pmain.add(jdatas, BorderLayout.CENTER);
    pcommand.add(brec, null);
    pcommand.add(bcancel, null);
    ptitle.add(pn, null);
    ptitle.add(pt2, null);
    pt2.add(ltitle, null);
    jdatas.add(pE, BorderLayout.EAST);
    jdatas.add(pw2, BorderLayout.WEST);
    jdatas.add(datasp, BorderLayout.CENTER);
    p2.add(ico2, BorderLayout.WEST);
    p2.add(la2, BorderLayout.CENTER);
    p7.add(ico7, BorderLayout.WEST);
    p7.add(la7, BorderLayout.CENTER);
    p18.add(tnip, null);
    p18.add(ps5, null);
    // The GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
    // anchor, fill, insets, ipadx, ipady. The two instruction lines have zero weight and no fill
    // and are anchored WEST. The large ipadx adds that many pixels to the minimum width.
    datasp.add(infos1,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 0, 5), 198, 0));
    datasp.add(infos2,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 5, 0, 5), 322, 0));
    // Every row from gridy 2 on has weight 1 and fills BOTH, so extra height is split evenly
    // across the fourteen caption and input rows.
    datasp.add(p1,
               new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 484, 0));
    p1.add(ico1, BorderLayout.WEST);
    p1.add(la1, BorderLayout.CENTER);
    datasp.add(p12,
               new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 559, 0));
    p12.add(tpid, null);
    p12.add(ps1, null);
    datasp.add(p2,
               new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 476, 0));
    datasp.add(p13,
               new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 123, 0));
    p13.add(jp1, null);
    psa.add(tvd, null);
    psa.add(llvd, null);
    psa.add(tvm, null);
    psa.add(jLabel2lvm, null);
    psa.add(tvy, null);
    psa.add(lvy, null);
    datasp.add(p3,
               new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 526, 0));
    datasp.add(p14,
               new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 559, 0));
    datasp.add(p4,
               new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 507, 0));
    datasp.add(p15,
               new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 559, 0));
    datasp.add(p5,
               new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 523, 0));
    datasp.add(p16,
               new GridBagConstraints(0, 11, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 381, 0));
    ps4.add(rbh, null);
    p16.add(jp3, null);
    ps4.add(rbf, null);
    ps4.add(jPanel1, null);
    datasp.add(p6,
               new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 447, 0));
    datasp.add(p17,
               new GridBagConstraints(0, 13, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 123, 0));
    datasp.add(p7,
               new GridBagConstraints(0, 14, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 0, 5), 348, 0));
    // Only the last row gets a 20 pixel bottom inset, leaving space under the hospital number
    // field.
    datasp.add(p18,
               new GridBagConstraints(0, 15, 1, 1, 1.0, 1.0
                                      , GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 5, 20, 5), 559, 0));

  }

  /**
   * Runs on the record button. It gathers the fields into a Hashtable and lets DBManager decide
   * whether the form is complete. Only then does it build the visit date signature and record
   * through RecordManager. Every outcome ends in a dialog owned by parent.
   */
  void brec_actionPerformed(ActionEvent e)
  {
    // here we create the needed objects
    // 1 data object
    // 2 the manager object
    TablePatient to=new TablePatient(null,null,null,null,null);
    // Together with the empty TablePatient above, this manager is given to RecordManager, which
    // carries out the recording.
    TablePatientManager tm =new TablePatientManager();
    try
    {
      //create the hashtable
      Hashtable datas=new Hashtable();
      //fill it with the form fields
      datas.put("PI1",tpid.getText());
      // Codes used for the record: ST1 to ST3 are the visit day, month and year, PI2 and PI3 the
      // surname and first name, and PT1 to PT3 the birth day, month and year.
      datas.put("ST1",tvd.getText());
      datas.put("ST2",tvm.getText());
      datas.put("ST3",tvy.getText());
      datas.put("PI2",tname.getText());
      datas.put("PI3",tfname.getText());
      // If neither button is selected, PI4 is left out of the table entirely instead of holding an
      // empty string.
      if(rbh.isSelected())
      {
        datas.put("PI4","H");
      }else if(rbf.isSelected())
      {
        datas.put("PI4","F");

      }
      datas.put("PT1",tbd.getText());
      datas.put("PT2", tbm.getText());
      datas.put("PT3",tby.getText());
      // Only the optional hospital number is replaced when empty; any other empty field goes into
      // the table as an empty string.
      if(!tnip.getText().equals(""))
      {
        datas.put("PI6", tnip.getText());
      }else
      {
        datas.put("PI6","nc");
      }
      // The returned table goes to getNumOfErrors, whose count alone decides the branches below; a
      // count above zero means no parsing and no recording.
      Hashtable dchecked=DBManager.checkDatas(datas);
      //count the fields that failed the check
      int numoferror=DBManager.getNumOfErrors(dchecked);
      //get the birthday date values, once the check found them filled in
      if(numoferror==0)
      {
        // new Integer throws NumberFormatException for text such as an empty string or 12a. That
        // exception reaches the catch at the end and shows the recording error dialog, not the
        // incomplete form one.
        int bd=(new Integer(datas.get("PT1").toString())).intValue();
        int bm=(new Integer(datas.get("PT2").toString())).intValue();
        int by=(new Integer(datas.get("PT3").toString())).intValue();
        //compute the age regarding the birthday date
        DBManager.getAge(bd,bm,by);
      }
      // Repeats the zero-error test so the signature and the recording run only for a complete
      // form; the else branch reports the form as incomplete and returns.
      if(numoferror==0)
      {
        //create a signature
        PragmaDate pmd =new PragmaDate((new Integer(datas.get("ST3").
            toString())).
                                       intValue(),(new Integer(datas.get("ST2").
                                                               toString())).
                                       intValue()
                                       ,(new Integer(datas.get("ST1").
                                                     toString())).intValue());
        // Built from the visit date, with no further dates and with Manager.userDB in both user
        // positions.
        Signature sign=new Signature(pmd,(PragmaDate)null,(PragmaDate)null,Manager.userDB,Manager.userDB);
        //create an instance of our manager
        RecordManager rm=new RecordManager(tm,to,parent);
        //record the datas
        int message=rm.record(datas);
        // RecordManager.record reports success as 0; any other value keeps the form on screen with
        // its data for another attempt.
        if(message==0)
        {
          //going back to home-panel
          odialog=new Output_Dialog(parent,"Enregistrement des données"
                                    , "MESSAGE",
                                    "Paramètres enregistrées");
          int resp=odialog.getResponse();
          // Replaces this panel's content in place with a UBoard: removeAll drops the form's
          // widgets, and validate makes Swing lay out the new child.
          this.removeAll();
          BorderLayout user_bl = new BorderLayout();
          this.setLayout(user_bl);
          JPanel userp = new UBoard(parent);
          this.add(userp, BorderLayout.CENTER);
          this.repaint();
          this.validate();
        }else
        {
          odialog=new Output_Dialog(parent,"Erreur de données"
                                    , "ERROR",
                                    "Erreur durant la procédure d'enregistrement");
          int resp=odialog.getResponse();
        }
      }else
      {
        // Nothing is recorded on this path, and the typed values stay in the fields for
        // correction.
        odialog = new Output_Dialog(parent, "Formulaire incomplet",
                                    "ERROR",
                                    "Le formulaire semble incomplet.\n\rVeuillez vérifier les champs de saisie.");
        int resp = odialog.getResponse();
        return;
      }
    }catch(Exception ex)
    {
      // Any exception from the check, the parsing or the recording ends here. It is printed and
      // reported with the same message as a non-zero record result.
      ex.printStackTrace();
      odialog=new Output_Dialog(parent,"Erreur de données"
                                , "ERROR",
                                "Erreur durant la procédure d'enregistrement");
      int resp=odialog.getResponse();
    }
    return;
  }

  /**
   * Runs on the cancel button. It asks for confirmation and, on response 0, swaps the content of
   * the frame's MAIN panel for a fresh JPForm, which drops whatever was typed.
   */
  void bcancel_actionPerformed(ActionEvent e)
  {
    odialog = new Output_Dialog(parent,
                                "Annulation",
                                "CONFIRM",
                                "Attention les données saisies seront perdues.");
    int res=odialog.getResponse();
    if(res==0)
    {
      // Searches only the direct children of the frame's content pane; a MAIN panel nested deeper
      // is not found, and if none matches nothing changes.
      Component[] comps = parent.getContentPane().getComponents();
      for (int i = 0; i < comps.length; i++)
      {
        if (comps[i] instanceof JPanel)
        {
          JPanel jp = (JPanel) comps[i];
          // Matching is by component name, so the target panel must have been named MAIN with
          // setName.
          if (jp.getName().equals("MAIN"))
          {
            jp.removeAll();
            BorderLayout user_bl = new BorderLayout();
            jp.setLayout(user_bl);
            JPanel jpf = new JPForm(parent);
            jp.add(jpf,
                   BorderLayout.CENTER);
            // Both the MAIN panel and the frame are repainted and revalidated so the new content
            // is laid out and shown.
            jp.repaint();
            jp.validate();
            parent.repaint();
            parent.validate();
          }
        }
      }
    }else
    {
      return;
    }

  }

  /**
   * Returns this same instance, not a copy, for callers that expect a JPanel.
   */
  public  JPanel getPanel()
  {
    return this;
  }

}
