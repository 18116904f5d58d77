/*
 * Shows a Swing dialog that loads one patient record by its file number and fills a form with its
 * name, sex, visit date, birth date and hospital number, then writes the edited values back.
 * jbInit runs from the constructors. It queries TablePatientManager for the record, copies each
 * attribute into a text field or radio button, and lays the form out as fourteen GridBag rows that
 * alternate a label panel and its input panel. The save button gathers the fields into a Hashtable
 * keyed by attribute code, validates them through DBManager, rejects birth dates that give an age
 * above 18, and hands the table to UpdateManager. On success the dialog closes and the shared
 * DBManager panel is rebuilt with a new PFile for the same pid; the cancel button asks for
 * confirmation before closing.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.UpdateManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EditPFile extends JDialog {

    /**
     * Root panel of the content pane; jbInit puts topp in its North, pmain in its Center and the
     * button bar pcommand in its South.
     */
    JPanel p = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    JLabel la4=new JLabel();
    JPanel p13=new JPanel();
    JPanel pw2=new JPanel();
    JLabel lvy=new JLabel();
    JPanel p17=new JPanel();
    JLabel la5=new JLabel();
    /**
     * tvd, tvm and tvy hold the day, month and year of the visit date (attributes ST1, ST2, ST3)
     * and sit in psa between their unit labels.
     */
    JTextField tvd=new JTextField();
    GridLayout gridLayout4=new GridLayout();
    JPanel jp1=new JPanel();
    JLabel ico5=new JLabel();

    JPanel p3=new JPanel();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel ps4=new JPanel();
    JPanel p5=new JPanel();
    GridLayout gridLayout2=new GridLayout();
  BorderLayout borderLayout7 = new BorderLayout();
    JPanel jp3=new JPanel();
    GridLayout gridLayout7=new GridLayout();
    JPanel p1=new JPanel();
    GridLayout gridLayout3=new GridLayout();
    GridLayout gridLayout9=new GridLayout();
    GridLayout gridLayout8=new GridLayout();
    /**
     * rbf and rbh are joined in one ButtonGroup at the end of jbInit, so selecting one clears the
     * other.
     */
    JRadioButton rbf=new JRadioButton();
    GridLayout gridLayout11=new GridLayout();
    JTextField tvm=new JTextField();
    JPanel jPanel1=new JPanel();
    JLabel ico2=new JLabel();
    JPanel pE=new JPanel();
    JPanel pe=new JPanel();
    JLabel la6=new JLabel();
    JPanel datasp=new JPanel();
    JPanel ps2=new JPanel();
    JLabel ico4=new JLabel();
    JTextField tnip=new JTextField();
    JLabel llvd1=new JLabel();
    JPanel ps5=new JPanel();
    JLabel ico7=new JLabel();

    JLabel ico3=new JLabel();
    JPanel p2=new JPanel();
    JTextField tvy=new JTextField();
    JPanel jdatas=new JPanel();
    JLabel la7=new JLabel();
    JTextField tpid=new JTextField();
    BorderLayout borderLayout10 = new BorderLayout();
    JPanel p15=new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
    JLabel llvd=new JLabel();
    JLabel ico6=new JLabel();
    JPanel p7=new JPanel();
  JPanel p4=new JPanel();
  JPanel p16=new JPanel();
    JLabel la3=new JLabel();
    JTextField tfname=new JTextField();
    JLabel ico1=new JLabel();
    JPanel p6=new JPanel();
    JTextField tbm=new JTextField();
    JPanel pmain=new JPanel();
    GridLayout gridLayout10 =new GridLayout();
  BorderLayout borderLayout2 = new BorderLayout();
    JPanel psa=new JPanel();
    JLabel jLabel2lvm=new JLabel();
    JPanel p14=new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
    JLabel la1=new JLabel();
    /**
     * tbd, tbm and tby hold the day, month and year of birth (PT1, PT2, PT3); the save handler
     * parses all three as integers to compute the age.
     */
    JTextField tbd=new JTextField();
    JPanel psa1=new JPanel();
    JPanel ps3=new JPanel();
    JTextField tname=new JTextField();
    JPanel jp2=new JPanel();
    JPanel p18=new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
    JLabel la2=new JLabel();
    JLabel jLabel2lvm1=new JLabel();
    JRadioButton rbh=new JRadioButton();
  BorderLayout borderLayout5 = new BorderLayout();
    GridLayout gridLayout5 =new GridLayout();
    JPanel pw=new JPanel();
    JTextField tby=new JTextField();
    JPanel p12=new JPanel();
    JLabel lvy1=new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();
    JPanel ps1=new JPanel();
    GridLayout gridLayout6 =new GridLayout();


    Border border1;
    TitledBorder titledBorder1;

    JPanel pcommand=new JPanel();
    JButton brec=new JButton();
    JButton bcancel=new JButton();
    JPanel topp=new JPanel();
    /**
     * Patient file number given to the four-argument constructor; jbInit uses it as the PI1 key of
     * the record to load, and reloadMtable reopens PFile with it.
     */
    String pid;
    /**
     * Static, so each handler in any EditPFile instance replaces this reference with a new message
     * dialog before calling getResponse.
     */
    static Output_Dialog odialog;
    /**
     * Static owner frame shared by every instance; the four-argument constructor overwrites it,
     * and the save handler casts it to JFrame for UpdateManager, so a plain Frame here makes
     * saving fall into the generic error dialog.
     */
    static Frame frame;
    /**
     * Static flag read by the cancel handler: while it is false, cancel asks for confirmation;
     * when it is true, the cancel button does nothing.
     */
    static boolean recorded=false;
    /**
     * Hidden field holding the record's database id from getIdDB, so the save handler can send it
     * back under key ID without showing it.
     */
    JTextField tid=new JTextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();


      /**
       * Builds the dialog without storing frame or pid; any exception from jbInit, including from
       * the record lookup, is printed and pack is then skipped.
       */
      public EditPFile(Frame frame, String title, boolean modal) {
            super(frame, title, modal);
            try {
                  jbInit();
                  pack();
            }
            catch (Exception ex) {
                  ex.printStackTrace();
            }
      }
      /**
       * frame and pid are stored before jbInit because jbInit reads pid to select the record, and
       * the handlers use frame as the owner of every message dialog.
       */
      public EditPFile(Frame frame, String title, boolean modal,String pid) {
            super(frame, title, modal);
            this.frame=frame;
            this.pid=pid;
            try {
                  jbInit();
                  pack();
            }
            catch (Exception ex) {
                  ex.printStackTrace();
            }
      }

      /**
       * No owner, an empty title and not modal; it delegates to the three-argument constructor.
       */
      public EditPFile() {
            this(null, "", false);
      }
      /**
       * Loads the record, styles each component and copies one record attribute into each input,
       * then assembles the layout; the loaded record stays local, so the save handler rebuilds all
       * data from the fields.
       */
      private void jbInit() throws Exception {

            // load the patient record identified by its file number
            TablePatient to=new TablePatient(null,
                                             null,
                                             null,
                                             null,null);
            TablePatientManager tm=new TablePatientManager();
            // Only PI1 is set before selectUnique, and the returned object replaces to, so every
            // later getAttribute reads the stored record.
            to.setAttribute(to.indexPI1,new String(pid));
            to=tm.selectUnique(to);

            this.getContentPane().setSize(new Dimension(480, 320));
            border1 = BorderFactory.createLineBorder(SystemColor.desktop,2);
            // This titled border is put on jdatas, the panel that frames the whole form.
            titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.darkGray,2),"Fiche enfant");
            titledBorder1.setTitleColor(Color.darkGray);
            p.setLayout(borderLayout1);
            la4.setForeground(Color.red);
            la4.setRequestFocusEnabled(true);
            la4.setToolTipText("");
            // tid is filled but hidden; it is later placed in ps1 beside tpid, so it belongs to
            // the dialog without taking visible space.
            tid.setText(to.getIdDB());
            tid.setVisible(false);

            la4.setText(" Prénom * :");
            p13.setLayout(gridLayout3);
            p13.setBackground(SystemColor.white);


            pw2.setBackground(Color.white);
            lvy.setForeground(Color.blue);
            lvy.setRequestFocusEnabled(true);
            lvy.setText(" année");
            p17.setBackground(SystemColor.white);
            p17.setLayout(gridLayout9);
            la5.setText(" Sexe * :");
            la5.setToolTipText("");
            la5.setRequestFocusEnabled(true);
            la5.setForeground(Color.red);
            // Each input is filled by calling toString on an attribute, so a null attribute throws
            // here and the exception reaches the constructor's catch.
            tvd.setText(to.getAttribute(to.indexST1).toString());

            // Because the row count is not zero, GridLayout ignores the six columns and derives
            // them from the component count: psa gets seven components, so it shows seven columns.
            gridLayout4.setColumns(6);
            gridLayout4.setRows(1);
            jp1.setBackground(SystemColor.white);
            // The icon path is resolved relative to the PForm class, so icons/green_dot.gif must
            // sit beside that class on the classpath.
            ico5.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            ico5.setText("");
            p3.setBackground(SystemColor.white);
            p3.setLayout(borderLayout6);
            ps4.setBackground(SystemColor.white);
            ps4.setLayout(gridLayout8);
            p5.setBackground(SystemColor.white);
            p5.setLayout(borderLayout8);
            gridLayout2.setColumns(2);
            jp3.setBackground(SystemColor.white);
            gridLayout7.setColumns(2);
              p1.setLayout(borderLayout4);
            p1.setBackground(Color.white);
            gridLayout3.setColumns(2);
            gridLayout9.setColumns(2);
            // ps4 receives rbh, rbf and two spacer panels, so with one row this grid lays out four
            // columns despite the count of three.
            gridLayout8.setColumns(3);
            gridLayout8.setRows(1);
            rbf.setBackground(SystemColor.white);
            rbf.setToolTipText("");
            rbf.setText("F");
            gridLayout11.setColumns(2);
            tvm.setText(to.getAttribute(to.indexST2).toString());

            jPanel1.setBackground(SystemColor.white);
            ico2.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            ico2.setText("");
            pE.setBackground(Color.white);
            pe.setBackground(Color.gray);
            la6.setForeground(Color.red);
            la6.setToolTipText("");
            la6.setText(" Date de naissance * :");
            datasp.setLayout(gridBagLayout1);
            datasp.setBackground(Color.white);
            // datasp is fixed at 480 by 320 for both minimum and preferred size, so pack sizes the
            // dialog around it.
            datasp.setMinimumSize(new Dimension(480, 320));
            datasp.setPreferredSize(new Dimension(480, 320));
            ps2.setBackground(SystemColor.white);
            ico4.setText("");
            ico4.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            tnip.setSelectionStart(11);
            // tnip shows PI6 under the hospital-number label; the save handler stores "nc" when
            // this field is empty, so a record saved without a number reads back as "nc".
            tnip.setText(to.getAttribute(to.indexPI6).toString());
            llvd1.setForeground(Color.blue);
            llvd1.setText(" jour");
            ps5.setBackground(SystemColor.white);
            ico7.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            ico7.setText("");
            ico3.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            ico3.setText("");
            p2.setBackground(SystemColor.white);
            p2.setLayout(borderLayout5);
            tvy.setText(to.getAttribute(to.indexST3).toString());
            jdatas.setBackground(Color.white);
            jdatas.setBorder(titledBorder1);
            jdatas.setLayout(borderLayout3);
            la7.setForeground(Color.red);
            la7.setToolTipText("");
            la7.setText(" N° de dossier hospitalier (si existant ) :");
            tpid.setSelectionStart(11);
            // tpid shows PI1, the same file number used for the lookup, under the " N° de dossier
            // :" label.
            tpid.setText(to.getAttribute(to.indexPI1).toString());
            p15.setLayout(gridLayout6);
            p15.setBackground(SystemColor.white);
            llvd.setForeground(Color.blue);
            llvd.setText(" jour");
            ico6.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            ico6.setText("");
            p7.setBackground(SystemColor.white);
            p7.setLayout(borderLayout10);
            p4.setLayout(borderLayout7);
            p4.setBackground(SystemColor.white);
            p16.setLayout(gridLayout7);
            p16.setBackground(SystemColor.white);
            la3.setForeground(Color.red);
            la3.setRequestFocusEnabled(true);
            la3.setToolTipText("");
            la3.setText(" Nom * :");
            tfname.setSelectionStart(11);
            tfname.setText(to.getAttribute(to.indexPI3).toString());
            ico1.setIcon(new ImageIcon(daldavia.PForm.class.getResource("icons/green_dot.gif")));
            ico1.setText("");
            p6.setLayout(borderLayout9);
            p6.setBackground(SystemColor.white);
            tbm.setText(to.getAttribute(to.indexPT2).toString());
            pmain.setLayout(borderLayout2);
            // psa1 follows the same one-row rule as psa: its seven components give seven columns.
            gridLayout10.setColumns(6);
            gridLayout10.setRows(1);
            psa.setBackground(SystemColor.white);
            psa.setLayout(gridLayout4);
            jLabel2lvm.setForeground(Color.blue);
            jLabel2lvm.setText(" mois");
            p14.setLayout(gridLayout5);
            p14.setBackground(SystemColor.white);
            la1.setBackground(Color.white);
            la1.setForeground(Color.red);
            la1.setText(" N° de dossier :");
            tbd.setText(to.getAttribute(to.indexPT1).toString());
            psa1.setBackground(SystemColor.white);
            psa1.setLayout(gridLayout10);
            ps3.setBackground(SystemColor.white);
            tname.setSelectionStart(11);
            tname.setText(to.getAttribute(to.indexPI2).toString());

            jp2.setBackground(SystemColor.white);
            p18.setLayout(gridLayout11);
            p18.setBackground(SystemColor.white);
            la2.setForeground(Color.red);
            la2.setText(" Date de visite * :");
            jLabel2lvm1.setForeground(Color.blue);
            jLabel2lvm1.setText(" mois");
            // Any PI4 value other than exactly "H", including an empty one, selects F.
            if (to.getAttribute(to.indexPI4).toString().equals("H")) {
                                          rbh.setSelected(true);
                                      }
                                      else rbf.setSelected(true);
            rbh.setBackground(SystemColor.white);
            rbh.setText("H");
            gridLayout5.setColumns(2);
            pw.setBackground(Color.gray);
            tby.setDoubleBuffered(false);
            tby.setText(to.getAttribute(to.indexPT3).toString());
            p12.setLayout(gridLayout2);
            p12.setBackground(SystemColor.white);
            lvy1.setForeground(Color.blue);
            lvy1.setRequestFocusEnabled(true);
            lvy1.setText(" année");
            ps1.setBackground(Color.white);
            gridLayout6.setColumns(2);
            pmain.setBorder(null);
            pmain.setMinimumSize(new Dimension(480, 360));
            pcommand.setBackground(Color.gray);
            brec.setBackground(Color.orange);
            brec.setForeground(Color.darkGray);
            brec.setMnemonic('R');
            brec.setText("Enregistrer");
            // Listeners go through the adapter classes declared after EditPFile, which forward to
            // the package-private handlers.
            brec.addActionListener(new EditPFile_brec_actionAdapter(this));
            bcancel.setBackground(Color.orange);
            bcancel.setForeground(Color.darkGray);
            bcancel.setToolTipText("");
            bcancel.setMnemonic('A');
            bcancel.setText("Annuler");
            bcancel.addActionListener(new EditPFile_bcancel_actionAdapter(this));
            topp.setBackground(Color.gray);
            // Resizing is disabled, so the dialog keeps the size pack derives from the fixed panel
            // sizes.
            this.setResizable(false);
            getContentPane().add(p);
            pmain.add(pw, "West");
            pmain.add(pe, "East");
            pmain.add(jdatas, "Center");
            jdatas.add(pE, "East");
            jdatas.add(pw2, "West");
            jdatas.add(datasp, "Center");
            // Every row is one cell wide, with weight 1.0 and horizontal fill. Rows run from 0
            // (file number label) to 13 (hospital number field), and the last constructor
            // argument, ipadx, widens each row's minimum width.
            datasp.add(p1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 0, 5), 477, 0));
            p1.add(ico1, "West");
            p1.add(la1, "Center");
            datasp.add(p12, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 0, 5), 552, 0));
            p12.add(tpid, null);
            p12.add(ps1, null);
            ps1.add(tid, null);
            datasp.add(p2, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 0, 5), 469, 0));
            p2.add(ico2, "West");
            p2.add(la2, "Center");
            // p13 takes row 3 by its gridy value; psa is attached to it only after row 4 is added,
            // which leaves the screen order unchanged because GridBag places by constraint, not
            // insertion order.
            datasp.add(p13, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 0, 5), 306, 0));
            psa.add(tvd, null);
            psa.add(llvd, null);
            psa.add(tvm, null);
            psa.add(jLabel2lvm, null);
            psa.add(tvy, null);
            psa.add(lvy, null);
            psa.add(jp1, null);
            datasp.add(p3, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 0, 5), 519, 0));

            p13.add(psa, null);
            p3.add(ico3, "West");
            p3.add(la3, "Center");
            datasp.add(p14, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 0, 5), 552, 0));
            p14.add(tname, null);
            p14.add(ps2, null);
            datasp.add(p4, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 0, 5), 500, 0));
            p4.add(ico4, "West");
            p4.add(la4, "Center");
            datasp.add(p15, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 0, 5), 552, 0));
            p15.add(tfname, null);
            p15.add(ps3, null);
            datasp.add(p5, new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 0, 5), 516, 0));
            p5.add(ico5, "West");
            p5.add(la5, "Center");
            datasp.add(p16, new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 0, 5), 440, 0));
            ps4.add(rbh, null);
            ps4.add(rbf, null);
            ps4.add(jp3, null);
            ps4.add(jPanel1, null);
            datasp.add(p6, new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 0, 5), 440, 0));
            p16.add(ps4, null);
            p6.add(ico6, "West");
            p6.add(la6, "Center");
            datasp.add(p17, new GridBagConstraints(0, 11, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 0, 5), 306, 0));
            psa1.add(tbd, null);
            psa1.add(llvd1, null);
            psa1.add(tbm, null);
            psa1.add(jLabel2lvm1, null);
            psa1.add(tby, null);
            psa1.add(lvy1, null);
            psa1.add(jp2, null);
            datasp.add(p7, new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 0, 5), 341, 0));
            p17.add(psa1, null);
            p7.add(ico7, "West");
            p7.add(la7, "Center");
            // The extra bottom inset of 23 leaves space under the last row before the frame
            // border.
            datasp.add(p18, new GridBagConstraints(0, 13, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 5, 23, 5), 552, 0));
            p18.add(tnip, null);
            p18.add(ps5, null);
            p.add(pcommand, "South");
            p.add(pmain, "Center");
            pcommand.add(brec, null);
            pcommand.add(bcancel, null);
            p.add(topp, "North");
            // The group is a local variable, but each button's model keeps a reference to it, so
            // the buttons stay exclusive after jbInit returns.
            ButtonGroup ggrp = new ButtonGroup();
            ggrp.add(rbh);ggrp.add(rbf);


      }

      /**
       * Save handler: it validates and writes the form, then either closes and reloads or shows a
       * message and keeps the form open.
       */
      void brec_actionPerformed(ActionEvent e) {
            // A new TablePatient built with null arguments, separate from the record read in
            // jbInit; it is passed with tm and the field table to UpdateManager.
            TablePatient to=new TablePatient(null,
                                                                 null,
                                                                 null,
                                                                 null,null);
                              TablePatientManager tm=new TablePatientManager();
                  try {
                        // Keys mirror the attribute codes used when reading: ID, PI1, ST1 to ST3,
                        // PI2, PI3, PI4, PT1 to PT3 and PI6.
                        Hashtable daths=new Hashtable();

                        daths.put("ID",tid.getText());
                        daths.put("PI1",tpid.getText());
                        daths.put("ST1",tvd.getText());
                        daths.put("ST2",tvm.getText());
                        daths.put("ST3",tvy.getText());
                        daths.put("PI2",tname.getText());
                        daths.put("PI3",tfname.getText());
                        // PI4 is put only when a radio button is selected; jbInit always selects
                        // one, so the key is normally present.
                        if (rbh.isSelected()) daths.put("PI4","H");
                        else if (rbf.isSelected()) daths.put("PI4","F");
                        daths.put("PT1",tbd.getText());
                        daths.put("PT2",tbm.getText());
                        daths.put("PT3",tby.getText());
                        if (!tnip.getText().equals("")) daths.put("PI6",tnip.getText());
                        else daths.put("PI6","nc");
                        // checkDatas returns a result table whose errors getNumOfErrors counts;
                        // that count is used only after the age test passes.
                        Hashtable dchecked=DBManager.checkDatas(daths);
                        int numoferror=DBManager.getNumOfErrors(dchecked);
                        // new Integer throws NumberFormatException on empty or non-numeric text;
                        // for example a day of "3a" reaches the catch and shows the save-error
                        // dialog rather than the incomplete-form one.
                        int bd=new Integer(daths.get("PT1").toString()).intValue();
                     int bm=new Integer(daths.get("PT2").toString()).intValue();
                     int by=new Integer(daths.get("PT3").toString()).intValue();
                     int age=DBManager.getAge(bd,bm,by);
                     // Only an age strictly above 18 is rejected: getAge returning 18 passes, 19
                     // shows the age error, and nothing is saved while the form stays open.
                     if (age>18) {
                                       odialog=new Output_Dialog(frame,"Age Incorrect","ERROR","L'age de votre patient supérieur à 18 ans."+"\n\r"+"Veuillez vérifier la date de naissance.");
                                      odialog.getResponse();


                        }
                     else {
                              if (numoferror==0) {
                               // update returns 0 on success; any other value shows the error
                               // dialog and keeps the form open for correction.
                               UpdateManager um=new UpdateManager(tm,to,(JFrame)frame);
                              int message=um.update(daths);
                              if (message==0) {
                                    odialog=new Output_Dialog(frame,"Enregistrement des données","MESSAGE","Paramètres enregistrées");
                                    odialog.getResponse();
                                    // The dialog is hidden and disposed before reloadMtable; if
                                    // the reload throws, the catch still shows the save-error
                                    // dialog although update already returned 0.
                                    setVisible(false);
                                    dispose();
                                    reloadMtable();
                                    }
                              else {
                                    odialog=new Output_Dialog(frame,"Erreur de données","ERROR","Erreur durant la procédure d'enregistrement");
                                    odialog.getResponse();
                                    }
                                  }
                        else {
                                 odialog=new Output_Dialog(frame,"Formulaire incomplet","ERROR","Le formulaire semble incomplet."+"\n\r"+"Veuillez vérifier les champs de saisie.");
                                 odialog.getResponse();
                              }
                        }

                  }
                  catch (Exception ex) {
                        // Any exception from parsing, the frame cast, validation, update or reload
                        // is printed and reported with the same generic dialog.
                        ex.printStackTrace();
                        odialog=new Output_Dialog(frame,"Erreur de données","ERROR","Erreur durant la procédure d'enregistrement");
                        odialog.getResponse();
                  }
      }

      /**
       * Cancel handler: a confirmation response of 0 closes the dialog; any other response leaves
       * the form open with its values.
       */
      void bcancel_actionPerformed(ActionEvent e) {
            if (!recorded) {
            odialog=new Output_Dialog(frame,"Annulation","CONFIRM","Attention, les données saisies seront perdues");
            int response=odialog.getResponse();
            if (response==0) {
                  setVisible(false);
                  dispose();
                  }
            }
      }
    /**
     * Replaces everything in the panel returned by DBManager.getPanel with a new PFile for the
     * same pid, with the shared frame as owner. repaint is only queued, so the validate calls lay
     * out the new child before it is painted.
     */
    private void reloadMtable() throws Exception {
        JPanel p = DBManager.getPanel();
        p.removeAll();
        JPanel pfile=new PFile(frame, pid);
        BorderLayout bl=new BorderLayout();
        p.setLayout(bl);
        p.add(pfile, "Center");
        pfile.repaint();
        pfile.validate();
        p.repaint();
        p.validate();
    }

}

/**
 * Holds the dialog and forwards the save button's events to brec_actionPerformed.
 */
class EditPFile_brec_actionAdapter
      implements java.awt.event.ActionListener {
      EditPFile adaptee;

      EditPFile_brec_actionAdapter(EditPFile adaptee) {
            this.adaptee = adaptee;
      }

      public void actionPerformed(ActionEvent e) {
            adaptee.brec_actionPerformed(e);
      }
}

/**
 * Holds the dialog and forwards the cancel button's events to bcancel_actionPerformed.
 */
class EditPFile_bcancel_actionAdapter
      implements java.awt.event.ActionListener {
      EditPFile adaptee;
      EditPFile_bcancel_actionAdapter(EditPFile adaptee) {
            this.adaptee = adaptee;
      }
      public void actionPerformed(ActionEvent e) {
            adaptee.bcancel_actionPerformed(e);
      }
}
