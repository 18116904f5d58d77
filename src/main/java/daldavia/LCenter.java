/*
 * Shows a dialog for viewing and editing a center record with two fields, labelled "Clé logiciel"
 * and "N° de centre". During construction, jbInit selects rows from the center table. If any rows
 * come back, it fills the fields from the last one, keeps that row's id in iddb and offers the
 * Modifier button; otherwise it offers Enregistrer. Either button packs the field values into a
 * Hashtable keyed by column name. Enregistrer hands the table to RecordManager and Modifier to
 * UpdateManager, and an Output_Dialog reports the result.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableCenter;
import daldavia.lib.org.spim.jdata.tableObject.TableCenterManager;
import daldavia.lib.util.RecordManager;
import daldavia.lib.util.UpdateManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class LCenter extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel ptitle = new JPanel();
  JPanel pcommand = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton brec = new JButton();
  JButton cancelb = new JButton();
  /**
   * Owner frame. It is passed on as the owner to RecordManager and UpdateManager, and it stays
   * null when the no-arg constructor is used.
   */
  Frame p;
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel ltitle = new JLabel();
  JPanel pmain = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel p1 = new JPanel();
  JPanel p2 = new JPanel();
  JPanel p3 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel laddress = new JLabel();
  JTextField epadd = new JTextField();
  JLabel lcid = new JLabel();
  JTextField jtfcid = new JTextField();
  JPanel pa2 = new JPanel();
  JPanel pa1 = new JPanel();
  JButton updateb = new JButton();
  /**
   * Replaced with a new Output_Dialog each time a message is shown; only the latest one is kept.
   */
  Output_Dialog odialog;
  /**
   * Id of the row loaded in jbInit. It stays 0 when the table returned no rows, and
   * updateb_actionPerformed sends it as "ID".
   */
  int iddb;
  
  /**
   * Without an owner, a failure in jbInit is only printed; no error dialog is shown.
   */
  public LCenter() throws HeadlessException {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  public LCenter(Frame p) {
    super(p);
    this.p=p;
    // Turns on window events so this dialog receives them even though no window listener is added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
      // Reached when jbInit throws, for example when the select fails, so the dialog may be only
      // partly built.
      odialog=new Output_Dialog(p,"Erreur de donn\u00e9es","ERROR","Erreur durant la lecture des donn\u00e9es du centre");
      odialog.getResponse();
    }
  }
  public static void main(String[] args) throws HeadlessException {
    // Building the dialog runs the center query in jbInit; nothing here makes the dialog visible.
    new LCenter();
  }
  private void jbInit() throws Exception {
    // A TableCenter with all five constructor values null is the argument to select, and the
    // vector it returns is treated as the stored center rows.
    TableCenter tc=new TableCenter(null,null,null,null,null);
    TableCenterManager tcm=new TableCenterManager();
    Vector c=tcm.select(tc);
    // Exactly one of updateb or brec is added here. It goes in before cancelb (added further
    // down), so it appears to the left of Fermer in the flow layout.
    if(c.size()>0){
    tc=(TableCenter)c.lastElement();
    // The attribute names "CENTER_NAME" and "CENTER_ID" must match the keys that both button
    // handlers put into their Hashtable.
    epadd.setText(tc.getAttribute(tc.getAttributeIndex("CENTER_NAME")).toString());
    jtfcid.setText(tc.getAttribute(tc.getAttributeIndex("CENTER_ID")).toString());
    iddb=tc.getId();
    pcommand.add(updateb, null);
    }else{pcommand.add(brec, null);
    }
    this.getContentPane().setLayout(borderLayout1);
    this.setTitle("Enregistrement logiciel");
    this.getContentPane().setSize(new Dimension(640, 480));
    ptitle.setBackground(UIManager.getColor("textHighlight"));
    ptitle.setLayout(borderLayout2);
    pcommand.setBackground(UIManager.getColor("textHighlight"));
    pcommand.setBorder(BorderFactory.createEtchedBorder());
    pcommand.setLayout(flowLayout1);
    brec.setBackground(SystemColor.desktop);
    brec.setForeground(Color.white);
    brec.setToolTipText("");
    brec.setText("Enregistrer");
    brec.addActionListener(new LCenter_brec_actionAdapter(this));
    cancelb.setBackground(SystemColor.desktop);
    cancelb.setForeground(Color.white);
    cancelb.setHorizontalAlignment(SwingConstants.CENTER);
    cancelb.setText("Fermer");
    cancelb.addActionListener(new LCenter_cancelb_actionAdapter(this));
    ltitle.setFont(new Font("Dialog", 1, 18));
    ltitle.setForeground(Color.red);
    ltitle.setBorder(BorderFactory.createEtchedBorder());
    ltitle.setToolTipText("");
    ltitle.setHorizontalAlignment(SwingConstants.CENTER);
    ltitle.setHorizontalTextPosition(SwingConstants.CENTER);
    ltitle.setText("Centre n\u00b0 :");
    pmain.setBorder(BorderFactory.createEtchedBorder());
    pmain.setLayout(borderLayout3);
    p1.setBackground(UIManager.getColor("textHighlight"));
    p3.setBackground(UIManager.getColor("textHighlight"));
    p2.setBackground(UIManager.getColor("textHighlight"));
    p2.setLayout(gridLayout1);
    gridLayout1.setColumns(2);
    // With rows set to a nonzero value, GridLayout ignores the column count: 4 components in 4
    // rows gives ceil(4/4) = 1 column, so each label sits above its field.
    gridLayout1.setRows(4);
    laddress.setForeground(SystemColor.desktop);
    laddress.setToolTipText("");
    laddress.setText("Cl\u00e9 logiciel :");
    lcid.setForeground(SystemColor.desktop);
    lcid.setText("N\u00b0 de centre :");
    pa1.setBackground(UIManager.getColor("textHighlight"));
    pa2.setBackground(UIManager.getColor("textHighlight"));
    // GridLayout gives every cell the largest preferred size of its children, so this 436×50 size
    // sets the size of all four cells.
    epadd.setMinimumSize(new Dimension(436, 50));
    epadd.setPreferredSize(new Dimension(436, 50));
    updateb.setBackground(SystemColor.desktop);
    updateb.setForeground(Color.white);
    updateb.setToolTipText("");
    updateb.setText("Modifier");
    updateb.addActionListener(new LCenter_updateb_actionAdapter(this));
    this.getContentPane().add(ptitle, BorderLayout.NORTH);
    ptitle.add(ltitle, BorderLayout.CENTER);
    this.getContentPane().add(pcommand, BorderLayout.SOUTH);
    pcommand.add(cancelb, null);
    this.getContentPane().add(pmain, BorderLayout.CENTER);
    pmain.add(p1, BorderLayout.WEST);
    pmain.add(p2, BorderLayout.CENTER);
    pmain.add(p3, BorderLayout.EAST);
    pmain.add(pa2, BorderLayout.SOUTH);
    pmain.add(pa1, BorderLayout.NORTH);
    p2.add(laddress, null);
    p2.add(epadd, null);
    p2.add(lcid, null);
    p2.add(jtfcid, null);
        
  }
  /**
   * Any value from record other than JOptionPane.YES_OPTION counts as a failure, and so does an
   * exception; both show the same error dialog.
   */
  void brec_actionPerformed(ActionEvent e) {
    try{
        TableCenter tc=new TableCenter(null,null,null,null,null);
        TableCenterManager tcm=new TableCenterManager();
        Hashtable datas=new Hashtable();
        datas.put("CENTER_NAME",epadd.getText());
        datas.put("CENTER_ID",jtfcid.getText());
        // p is passed as a plain Frame here, unlike the JFrame cast in the update handler, and it
        // may be null.
        RecordManager rm=new RecordManager(tcm,tc,p,false);
        int message=rm.record(datas);
        if(message==JOptionPane.YES_OPTION){
        odialog=new Output_Dialog(this.getContentPane(),"Enregistrement r\u00e9ussi","MESSAGE","Param\u00e8tres enregistr\u00e9es");
        odialog.getResponse();}
        else{odialog=new Output_Dialog(this.getContentPane(),"Erreur de donn\u00e9es","ERROR","Erreur durant la proc\u00e9dure d'enregistrement");
        odialog.getResponse();}
       }
       catch(Exception exc){
        exc.printStackTrace();
        odialog=new Output_Dialog(this.getContentPane(),"Erreur de donn\u00e9es","ERROR","Erreur durant la proc\u00e9dure d'enregistrement");
        odialog.getResponse();
       }
   }
  void cancelb_actionPerformed(ActionEvent e) {
    // Hiding before dispose closes the dialog; dispose then releases its native window resources.
    this.setVisible(false);
    this.dispose();
  }
  void updateb_actionPerformed(ActionEvent e) {
    try{
      TableCenter tc=new TableCenter(null,null,null,null,null);
      TableCenterManager tcm=new TableCenterManager();
      Vector c=tcm.select(tc);
      // If the table is now empty, tc stays the all-null template that is passed to UpdateManager.
      if(c.size()>0){
      tc=(TableCenter)c.lastElement();
      }
      Hashtable datas=new Hashtable();
      datas.put("CENTER_NAME",epadd.getText());
      datas.put("CENTER_ID",jtfcid.getText());
      // The id comes from iddb, captured at construction, not from the row just selected; for
      // example, iddb 7 becomes "7".
      datas.put("ID",new StringBuffer().append("").append(iddb).toString());
      // The cast throws ClassCastException when the owner is not a JFrame or was never given
      // (no-arg constructor leaves p null but passes the cast); the catch below then shows the
      // error dialog.
      UpdateManager um=new UpdateManager(tcm,tc,(JFrame)p,false);
      int message=um.update(datas);
    // Only JOptionPane.YES_OPTION counts as success; any other result shows the modification
    // error.
    if(message==JOptionPane.YES_OPTION){
      odialog=new Output_Dialog(this.getContentPane(),"Modification effectu\u00e9e","MESSAGE","Param\u00e8tres enregistr\u00e9es");
      odialog.getResponse();
    }else{
      odialog=new Output_Dialog(this.getContentPane(),"Erreur de donn\u00e9es","ERROR","Erreur durant la modifications");
      odialog.getResponse();
      }
    }
    catch(Exception exc){
      exc.printStackTrace();
      odialog=new Output_Dialog(this.getContentPane(),"Erreur de donn\u00e9es","ERROR","Erreur durant la modifications");
      odialog.getResponse();
    }
  }
}
