/*
 * Shows one patient's file as a tabbed Swing panel. The first tab holds an identity header and a
 * sortable table of measures; the other tabs hold JFreeChart growth charts. jbInit loads the
 * patient row and every measure row through the table managers, and turns each measure into a
 * table row with age at visit, weight/height² (IMC), DS and Zscore. It also fills the identity map
 * that every chart builder receives along with pid. Toolbar and radio handlers open modal dialogs,
 * rebuild one chart tab in place, or replace this panel's content with a newly built PFile. The
 * static pid, model, jscp2 and restore_pool are shared by every PFile instance.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.DeleteManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.ChangeEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.VerticalAlignment;

public class PFile extends JPanel{

	BorderLayout borderLayout1 = new BorderLayout();
	 /**
	  * Tab container. Tab indexes follow the order in which jbInit adds them, and the handlers
	  * rely on index 0 being the table view and any other index being a chart tab.
	  */
	 JTabbedPane jtbp = new JTabbedPane();
	 JTable mtable;

	  JPanel pmain = new JPanel();
	  BorderLayout borderLayout2 = new BorderLayout();
	  JScrollPane jscp1 = new JScrollPane();
	  JPanel pm2 = new JPanel();
	  JPanel pm1 = new JPanel();
	  JSplitPane jsp = new JSplitPane();
	  /**
	   * Static, which lets the static nested ColumnHeader read its width. As a result there is one
	   * scroll pane for all PFile instances. Each jbInit adds it to its own split pane, and Swing
	   * then takes it from the previous parent.
	   */
	  static JScrollPane jscp2 = new JScrollPane();
	  JPanel pm4 = new JPanel();
	  JPanel pfp = new JPanel();
	  JPanel pm3 = new JPanel();
	  JPanel wgraph = new JPanel();
	  BorderLayout borderLayout4 = new BorderLayout();
	  GridLayout gridLayout1 = new GridLayout();
	  JPanel pn1 = new JPanel();
	  JPanel pn6 = new JPanel();
	  JPanel pn2 = new JPanel();
	  JPanel pn3 = new JPanel();
	  JPanel pn4 = new JPanel();
	  GridLayout gridLayout2 = new GridLayout();
	  JLabel lpid = new JLabel();
	  JLabel lvd = new JLabel();
	  GridLayout gridLayout3 = new GridLayout();
	  JLabel lname = new JLabel();
	  JPanel pfname = new JPanel();
	  BorderLayout borderLayout5 = new BorderLayout();
	  JLabel lfname = new JLabel();
	  JLabel lsex = new JLabel();
	  /**
	   * One row per measure record, with eight columns in the order of tableHeaders. It stays null
	   * when the patient has no measure, and the table is then built from a null data array.
	   */
	  String datas[][];
	  /**
	   * Owner handed to every dialog. Most handlers cast it to JFrame, so those handlers throw
	   * ClassCastException unless the container really is a JFrame.
	   */
	  Container parent;
	  /**
	   * Static: each constructor overwrites it. After any navigation, every PFile instance still
	   * alive, old or new, reads the id of the file loaded last.
	   */
	  static String pid;
	  /**
	   * Static table model, replaced on every jbInit. The JTable never uses it directly; it only
	   * sees the SortFilterModel wrapped around it.
	   */
	  static DefaultTableModel model;
	  GridLayout gridLayout4 = new GridLayout();
	  JLabel lbd = new JLabel();
	  JLabel lage = new JLabel();
	  GridLayout gridLayout5 = new GridLayout();
	  JLabel lpid1 = new JLabel();
	  JPanel jPanel2 = new JPanel();
	  BorderLayout borderLayout6 = new BorderLayout();
	  JLabel lfname1 = new JLabel();
	  JLabel lsex1 = new JLabel();
	  GridLayout gridLayout6 = new GridLayout();
	  JLabel lvd2 = new JLabel();
	  JButton deleteb = new JButton();
	  JButton nextb = new JButton();
	  JButton printb = new JButton();
	  JButton editb = new JButton();
	  JButton precb = new JButton();
	  JToolBar filesToolBar = new JToolBar();
	  /**
	   * Reused for every message or confirm box. A response of 0 is the only value the confirm
	   * handlers treat as "go ahead".
	   */
	  Output_Dialog odialog;
	  /**
	   * Birth day, month and year as Integers, parsed from PT1..PT3 in jbInit.
	   */
	  Integer page[];
	  /**
	   * Set in jbInit to DBManager.numOfFile(pid) plus one.
	   */
	  int nv;
	  JPanel wgrt = new JPanel();
	  JRadioButton rb25 = new JRadioButton();
	  JRadioButton rb221 = new JRadioButton();
	  JPanel tmpwgr = new JPanel();
	  BorderLayout borderLayout15 = new BorderLayout();
	  
	  /**
	   * Patient row loaded in jbInit. Its PI4 attribute decides, in every chart handler, whether
	   * the *BChart or the *GChart classes are built. The navigation handlers overwrite it while
	   * they scan the patient list.
	   */
	  TablePatient to;
	  /**
	   * Patient manager field. Inside jbInit it is shadowed by a local TableAntroManager of the
	   * same name.
	   */
	  TablePatientManager tm;
	  JRadioButton hrb221 = new JRadioButton();
	JPanel hgrt = new JPanel();
	JPanel imcgrt = new JPanel();
	BorderLayout borderLayout16 = new BorderLayout();
	BorderLayout borderLayout17 = new BorderLayout();
	JPanel hgraph = new JPanel();
	JPanel tmphgr = new JPanel();
	JRadioButton hrb25 = new JRadioButton();
	JPanel hgrt1 = new JPanel();
	JRadioButton imcrb221 = new JRadioButton();
	BorderLayout borderLayout18 = new BorderLayout();
	JPanel imcg = new JPanel();
	JPanel tmpimcgr = new JPanel();
	JRadioButton imcrb25 = new JRadioButton();
	BorderLayout borderLayout19 = new BorderLayout();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	JButton addb = new JButton();
 	String bdate;
 	Color pbcolor;
  Color pfcolor;
	JButton editFile = new JButton();
	JButton birthdatas = new JButton();
	JPanel pn7 = new JPanel();
	GridLayout gridLayout7 = new GridLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout110 = new BorderLayout();
	JPanel whgraph = new JPanel();
	JPanel tmpwgr1 = new JPanel();
	/**
	 * Column count of the measure table, set from tableHeaders.length and used by ColumnHeader to
	 * split the table width evenly.
	 */
	private static int hw;
	/**
	 * Values passed to every chart builder: WEIGHT, HEIGHT, IMC and AGE from the last measure row
	 * (or "nc" when there is none), plus NAME, FNAME and BDATE.
	 */
	private Hashtable identity;
	JButton deleteFileB = new JButton();
	TableCellEditor editor;
	JFreeChart chart;
	JButton gen_printb = new JButton();
	JButton gen_saveb = new JButton();
	JButton gen_previewb = new JButton();
	JRadioButton whrb18 = new JRadioButton();
	JPanel whgrt = new JPanel();
	JRadioButton whrb5 = new JRadioButton();
	
	JButton bUndo = new JButton();
    /**
     * Static so that records saved just before a delete survive the panel rebuild that follows. A
     * measure delete stores under "ANTRO". A file delete clears the pool and stores under
     * "PATIENT" and "ANTRO1".."ANTROn".
     */
    static Hashtable restore_pool = new Hashtable();
  	JPanel jPanelAge = new JPanel();
  	JPanel jPanelScale = new JPanel();
  	JLabel lscale = new JLabel();
  	JTextField theight = new JTextField();
  	GridLayout gridLayout8 = new GridLayout();
  	JLabel lheight = new JLabel();
  	GridLayout gridLayout9 = new GridLayout();
  	JTextField tweight = new JTextField();
  	JLabel lweight = new JLabel();
  	JLabel lcage = new JLabel();
  	GridLayout gridLayout10 = new GridLayout();

    /**
     * Age range of the height-and-weight tab, 18 or 3, set by whrb18 and whrb5. The scale handlers
     * use it to pick the chart class and the minimum axis values.
     */
    private int ageScale=18;
    JButton breload = new JButton();

    /**
     * Stores parent and pid, and hands pid to DBManager, before jbInit runs, because every query
     * in jbInit is keyed on pid.
     */
    public PFile(Container parent,String pid) {
       	 this.parent = parent;
       	 this.pid = pid;
         DBManager.setPid(pid);

			try {
				// Any exception from jbInit is printed and swallowed. A failed load leaves a panel
				// holding whatever was added before the failure, and the constructor still returns
				// normally.
				jbInit();
			}
			catch(Exception e) {
				e.printStackTrace();
			}

	}
								 
 	//Component initialization
	private void jbInit()  throws Exception  {
           // Unit shown after the current age. It switches to months or days below when the age is
           // small.
           String agescale = "an(s)";

      
          // Query by example: a blank TablePatient gets only PI1 set to pid. selectUnique returns
          // the matching row, which replaces the blank object.
          to = new  TablePatient(null,null, null ,null,null);         
          tm = new TablePatientManager();
          identity = new Hashtable();
          to.setAttribute(to.indexPI1,pid);
          to = (TablePatient) tm.selectUnique(to);
          // ST1..ST3 are the first-visit day, month and year, and PT1..PT3 the birth parts. Both
          // are formatted by DBManager.date2String for the labels.
          String visitDay =to.getAttribute( to.indexST1).toString();
          String visitMonth = to.getAttribute( to.indexST2).toString();
          String vdate = DBManager.date2String(visitDay, visitMonth, to.getAttribute(to.indexST3).toString());
          String birthDay = to.getAttribute(to.indexPT1).toString();
          String birthMonth = to.getAttribute(to.indexPT2).toString();
          bdate = DBManager.date2String(birthDay, birthMonth,to.getAttribute(to.indexPT3).toString());
          // The birth parts are parsed a second time as ints for the age computation. A
          // non-numeric value throws NumberFormatException, which ends jbInit and is caught by the
          // constructor.
          int bd =  (new Integer(to.getAttribute(to.indexPT1).toString())).intValue();            
          int bm =  (new Integer(to.getAttribute(to.indexPT2).toString())).intValue();            
          int by =  (new Integer(to.getAttribute(to.indexPT3).toString())).intValue();            
          // Current age is measured up to today's system date. Calendar.MONTH is zero-based, hence
          // the +1.
          Calendar cal = new GregorianCalendar();
          int vd = cal.get(Calendar.DATE);
          int vm = cal.get(Calendar.MONTH)+1;
          int vy = cal.get(Calendar.YEAR);
          double age = DBManager.getAge4DB(bd,bm,by,vd,vm,vy);
          // Worked example: 2.5 years becomes 30 with unit "mois", and 0.05 years becomes 18.25
          // "jour(s)". The bounds are inclusive, so exactly 0.1 or 3 also switch to months.
          // Anything above 3 stays in years with "an(s)".
          if (age<=3 && age>=0.1){
            age=age*12;
            agescale = "mois";
          }else if (age<0.1){
              age=age*365;
              agescale="jour(s)";
          }
          page = new Integer[3];
          page[0] = new Integer(bd);
          page[1] = new Integer(bm);
          page[2] = new Integer(by);
                    
      	  // The eight headers fix the column count of datas (second dimension 8) and the value of
      	  // hw. Adding a column means changing all three together.
      	  String[] tableHeaders = {"Mesure","Date de visite","Age (années)",
      	           "Poids (kg)","Taille (cm)","DS Taille","IMC","Zscore"};
      	  hw = tableHeaders.length;
      	  // A PI4 value of "H" selects the red-bordered colour scheme and, further down, the
      	  // symb_h icon and the *BChart classes. Every other value gets the other scheme, the
      	  // symb_f icon and the *GChart classes.
      	  if (to.getAttribute(to.indexPI4).toString().equals("H")){
      	          	titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.red,2),"Identité de l'enfant");
      		titledBorder2.setTitleColor(Color.red);
      	          	pbcolor = new java.awt.Color(160,185,230);
      	          	pfcolor = Color.BLUE;
          		} else {
          	          	titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(SystemColor.desktop,2),"Identité de l'enfant");
          		titledBorder2.setTitleColor(SystemColor.desktop);
          	          	pbcolor = Color.pink;
          	          	pfcolor = Color.BLUE;
          		}

      	  setLayout(borderLayout1);
          this.setSize(new Dimension(596, 461));
          this.setBackground(new Color(105,1,70));
          this.setName("PATIENT");
          pmain.setBackground(pbcolor);
          pmain.setLayout(gridLayout1);
          pm2.setBackground(pbcolor);
          pm1.setBackground(pbcolor);
          jsp.setOrientation(JSplitPane.VERTICAL_SPLIT);
          jsp.setForeground(Color.red);
          jscp2.setViewportBorder(BorderFactory.createEtchedBorder());
          jscp2.getViewport().setBackground(new Color(46,106,197));
          jscp2.setAlignmentX((float) 0.5);
          jscp2.setAutoscrolls(true);
          jscp2.setOpaque(true);
          pm4.setBackground(pbcolor);
          
         // antro and antro_limit bound a range query on PI7 for this pid, from 0 to 100. PI7 0 is
         // the row shown as "Naissance"; other values are shown as visit numbers in the first
         // column.
         TableAntro antro = new TableAntro(null,null,null,
                null,null);
         TableAntro antro_limit = new TableAntro(null,null,null,
                null,null);
          // This local TableAntroManager shadows the tm field for the rest of jbInit, including
          // the birth-record query near the end.
          TableAntroManager tm = new TableAntroManager();
          antro.setAttribute(antro.indexPI1,pid);
          antro.setAttribute(antro.indexPI7,new Integer("0"));
          antro_limit.setAttribute(antro_limit.indexPI7,new Integer("100"));

          // Rows come back in the order this select call gives. The code treats the last element
          // as the latest visit, both for the identity map and for the "Dernière visite" label.
          Vector v = tm.select(antro,antro_limit,true,"PI10");
          if (v.size()>0){
         	  datas = new String[v.size()][8];        
         	  for (int i = 0; i< v.size(); i++){
         	      antro = (TableAntro) v.elementAt(i);
         	      String vid = antro.getAttribute(antro.indexPI7).toString();
         	      
         	      // The PI7 0 record becomes the birth row. Its date is the birth date, its age is
         	      // "0", and DS and Zscore are set to "0" rather than computed.
         	      if (vid.equals("0")){
         	          datas[i][0]="Naissance";
         	          datas[i][1] = bdate;
         	          datas[i][2] = "0";
         	          datas[i][3] = antro.getAttribute(antro.indexPI8).toString();
         	          datas[i][4] = antro.getAttribute(antro.indexPI9).toString();
         	          double w =  (new Double(antro.getAttribute(antro.indexPI8).toString())).doubleValue();            
                        double h =  (new Double(antro.getAttribute(antro.indexPI9).toString())).doubleValue();            
         	          // Height is stored in centimetres and turned into metres before squaring.
         	          // For 20 kg at 110 cm: 20 / (1.1 × 1.1) ≈ 16.53, which is then passed to
         	          // doubleToString with 2.
         	          h = h/100;
         	          double imc = w / (h*h);
         	          datas[i][5] = "0";
         	         datas[i][6] = DBManager.doubleToString(new Double(imc),2);
         	        	datas[i][7] = "0";
         	      } else {
         	          // Visit rows show the visit number, the visit's own ST1..ST3 date and the
         	          // age at that date.
         	          datas[i][0]=vid;
          	          // vd, vm and vy are reused here, so after the first visit row they no longer
          	          // hold today's date.
          	          vd =  (new Integer(antro.getAttribute(antro.indexST1).toString())).intValue();            
          	          vm =  (new Integer(antro.getAttribute(antro.indexST2).toString())).intValue();            
          	          vy =  (new Integer(antro.getAttribute(antro.indexST3).toString())).intValue();            
          	          String vdate2 = DBManager.date2String(vd,vm,vy);
          	          datas[i][1] = vdate2;
          	          // Age at visit runs from birth to this visit's date, not to today, and is
          	          // formatted with doubleToString(…, 2).
          	          double visitAge = DBManager.getAge4DB(bd,bm,by,vd,vm,vy);
          	          String vage = DBManager.doubleToString(new Double(visitAge),2);
		          datas[i][2] = vage;
          	          datas[i][3] = antro.getAttribute(antro.indexPI8).toString();
          	          datas[i][4] = antro.getAttribute(antro.indexPI9).toString();
          	          double w =  (new Double(antro.getAttribute(antro.indexPI8).toString())).doubleValue();            
                        double h =  (new Double(antro.getAttribute(antro.indexPI9).toString())).doubleValue();            
          	          h = h/100;
          	          double imc = w / (h*h);
          	          // DS is computed from PI4, the record's PI10 value and the height in metres.
          	          // Zscore uses the same first two values with the IMC instead of the height.
          	          datas[i][5] = DBManager.tds(to.getAttribute(to.indexPI4).toString(),
          	                                      new Double(antro.getAttribute(antro.indexPI10).toString()), h);
          	          datas[i][6] = DBManager.doubleToString(new Double(imc),2);
          	          datas[i][7] = DBManager.zscore(to.getAttribute(to.indexPI4).toString(),
          	                                         new Double(antro.getAttribute(antro.indexPI10).toString()), imc);
         	      }
         	  }
         	  // Identity takes its numbers from the last row of datas after parseIdentity. AGE is
         	  // re-formatted with 0 decimals.
         	  identity.put("WEIGHT",DBManager.parseIdentity(datas[v.size()-1][3]));
         	  identity.put("HEIGHT",DBManager.parseIdentity(datas[v.size()-1][4]));
         	  identity.put("IMC",DBManager.parseIdentity(datas[v.size()-1][6]));
         	  identity.put("AGE",DBManager.doubleToString(new Double(DBManager.parseIdentity(datas[v.size()-1][2])),0));
         	  model = new  DefaultTableModel(datas,tableHeaders); 
         	  
          } else {
        	  // With no measure the table starts empty and every numeric identity entry is the
        	  // text "nc". The chart builders receive it as is.
        	  model = new  DefaultTableModel(null,tableHeaders); 
        	  identity.put("WEIGHT","nc");
        	  identity.put("HEIGHT","nc");
        	  identity.put("IMC","nc");
        	  identity.put("AGE","nc");
         	}
          // The JTable shows the SortFilterModel view over model. Row indexes from mtable, and
          // values read through mtable.getModel(), therefore refer to the sorted view, not to the
          // order of datas.
          final SortFilterModel sorter = new SortFilterModel(model);
         mtable = new JTable(sorter);
         mtable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
         mtable.setRowSelectionAllowed(true);
         mtable.addMouseListener(new PFile_mtable_mouseAdapter(this));
         mtable.setRowSelectionAllowed(true);
         // The sorter is handed the table so it can react to that table's mouse events.
         // ExcelAdapter is attached to mtable and its instance is not kept.
         sorter.addMouseListener(mtable);
         new ExcelAdapter(mtable);
         // Stays "nc" when there is no measure row; otherwise it is the date column of the last
         // row.
         String lastvdate = "nc";
         
         if (v.size()>0){
             lastvdate =datas[v.size()-1][1];
         }
         pfp.setLayout(borderLayout2);
         pfp.setBackground(pbcolor);
         pm3.setBackground(pbcolor);
         wgraph.setLayout(borderLayout4);
          
          // pmain is a 7 × 3 grid. It receives pn1, pn2, pn3, pn4, pn6 and pn7 further down.
          gridLayout1.setColumns(3);
          gridLayout1.setHgap(0);
          gridLayout1.setRows(7);
          jtbp.setTabPlacement(JTabbedPane.TOP);
          jtbp.setBackground(new Color(105,1,70));
          jtbp.setForeground(new Color(141,194,74));
          jtbp.setToolTipText("");
          pn1.setBackground(pbcolor);
          pn1.setLayout(gridLayout2);
          pn6.setBackground(pbcolor);
          pn6.setLayout(gridLayout6);
          gridLayout2.setColumns(2);
          gridLayout2.setRows(1);
          lpid.setBackground(pbcolor);
          lpid.setForeground(pfcolor);
          lpid.setToolTipText("");
          lpid.setText("Dossier n° : "+pid);
          
          lvd.setForeground(pfcolor);
          lvd.setText("Première visite le : "+vdate);
          pn2.setBackground(pbcolor);
          pn2.setLayout(gridLayout3);
          gridLayout3.setColumns(2);
          lname.setForeground(pfcolor);
          lname.setText(to.getAttribute( to.indexPI2).toString());
          identity.put("NAME",to.getAttribute( to.indexPI2).toString());
          pfname.setBackground(pbcolor);
          pfname.setLayout(borderLayout5);
          lfname.setForeground(pfcolor);
          lfname.setText(to.getAttribute( to.indexPI3).toString());
          identity.put("FNAME",to.getAttribute( to.indexPI3).toString());
          lsex.setToolTipText("");
          lsex.setHorizontalAlignment(SwingConstants.CENTER);
          lsex.setHorizontalTextPosition(SwingConstants.CENTER);
          // Icons are loaded relative to the PFile class, so the icons folder must sit next to it
          // on the classpath.
          if (to.getAttribute( to.indexPI4).toString().equals("H"))
              lsex.setIcon(new ImageIcon(PFile.class.getResource("icons/symb_h.png")));
          else
              lsex.setIcon(new ImageIcon(PFile.class.getResource("icons/symb_f.png")));
          lsex.setText("");
          jscp1.setViewportBorder(BorderFactory.createEtchedBorder());
          jscp1.setAutoscrolls(true);
          jscp1.setBorder(null);
          pn3.setBackground(pbcolor);
          pn3.setLayout(gridLayout4);
          gridLayout4.setColumns(2);
          lbd.setText("Né(e) le  : "+bdate);
          identity.put("BDATE",bdate);
          lbd.setToolTipText("");
          lbd.setForeground(pfcolor);
          // Current age is formatted with 0 decimals, and the text before the last dot is kept.
          // For example, a formatted "30.0" is shown as "30 mois".
          String age2st = DBManager.doubleToString(new Double(age),0);
          lage.setText("Age actuel : "+age2st.substring(0,age2st.lastIndexOf("."))+" "+agescale);
          lage.setToolTipText("");
          lage.setForeground(pfcolor);
          pn4.setBackground(pbcolor);
          pn4.setLayout(gridLayout5);
          gridLayout5.setColumns(2);
          lpid1.setText("N° dossier Hospitalier NIP : "+to.getAttribute( to.indexPI6).toString());
        
          lpid1.setToolTipText("");
          lpid1.setForeground(pfcolor);
          jPanel2.setLayout(borderLayout6);
          jPanel2.setBackground(pbcolor);
          lfname1.setForeground(pfcolor);
          lfname1.setText("");
          lsex1.setToolTipText("");
          lsex1.setHorizontalAlignment(SwingConstants.CENTER);
          lsex1.setHorizontalTextPosition(SwingConstants.CENTER);
          lsex1.setText("");
          gridLayout6.setColumns(2);
          lvd2.setText("Dernière visite le : "+lastvdate);
          lvd2.setToolTipText("");
          lvd2.setBackground(pbcolor);
          lvd2.setForeground(pfcolor);

          deleteb.setToolTipText("Supprimer la mesure");
          deleteb.setVerifyInputWhenFocusTarget(true);
          deleteb.setIcon(new ImageIcon(PFile.class.getResource("icons/DeleteRow.png")));
          deleteb.setText("");
          deleteb.addActionListener(new PFile_deleteb_actionAdapter(this));
          precb.setToolTipText("Précédent");
          precb.setText("");
          precb.addActionListener(new PFile_precb_actionAdapter(this));
          editb.setToolTipText("Editer la mesure");
          editb.setIcon(new ImageIcon(PFile.class.getResource("icons/NewRow.png")));
          editb.setText("");
          editb.addActionListener(new PFile_editb_actionAdapter(this));
          filesToolBar.setBackground(new Color(46,106,197));
          // nv counts the existing files for this pid plus one.
          nv = DBManager.numOfFile(pid)+1;
          // precb gets a second tooltip here, which replaces "Précédent" set above.
          precb.setToolTipText("Dossier précédent");
          precb.setVerifyInputWhenFocusTarget(true);
          precb.setIcon(new ImageIcon(PFile.class.getResource("icons/Reply.png")));
          precb.setText("");
          
          nextb.setToolTipText("Suivant");
          nextb.setIcon(new ImageIcon(PFile.class.getResource("icons/Forward.png")));
          nextb.setText("");
          nextb.addActionListener(new PFile_nextb_actionAdapter(this));
          printb.setToolTipText("Compte rendu");
          printb.setIcon(new ImageIcon(PFile.class.getResource("icons/Document.png")));
          printb.setText("");
          printb.addActionListener(new PFile_printb_actionAdapter(this));
          wgrt.setBackground(SystemColor.gray);
          wgrt.setBorder(BorderFactory.createEtchedBorder());
          wgrt.setRequestFocusEnabled(true);
          wgraph.setBackground(Color.white);
          rb25.setBackground(SystemColor.gray);
          rb25.setForeground(Color.yellow);
		  rb25.setVerifyInputWhenFocusTarget(true);
          // The 18-year radio of each chart tab starts selected, matching the 18-year charts built
          // for those tabs at the end of jbInit.
          rb221.setSelected(true);
          rb25.setText("à 5 ans");
          rb25.addActionListener(new PFile_rb25_actionAdapter(this));
          rb221.setBackground(SystemColor.gray);
          rb221.setForeground(Color.yellow);
          rb221.setToolTipText("");
          rb221.setText("à 18 ans");
          rb221.addActionListener(new PFile_rb221_actionAdapter(this));
          tmpwgr.setBackground(Color.white);
          tmpwgr.setBorder(BorderFactory.createEtchedBorder());
          tmpwgr.setLayout(borderLayout15);
		  hrb221.addActionListener(new PFile_hrb221_actionAdapter(this));
		  hrb221.setText("à 18 ans");
		  hrb221.addActionListener(new PFile_hrb221_actionAdapter(this));
		  hrb221.setToolTipText("");
		  hrb221.setForeground(Color.yellow);
		  hrb221.setBackground(SystemColor.gray);
		  hgrt.setRequestFocusEnabled(true);
		  hgrt.setBorder(BorderFactory.createEtchedBorder());
		  hgrt.setBackground(SystemColor.gray);
		  hgraph.setLayout(borderLayout16);
		  hgraph.setBackground(Color.white);
		  hgraph.setName("graphs");
		  tmphgr.setBackground(Color.white);
		  tmphgr.setBorder(BorderFactory.createEtchedBorder());
		  tmphgr.setLayout(borderLayout17);
		  hrb25.setBackground(SystemColor.gray);
		  hrb25.setForeground(Color.yellow);
		  hrb25.setVerifyInputWhenFocusTarget(true);
          hrb221.setSelected(true);
          hrb25.setText("à 5 ans");
          hrb25.addActionListener(new PFile_hrb25_actionAdapter(this));
          
          hrb25.addActionListener(new PFile_hrb25_actionAdapter(this));
		  imcgrt.setBackground(SystemColor.gray);
		  imcgrt.setBorder(BorderFactory.createEtchedBorder());
		  imcgrt.setRequestFocusEnabled(true);
		  imcrb221.addActionListener(new PFile_imcrb221_actionAdapter(this));
		  imcrb221.setText("à 18 ans");
		  imcrb221.setToolTipText("");
		  imcrb221.setForeground(Color.yellow);
		  imcrb221.setBackground(SystemColor.gray);
		  imcg.setLayout(borderLayout19);
		  imcg.setBackground(Color.white);
		  imcg.setName("graphs");
		  tmpimcgr.setBackground(Color.white);
		  tmpimcgr.setBorder(BorderFactory.createEtchedBorder());
		  tmpimcgr.setLayout(borderLayout18);
		  imcrb25.setBackground(SystemColor.gray);
		  imcrb25.setForeground(Color.yellow);
		  imcrb25.setVerifyInputWhenFocusTarget(true);
          imcrb221.setSelected(true);
          imcrb25.setText("à 5 ans");
          imcrb25.addActionListener(new PFile_imcrb25_actionAdapter(this));
         
		  pfp.setBorder(titledBorder2);
		  pfp.setMinimumSize(new Dimension(328, 100));
		  pfp.setPreferredSize(new Dimension(328, 100));
		  addb.setToolTipText("Ajouter une mesure");
		  addb.setVerifyInputWhenFocusTarget(true);
		  addb.setIcon(new ImageIcon(PFile.class.getResource("icons/UpdateRow.png")));
		  addb.setText("");
		  addb.addActionListener(new PFile_addb_actionAdapter(this));
		  editFile.setToolTipText("Editer la fiche patient");
		  editFile.setIcon(new ImageIcon(PFile.class.getResource("icons/NewSheet.png")));
		  editFile.setText("");
		  editFile.addActionListener(new PFile_editFile_actionAdapter(this));
		  birthdatas.setToolTipText("Données à la naissance");
		  birthdatas.setIcon(new ImageIcon(PFile.class.getResource("icons/tool_timer.png")));
		  birthdatas.setText("");
		  birthdatas.addActionListener(new PFile_birthdatas_actionAdapter(this));
		  pn7.setLayout(gridLayout7);
		  gridLayout7.setColumns(2);
		  whgraph.setLayout(borderLayout7);
		  whgraph.setBackground(Color.white);
		  whgraph.setName("graphs");
		  tmpwgr1.setBackground(Color.white);
		  tmpwgr1.setBorder(BorderFactory.createEtchedBorder());
		  tmpwgr1.setLayout(borderLayout110);
		  deleteFileB.setToolTipText("Supprimer le dossier");
		  deleteFileB.setIcon(new ImageIcon(PFile.class.getResource("icons/DeleteUser.png")));
		  deleteFileB.setText("");
		  deleteFileB.addActionListener(new PFile_deleteFileB_actionAdapter(this));
		  gen_printb.setToolTipText("Imprimer la courbe");
		  gen_printb.setVerifyInputWhenFocusTarget(true);
		  gen_printb.setIcon(new ImageIcon(PFile.class.getResource("icons/Print.png")));
		  gen_printb.setText("");
		  gen_printb.addActionListener(new PFile_gen_printb_actionAdapter(this));
		  gen_saveb.setToolTipText("Enregistrer la courbe");
		  gen_saveb.setVerifyInputWhenFocusTarget(true);
		  gen_saveb.setIcon(new ImageIcon(PFile.class.getResource("icons/SaveAs.png")));
		  gen_saveb.addActionListener(new PFile_gen_saveb_actionAdapter(this));
		  gen_previewb.setToolTipText("Aperçu avant impression");
		  gen_previewb.setIcon(new ImageIcon(PFile.class.getResource("icons/previsualiser_20.gif")));
		  gen_previewb.setText("");
		  gen_previewb.addActionListener(new PFile_gen_previewb_actionAdapter(this));
		  whrb18.setText("à 18 ans");
		  whrb18.addActionListener(new PFile_whrb18_actionAdapter(this));
		  whrb18.setToolTipText("");
		  whrb18.setForeground(Color.yellow);
		  whrb18.setBackground(SystemColor.gray);
		  // whrb18 starts selected and ageScale starts at 18, so the height-and-weight tab, its
		  // radios and the scale handlers agree from the start.
		  whrb18.setSelected(true);
		  whgrt.setRequestFocusEnabled(true);
		  whgrt.setLayout(gridLayout8);
		  whgrt.setBorder(BorderFactory.createEtchedBorder());
		  whgrt.setBackground(SystemColor.gray);
		  whrb5.setBackground(SystemColor.gray);
		  whrb5.setForeground(Color.yellow);
		  whrb5.setToolTipText("");
		  whrb5.setVerifyInputWhenFocusTarget(true);
		  whrb5.setHorizontalAlignment(SwingConstants.CENTER);
		  whrb5.setText("à 3 ans");
		  whrb5.addActionListener(new PFile_whrb5_actionAdapter(this));
		  whrb5.addActionListener(new PFile_whrb5_actionAdapter(this));
		  bUndo.setToolTipText("Annuler");
		  bUndo.setIcon(new ImageIcon(PFile.class.getResource("icons/Undo.png")));
		  bUndo.setText("");
		  bUndo.addActionListener(new PFile_bUndo_actionAdapter(this));
		  jPanelAge.setLayout(gridLayout10);
		  jPanelScale.setLayout(gridLayout9);
		  lscale.setForeground(Color.yellow);
		  lscale.setText("Echelle : ");
		  theight.setToolTipText("");
		  lheight.setForeground(Color.yellow);
		  lheight.setText(" taille");
		  lweight.setForeground(Color.yellow);
		  lweight.setText(" poids");
		  jPanelScale.setBackground(Color.gray);
		  lcage.setBackground(Color.gray);
		  lcage.setForeground(Color.yellow);
		  lcage.setHorizontalAlignment(SwingConstants.RIGHT);
		  lcage.setHorizontalTextPosition(SwingConstants.CENTER);
		  lcage.setText("De 0  : ");
		  jPanelAge.setBackground(Color.gray);
		  breload.setToolTipText("Actualiser les courbes");
		  breload.setIcon(new ImageIcon(PFile.class.getResource("icons/rafraichir_22.gif")));
		  breload.setText("");
		  breload.addActionListener(new PFile_breload_actionAdapter(this));
		  breload.addActionListener(new PFile_breload_actionAdapter(this));
		  tweight.setToolTipText("");
		  tweight.setText("");
		  // The tab pane fills the centre of this panel; the toolbar is added north further down.
		  add(jtbp, BorderLayout.CENTER);
          
		  // Top of the split is the identity header in jscp1 and the bottom is the measure table
		  // in jscp2, with the divider starting 200 pixels down.
		  jsp.setDividerLocation(200);
		  jsp.add(jscp1, JSplitPane.TOP);
          jsp.add(jscp2, JSplitPane.BOTTOM);
          jscp2.getViewport().add(mtable, null);
          jscp1.getViewport().add(pfp, null);
          pfp.add(pm1, BorderLayout.WEST);
          pfp.add(pm2, BorderLayout.NORTH);
          pfp.add(pm3, BorderLayout.SOUTH);
          pfp.add(pm4, BorderLayout.EAST);
          pfp.add(pmain, BorderLayout.CENTER);
          pmain.add(pn1, null);
          pmain.add(pn2, null);
          pmain.add(pn3, null);
          pmain.add(pn4, null);
          pn4.add(lpid1, null);
          pn4.add(jPanel2, null);
          jPanel2.add(lfname1, BorderLayout.WEST);
          jPanel2.add(lsex1, BorderLayout.EAST);
          pmain.add(pn6, null);
          pn6.add(lvd2, null);
          pmain.add(pn7, null);
          pn1.add(lpid, null);
          pn1.add(lvd, null);
          pn2.add(lname, null);
          pn2.add(pfname, null);
          pfname.add(lfname, BorderLayout.WEST);
          pfname.add(lsex, BorderLayout.EAST);
          // Tab order from here: 0 table view, 1 height and weight, 2 IMC, 3 weight, and 4 height,
          // which is added further down.
          jtbp.add(jsp,"Vue du dossier");
 		 jtbp.add(whgraph, "Courbes Taille et Poids");
 		  jtbp.add(imcg, "Courbes IMC");
          whgraph.add(whgrt, BorderLayout.NORTH);
          whgrt.add(jPanelAge, null);
          jPanelAge.add(lcage, null);
          jPanelAge.add(whrb5, null);
          jPanelAge.add(whrb18, null);
          whgrt.add(jPanelScale, null);
          jPanelScale.add(lscale, null);
          jPanelScale.add(theight, null);
          jPanelScale.add(lheight, null);
          jPanelScale.add(tweight, null);
          jPanelScale.add(lweight, null);
          jPanelScale.add(breload, null);
          // The weight tab is added after the IMC tab, which makes it index 3.
          jtbp.add(wgraph, "Courbes de poids");
          this.add(filesToolBar, BorderLayout.NORTH);
          filesToolBar.add(precb, null);
          filesToolBar.add(nextb, null);
          filesToolBar.add(editFile, null);
          filesToolBar.add(printb, null);
          filesToolBar.add(deleteFileB, null);
          filesToolBar.addSeparator();
          filesToolBar.add(addb, null);
          filesToolBar.add(editb, null);
          filesToolBar.add(deleteb, null);
          filesToolBar.add(bUndo, null);
          filesToolBar.addSeparator();
          filesToolBar.addSeparator();
          filesToolBar.add(gen_printb, null);
          filesToolBar.add(gen_previewb, null);
          filesToolBar.add(gen_saveb, null);
          filesToolBar.addSeparator();  
          pn3.add(lbd, null);
          pn3.add(lage, null);
         jtbp.setSelectedIndex(0);
          wgraph.add(wgrt, BorderLayout.NORTH);

	// The height tab is added last, at index 4.
	jtbp.add(hgraph, "Courbes de taille");
 	 hgrt.add(hrb25, null);
	  hgrt.add(hrb221, null);
	  imcg.add(imcgrt, BorderLayout.NORTH);
	  imcgrt.add(imcrb25, null);
	  imcgrt.add(imcrb221, null);
 	  hgraph.add(hgrt, BorderLayout.NORTH);
      // Each chart tab gets a first ChartPanel built from pid and identity. The height-and-weight
      // chart starts at the 18-year scale with axis maxima 200/120 for "H" and 190/110 otherwise,
      // and these values are echoed in theight and tweight.
      if (to.getAttribute( to.indexPI4).toString().equals("H")){
    	  WH18BChart wh = new WH18BChart();
    	  JPanel whgr5g = new ChartPanel(wh.createOverlaidChart(pid,identity,200,120),true,true,true,true,true);
    	  whgraph.add(whgr5g,BorderLayout.CENTER);
    	  theight.setText("200");
    	  tweight.setText("120");
    	  Weight21BChart l = new Weight21BChart();
    	  JPanel wgr5b = new ChartPanel(l.createOverlaidChart(pid,identity),true,true, true, true, true);
    	  wgraph.add(wgr5b,BorderLayout.CENTER);
      	  Height21BChart hb = new Height21BChart();
      	  JPanel hgr5b = new ChartPanel(hb.createOverlaidChart(pid,identity),true,true, true, true, true);
      	  hgraph.add(hgr5b,BorderLayout.CENTER);
          IMC21BChart ib = new IMC21BChart();
          JPanel imcgr5b = new ChartPanel(ib.createOverlaidChart(pid,identity),true,true, true, true, true);
          imcg.add(imcgr5b,BorderLayout.CENTER);

      } else {
          WH18GChart wh = new WH18GChart();
          JPanel whgr5g = new ChartPanel(wh.createOverlaidChart(pid,identity,190,110),
        		  true,true,true,true,true);
          whgraph.add(whgr5g,BorderLayout.CENTER);
          theight.setText("190");
          tweight.setText("110");
          Weight21GChart l = new Weight21GChart();
          JPanel wgr5b = new ChartPanel(l.createOverlaidChart(pid,identity),true,true, true, true, true);
          wgraph.add(wgr5b,BorderLayout.CENTER);
        	  Height21GChart hb = new Height21GChart();
          JPanel hgr5b = new ChartPanel(hb.createOverlaidChart(pid,identity),true,true, true, true, true);
          hgraph.add(hgr5b,BorderLayout.CENTER);
          IMC21GChart ig = new IMC21GChart();
          JPanel imcgr5g = new ChartPanel(ig.createOverlaidChart(pid,identity),true,true, true, true, true);
          imcg.add(imcgr5g,BorderLayout.CENTER);
      }
      // Each ButtonGroup makes its pair of scale buttons exclusive. rb25 and rb221 are grouped
      // twice, in graphgrp and whgrp.
      ButtonGroup  graphgrp = new ButtonGroup();
      graphgrp.add(rb25);
      graphgrp.add(rb221);
      wgrt.add(rb25, null);
	  wgrt.add(rb221, null);
	  ButtonGroup  ggrp = new ButtonGroup();
	  ggrp.add(hrb25);
	  ggrp.add(hrb221);

	  ButtonGroup  whgrp2 = new ButtonGroup();
	  whgrp2.add(whrb5);
	  whgrp2.add(whrb18);
	  ButtonGroup  imcgrp = new ButtonGroup();
      
      imcgrp.add(imcrb25);
	  imcgrp.add(imcrb221);
	  ButtonGroup  whgrp = new ButtonGroup();
	  whgrp.add(rb25);
	  whgrp.add(rb221);
	  pn7.setBackground(pbcolor);
      // A fresh query object with PI1 = pid and PI7 = 0 looks for the birth record through the
      // TableAntroManager local, not the patient manager field.
      antro = new TableAntro(null,null,null,null,null);
   
      antro.setAttribute(antro.indexPI1,pid);
      antro.setAttribute(antro.indexPI7,new Integer("0"));
	  Vector birthRecords = tm.select(antro);
	  // no birth record yet: offer the birth measures button
	  if (birthRecords.size()==0){
		  filesToolBar.addSeparator();
		  filesToolBar.add(birthdatas, null);
      }

      // Gestion des onglets  	    
      jsp.setName("view");
      // The panels are named "graphs" or "view", while the tab titles come from the jtbp.add calls
      // above.
      wgraph.setName("graphs");
      // Colours are applied per tab after all tabs exist. A tab added later would keep the default
      // colours.
      for ( int i = 0; i < jtbp.getTabCount(); i++ ) {
    	    jtbp.setForegroundAt( i,  new Color(105,1,70));
    	    jtbp.setBackgroundAt( i,  new Color(141,194,74));
      }
	
	}

	
	
	
	/**
	 * Deletes the selected measure after confirmation, and only on the table tab. The first column
	 * gives the visit number ("Naissance" maps to 0), which becomes PI7 of a query object keyed on
	 * pid. On success the panel is rebuilt for the same pid; on failure an error box is shown.
	 */
	void deleteb_actionPerformed(ActionEvent e) {
		int selected_pane = jtbp.getSelectedIndex();
		if (selected_pane==0){
		int rowNumber = mtable.getSelectedRow();
		if (rowNumber <0){  
			odialog = new Output_Dialog(parent,"Sélection","MESSAGE","Veuillez sélectionner une mesure");
 			odialog.getResponse();
		} else {
        TableModel mod = mtable.getModel();
        // The value comes from the sorted view at the selected view row, so it matches what the
        // user clicked.
        String nv = (String) mod.getValueAt(rowNumber, 0);
        if (nv.equals("Naissance")) nv="0";
        odialog= new Output_Dialog(parent,"Suppression d'enregistrement","CONFIRM","Voulez-vous vraiment supprimer la visite "+nv);
        int response = odialog.getResponse();
        // Only a response of 0 proceeds; any other answer leaves the record untouched.
        if(response == 0){
            TableAntro to = new TableAntro(null,null,null,null,null);
            TableAntroManager tm = new TableAntroManager();
            to.setAttribute( to.indexPI1,pid);
            to.setAttribute( to.indexPI7,new Integer(nv));
            try {
                // The full record is fetched before the delete because the query object holds only
                // pid and PI7, while bUndo needs the whole row to reinsert it. It is stored in
                // restore_pool and passed to DBManager.
                to= (TableAntro) tm.selectUnique(to);
                restore_pool.put("ANTRO",to);
                DBManager.setRestorePool(restore_pool);
            } catch(Exception ex){
                ex.printStackTrace();
            }
            // DeleteManager returns 0 for success, and the code then moves on to
            // DBManager.initialize for the same pid and visit number.
            DeleteManager dm = new DeleteManager(tm,to);
            int message = dm.delete();
            // The visits are renumbered only once the delete has run; either failure is reported.
            if (message==0)
                message = DBManager.initialize(pid,Integer.parseInt(nv));
            if (message==0){
            	odialog = new Output_Dialog(parent,"Suppression","MESSAGE","Mesure supprimée");
                odialog.getResponse();
            	// The panel refreshes by clearing its children and nesting a new PFile for the
            	// same pid, which re-runs every query. The new panel sits inside this one.
            	removeAll();
            	JPanel pfile = new PFile(parent,pid); 	
            	BorderLayout bl = new BorderLayout();  	
            	setLayout(bl);
            	add(pfile,BorderLayout.CENTER);
    			pfile.repaint();
    			pfile.validate();
            	this.repaint();
            	this.validate();
            } else {
            	odialog = new Output_Dialog(parent,"Suppression","ERROR","Erreur durant la procédure de suppression");
                odialog.getResponse();
            }
        }
		}
		}
	}

	/**
	 * Loads the file that comes before the current pid in the list returned by select(to, true).
	 * When the match is the first element, elementAt(-1) throws ArrayIndexOutOfBoundsException.
	 * The catch then shows "Premier dossier." and returns without rebuilding.
	 */
	void precb_actionPerformed(ActionEvent e) {
		jtbp.setSelectedIndex(0);
		// The field to is replaced by a blank query object. After the loop it holds the last
		// patient examined, not this panel's patient.
		to = new  TablePatient(null,null, null ,null,null);         
        tm = new TablePatientManager();
    	String pidn ="";
    	String pid2load = "";
    	try{
	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    	Vector v = tm.select(to, true);
	        if (v.size()>0){
	         	for (int i = 0; i< v.size(); i++){
	          	      to = (TablePatient) v.elementAt(i);
	          	      pidn = to.getAttribute( to.indexPI1).toString();
	          	      
	          	      // Example: for the list [A, B, C] and pid B, pid2load becomes A. If pid is
	          	      // not in the list, pid2load stays empty and a PFile is built for it.
	          	      if (pidn.equals(pid)){
	          	    	to = (TablePatient) v.elementAt(i-1);
		          	    pid2load = to.getAttribute( to.indexPI1).toString();
	          	      }
	         	}
    		}
	    	// The current content is replaced by a nested PFile for the neighbour id; its
	    	// constructor also overwrites the static pid.
	    	removeAll();
	    	JPanel pfile = new PFile(parent,pid2load); 	
	    	BorderLayout bl = new BorderLayout();  	
	    	setLayout(bl);
	    	add(pfile,BorderLayout.CENTER);
			pfile.repaint();
			pfile.validate();
	    	this.repaint();
	    	this.validate();
    	} catch(ArrayIndexOutOfBoundsException ex){
    		odialog = new Output_Dialog(parent,"Base de données","MESSAGE","Premier dossier.");
 			odialog.getResponse();
 			return;
    	} catch(Exception ex){
    		ex.printStackTrace();
    		return;
    	} finally {
    		// The finally block restores the cursor on every path, including the early returns in
    		// the catch blocks.
    		setCursor(Cursor.getDefaultCursor());
    	}
	}

	/**
	 * Loads the file that comes after the current pid in the list. Example: for [A, B, C] and pid
	 * B, C is loaded. For pid C, elementAt(3) on a three-element Vector throws
	 * ArrayIndexOutOfBoundsException and the catch shows "Dernier dossier.".
	 */
	void nextb_actionPerformed(ActionEvent e) {
		jtbp.setSelectedIndex(0);
		to = new  TablePatient(null,null, null ,null,null);         
        tm = new TablePatientManager();
    	String pidn ="";
    	String pid2load = "";
    	try {
    		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
	    	Vector v = tm.select(to, true);
	        if (v.size()>0){		         	
	         	for (int i = 0; i< v.size(); i++){
	          	      to = (TablePatient) v.elementAt(i);
	          	      pidn = to.getAttribute(to.indexPI1).toString();
	          	      
	          	      if (pidn.equals(pid)){
	          	    	// The loop keeps running after the match. pid2load is the id following the
	          	    	// last element that equals pid.
	          	    	to =(TablePatient) v.elementAt(i+1);
	          	    	pid2load = to.getAttribute(to.indexPI1).toString();
	               	          	    }
	         	}
    		}
	    	removeAll();
	    	JPanel pfile = new PFile(parent,pid2load); 	
	    	BorderLayout bl = new BorderLayout();  	
	    	setLayout(bl);
	    	add(pfile,BorderLayout.CENTER);
			pfile.repaint();
			pfile.validate();
	    	this.repaint();
	    	this.validate();
    	}catch(ArrayIndexOutOfBoundsException ex){
    		odialog = new Output_Dialog(parent,"Base de données","MESSAGE","Dernier dossier.");
 			odialog.getResponse();
 			return;
    	} catch(Exception ex){
    		ex.printStackTrace();
    		return;
    	} finally {
    		setCursor(Cursor.getDefaultCursor());
    	}
	}
	
	/**
	 * Opens the CRPatient report dialog for this pid and centres it on screen, with the wait
	 * cursor shown while it is built. The finally block restores the cursor after show() returns.
	 */
	void printb_actionPerformed(ActionEvent e) {
		try {   
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            JDialog crp = new CRPatient((JFrame) parent, "Compte rendu du date", true ,pid);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = crp.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            // Centring example: on a 1280 × 1024 screen a 600 × 400 dialog goes to (340, 312). The
            // size used here is read before pack, so it is whatever size CRPatient gave itself in
            // its constructor.
            crp.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
        crp.pack();
            crp.show();
		} finally {
			setCursor(Cursor.getDefaultCursor());
		}     
	}

	/**
	 * Opens EditMesure for the selected row on the table tab only, passing pid, the visit number
	 * (0 for "Naissance") and the birth date. With no selection it shows a message instead.
	 */
	void editb_actionPerformed(ActionEvent e) {
		int selected_pane = jtbp.getSelectedIndex();
		if (selected_pane==0){
		  DBManager.sendPanel(this);	
		  int rowNumber = mtable.getSelectedRow();
			if (rowNumber <0){  
				odialog = new Output_Dialog(parent,"Sélection","MESSAGE","Veuillez sélectionner une mesure");
	 			odialog.getResponse();
			} else {
				TableModel mod = mtable.getModel();
				String mes = mod.getValueAt(rowNumber, 0).toString();
				int vn=0;
				// Any other first-column text must parse as an int. Otherwise Integer.parseInt
				// throws NumberFormatException out of the handler.
				if (!mes.equals("Naissance")) vn = Integer.parseInt(mes);
			  	JDialog editdl = new EditMesure((JFrame) parent, "Mesures anthropométriques", true,pid,vn,bdate);
		              Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		              Dimension frameSize = editdl.getSize();
		              // The dialog is packed before its size is read again, so the centring below
		              // uses the packed size; the first getSize result is discarded.
		              editdl.pack();
		          	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		              frameSize = editdl.getSize();
		              if (frameSize.height > screenSize.height) {
		                  frameSize.height = screenSize.height;
		              }
		              if (frameSize.width > screenSize.width) {
		                  frameSize.width = screenSize.width;
		              }
		              editdl.setLocation((screenSize.width - frameSize.width) / 2,
		                                (screenSize.height - frameSize.height) / 2);
		              editdl.show();
		    }
		}
	}

	/**
	 * Opens the same EditMesure dialog as editb when the click count is even (a double click, and
	 * also a fourth click). Single clicks only select the row.
	 */
	void mtable_mouseClicked(MouseEvent e) {
		 int clicks = e.getClickCount();
	        if (clicks%2==0){
	        DBManager.sendPanel(this);	
	    	int rowNumber = mtable.getSelectedRow();
	    	if (rowNumber <0){  
				odialog = new Output_Dialog(parent,"Sélection","MESSAGE","Veuillez sélectionner une mesure");
	 			odialog.getResponse();
			} else {
				try {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		          TableModel mod = mtable.getModel();
		          String mes = mod.getValueAt(rowNumber, 0).toString();
		          int vn=0;
		          if (!mes.equals("Naissance")) vn = Integer.parseInt(mes);

					JDialog editdl = new EditMesure((JFrame) parent, "Mesures anthropométriques", true,pid,vn,bdate);
				              Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				              Dimension frameSize = editdl.getSize();
				              editdl.pack();
				          	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				              frameSize = editdl.getSize();
				              if (frameSize.height > screenSize.height) {
				                  frameSize.height = screenSize.height;
				              }
				              if (frameSize.width > screenSize.width) {
				                  frameSize.width = screenSize.width;
				              }
				              editdl.setLocation((screenSize.width - frameSize.width) / 2,
				                                (screenSize.height - frameSize.height) / 2);
				              editdl.show();
				} finally {
					setCursor(Cursor.getDefaultCursor());
				}		            	
	    	}
	        }
	}

    /**
     * Builds the weight chart matching the selected rb221 or rb25 radio and PI4 into the shared
     * chart field, then shows it in a centred PrintGraph dialog. If neither radio is selected,
     * chart keeps whatever the last builder stored in it.
     */
    void wgrfsb_actionPerformed(ActionEvent e) {
        JPanel pw = new JPanel();
        try{
        	if (rb221.isSelected()){
        		if (to.getAttribute( to.indexPI4).toString().equals("H"))
        		{
		        	Weight21BChart wgr = new Weight21BChart();
		        	chart = wgr.createOverlaidChart(pid,identity);
		        	
        		} else{
        			Weight21GChart wgr = new Weight21GChart();
        		            chart = wgr.createOverlaidChart(pid,identity);	
        		}
        	} else if (rb25.isSelected()){
        		if (to.getAttribute( to.indexPI4).toString().equals("H"))
        		{
		        	Weight5BChart wgr = new Weight5BChart();
        		        	chart = wgr.createOverlaidChart(pid,identity);	        	
        		} else {
        			Weight5GChart wgr = new Weight5GChart();
        		        	chart = wgr.createOverlaidChart(pid,identity);	
        		        }
        	}
            pw.repaint();
            pw.validate();
             
        	// PrintGraph receives the chart object itself. Any later change to chart made by
        	// another handler does not affect this dialog's copy of the reference.
        	JDialog printg2 = new PrintGraph((JFrame) parent, chart);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = printg2.getSize();                        
            printg2.pack();
        	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            frameSize = printg2.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            printg2.setLocation((screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
            printg2.setVisible(true);
            printg2.pack();
            printg2.show();
        } catch(Exception ex){
            ex.printStackTrace();
        }
	}

	/**
	 * Rebuilds the weight tab for the 18-year scale. removeAll also removes the wgrt radio bar, so
	 * the bar must be re-added north before the new ChartPanel goes to the centre. repaint and
	 * validate then make the swap visible.
	 */
	void rb221_actionPerformed(ActionEvent e) {
		try {
			wgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			wgraph.setLayout(bl);
        	wgraph.add(wgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	Weight21BChart w19 = new Weight21BChart();
	        	JPanel wgr5b = new ChartPanel(w19.createOverlaidChart(pid,identity),true,true, true, true, true);
	            wgraph.add(wgr5b,BorderLayout.CENTER);
			} else{
                Weight21GChart w19 = new Weight21GChart();
                JPanel wgr5b = new ChartPanel(w19.createOverlaidChart(pid,identity),true,true, true, true, true);
                wgraph.add(wgr5b,BorderLayout.CENTER);
			}
			
			wgraph.repaint();
			wgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Same rebuild as rb221_actionPerformed, but with the Weight5 chart classes.
	 */
	void rb25_actionPerformed(ActionEvent e) {
		try{
			wgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			wgraph.setLayout(bl);
        	wgraph.add(wgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	Weight5BChart w5 = new Weight5BChart();
	        	JPanel wgr5b = new ChartPanel(w5.createOverlaidChart(pid,identity),true,true, true, true, true);
	            wgraph.add(wgr5b,BorderLayout.CENTER);
			} else{
		        	Weight5GChart w5 = new Weight5GChart();
                JPanel wgr5b = new ChartPanel(w5.createOverlaidChart(pid,identity),true,true, true, true, true);
                wgraph.add(wgr5b,BorderLayout.CENTER);

		        }
			
			wgraph.repaint();
			wgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	//HEIGHT
	void hgrfsb_actionPerformed(ActionEvent e) {
		// Builds a chart for the height tab's selected radio and PI4 into the chart field, then
		// opens it in a centred PrintGraph dialog. Exceptions are printed and the dialog is
		// skipped.
		JPanel p = new JPanel();
		try{
			if (hrb221.isSelected()){
        		if (to.getAttribute( to.indexPI4).toString().equals("H"))
        		{
		        	Height21BChart w = new Height21BChart();
		        	chart = w.createOverlaidChart(pid,identity);
        		} else{
        			Height21GChart w = new Height21GChart();
        		            chart = w.createOverlaidChart(pid,identity);	
        		} 
        	} else if (hrb25.isSelected()){
        		if (to.getAttribute( to.indexPI4).toString().equals("H"))
        		{
		        	Weight5BChart w5 = new Weight5BChart();
        		            chart = w5.createOverlaidChart(pid,identity);	        	
        		} else {
        			Weight5GChart w5 = new Weight5GChart();
        		            chart = w5.createOverlaidChart(pid,identity);	
        		}
        	}
			p.repaint();
            p.validate();
			JDialog printg = new PrintGraph((JFrame) parent, chart);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = printg.getSize();                        
            printg.pack();
        	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            frameSize = printg.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            printg.setLocation((screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
            printg.setVisible(true);
            printg.pack();
            printg.show();
        } catch(Exception ex){
            ex.printStackTrace();
        }
	}

	/**
	 * Rebuilds the height tab with the Height5 chart classes. The hgrt radio bar is re-added first
	 * because removeAll cleared it too.
	 */
	void hrb25_actionPerformed(ActionEvent e) {
		try{
			hgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			hgraph.setLayout(bl);
        	hgraph.add(hgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	Height5BChart W5 = new Height5BChart();
	        	JPanel hgr5b = new ChartPanel(W5.createOverlaidChart(pid,identity),true,true, true, true, true);
	            hgraph.add(hgr5b,BorderLayout.CENTER);
			} else{
		        	Height5GChart w5 = new Height5GChart();
		        	JPanel hgr5b = new ChartPanel(w5.createOverlaidChart(pid,identity),true,true, true, true, true);
                hgraph.add(hgr5b,BorderLayout.CENTER);
		        }
			
			hgraph.repaint();
			hgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the height tab with the Height21 chart classes, in the same clear, re-add bar, add
	 * chart, validate order as the other scale handlers.
	 */
	void hrb221_actionPerformed(ActionEvent e) {
		try {
			hgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			hgraph.setLayout(bl);
        	hgraph.add(hgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	Height21BChart w = new Height21BChart();
	        	
	        	JPanel hgr5b = new ChartPanel(w.createOverlaidChart(pid,identity),true,true, true, true, true);
	            hgraph.add(hgr5b,BorderLayout.CENTER);
			} else{
                Height21GChart wg = new Height21GChart();
                JPanel hgr5b = new ChartPanel(wg.createOverlaidChart(pid,identity),true,true, true, true, true);
                hgraph.add(hgr5b,BorderLayout.CENTER);
			}
			
			hgraph.repaint();
			hgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	//IMC
	void imcfsb_actionPerformed(ActionEvent e) {
	   // Builds the IMC chart for the selected imcrb221 or imcrb25 radio and PI4 into the chart
	   // field, then shows it in a centred PrintGraph dialog.
	   JPanel p = new JPanel();
		try{
			if (imcrb221.isSelected()){
	    		if (to.getAttribute( to.indexPI4).toString().equals("H"))
	    		{
	        	IMC21BChart w = new IMC21BChart();
	        	chart = w.createOverlaidChart(pid,identity);
	    		} else{
	    			IMC21GChart w = new IMC21GChart();
	    		            chart = w.createOverlaidChart(pid,identity);
	    		            
	    		} 
	    	} else if (imcrb25.isSelected()){
	    		if (to.getAttribute( to.indexPI4).toString().equals("H"))
	    		{
	        	IMC5BChart W5 = new IMC5BChart();
	    		       chart = W5.createOverlaidChart(pid,identity);	        	
	    		} else {
	    			IMC5GChart w5 = new IMC5GChart();
	    		       chart = w5.createOverlaidChart(pid,identity);	
	    		}
	    	}
			p.repaint();
            p.validate();
			JDialog printg = new PrintGraph((JFrame) parent, chart);
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = printg.getSize();                        
            printg.pack();
        	screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            frameSize = printg.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            printg.setLocation((screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
            printg.setVisible(true);
            printg.pack();
            printg.show();
        } catch(Exception ex){
            ex.printStackTrace();
        }
	}

	/**
	 * Rebuilds the IMC tab with the IMC5 chart classes, re-adding the imcgrt radio bar north
	 * before the chart.
	 */
	void imcrb25_actionPerformed(ActionEvent e) {
		try{
			imcg.removeAll();
			BorderLayout bl = new BorderLayout();
			imcg.setLayout(bl);
        	imcg.add(imcgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	IMC5BChart I5 = new IMC5BChart();
           JPanel igr5 = new ChartPanel(I5.createOverlaidChart(pid,identity),true,true, true, true, true);
                imcg.add(igr5,BorderLayout.CENTER);
			} else{
                IMC5GChart i5g = new IMC5GChart();
                JPanel igr5 = new ChartPanel(i5g.createOverlaidChart(pid,identity),true,true, true, true, true);
                imcg.add(igr5,BorderLayout.CENTER);
		        }
			
			imcg.repaint();
			imcg.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the IMC tab with the IMC21 chart classes, re-adding the imcgrt radio bar north
	 * before the chart.
	 */
	void imcrb221_actionPerformed(ActionEvent e) {
		try {
			imcg.removeAll();
			BorderLayout bl = new BorderLayout();
			imcg.setLayout(bl);
        	imcg.add(imcgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	IMC21BChart I21 = new IMC21BChart();			        	
          JPanel igr21 = new ChartPanel(I21.createOverlaidChart(pid,identity),true,true, true, true, true);
               imcg.add(igr21,BorderLayout.CENTER);
			} else{
                IMC21GChart i21g = new IMC21GChart();
                JPanel igr21 = new ChartPanel(i21g.createOverlaidChart(pid,identity),true,true, true, true, true);
                imcg.add(igr21,BorderLayout.CENTER);
			}
			
			imcg.repaint();
			imcg.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the NewMesure dialog on the table tab only. The dialog receives mtable itself along
	 * with pid, and this panel is handed to DBManager before the dialog is shown.
	 */
	void addb_actionPerformed(ActionEvent e) {
		int selected_pane = jtbp.getSelectedIndex();
		if (selected_pane==0){
		  JDialog dlg = new NewMesure((JFrame) parent,"Mesures anthropométriques",true,pid,mtable);
          DBManager.sendPanel(this);
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension frameSize = dlg.getSize();
          if (frameSize.height > screenSize.height) {
             frameSize.height = screenSize.height;
          }
          if (frameSize.width > screenSize.width) {
              frameSize.width = screenSize.width;
          }
          dlg.setLocation((screenSize.width - frameSize.width) / 2,
                             (screenSize.height - frameSize.height) / 2);
          dlg.pack();
          dlg.show();
		}
	}

	/**
	 * Opens the EditPFile dialog for this pid after handing this panel to DBManager. It is centred
	 * using the packed size.
	 */
	void editFile_actionPerformed(ActionEvent e) {
			DBManager.sendPanel(this);
			JDialog editdl = new EditPFile((JFrame) parent, "Fiche enfant", true,pid);
			          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			          Dimension frameSize = editdl.getSize();
			          editdl.pack();
			          screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			          frameSize = editdl.getSize();
			          if (frameSize.height > screenSize.height) {
			              frameSize.height = screenSize.height;
			          }
			          if (frameSize.width > screenSize.width) {
			              frameSize.width = screenSize.width;
			          }
			          editdl.setLocation((screenSize.width - frameSize.width) / 2,
			                            (screenSize.height - frameSize.height) / 2);
			          editdl.show();
   }

	/**
	 * Opens the BirthMeasure dialog for this pid. Its button is only on the toolbar when jbInit
	 * found no PI7 0 record.
	 */
	void birthdatas_actionPerformed(ActionEvent e) {
		  JDialog dlg = new BirthMeasure((JFrame) parent,"Mesures à la naissance",true,pid);
          DBManager.sendPanel(this);
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension frameSize = dlg.getSize();
          if (frameSize.height > screenSize.height) {
             frameSize.height = screenSize.height;
          }
          if (frameSize.width > screenSize.width) {
              frameSize.width = screenSize.width;
          }
          dlg.setLocation((screenSize.width - frameSize.width) / 2,
                             (screenSize.height - frameSize.height) / 2);
          dlg.pack();
          dlg.show();
	}

  /**
   * Builds the 3-year height-and-weight chart for PI4 with axis maxima 110 and 30 in both
   * branches, and shows it in a centred PrintGraph dialog.
   */
  void wgrfsb1_actionPerformed(ActionEvent e) {
	   JPanel pw = new JPanel();
       try{
       		if (to.getAttribute( to.indexPI4).toString().equals("H"))
       		{
		        	WH5BChart wh = new WH5BChart();
		        	chart = wh.createOverlaidChart(pid,identity,110,30);
       		} else{
       			WH5GChart wh = new WH5GChart();
       		            chart = wh.createOverlaidChart(pid,identity,110,30);	
       		} 
       	
        pw.repaint();
           pw.validate();
       	JDialog printg2 = new PrintGraph((JFrame) parent, chart);
           Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
           Dimension frameSize = printg2.getSize();                        
           printg2.pack();
           screenSize = Toolkit.getDefaultToolkit().getScreenSize();
           frameSize = printg2.getSize();
           if (frameSize.height > screenSize.height) {
               frameSize.height = screenSize.height;
           }
           if (frameSize.width > screenSize.width) {
               frameSize.width = screenSize.width;
           }
           printg2.setLocation((screenSize.width - frameSize.width) / 2,
                             (screenSize.height - frameSize.height) / 2);
           printg2.setVisible(true);
           printg2.pack();
           printg2.show();
       } catch(Exception ex){
           ex.printStackTrace();
       }
	}

	
	/**
	 * Deletes the whole file after confirmation. The order is: clear the pool, save and delete the
	 * patient row, then save every measure under "ANTRO1".."ANTROn" and delete them all. The panel
	 * is swapped for a UBoard only when both deletes return 0. Otherwise no message is shown and
	 * the current panel stays.
	 */
	void deleteFileB_actionPerformed(ActionEvent e) {	
        odialog= new Output_Dialog(parent,"Suppression de dossier","CONFIRM","Voulez-vous supprimer le dossier "+pid+". \n\r Attention, toutes les informations seront perdues !!");
        int response = odialog.getResponse();
        if(response == 0){
            // Clearing first drops any measure saved by an earlier deleteb, so after a file delete
            // the pool holds only this file's records.
            restore_pool.clear();
            TablePatient to = new TablePatient(null,null,null,null,null);
            TablePatientManager tm = new TablePatientManager();
            to.setAttribute( to.indexPI1,pid);
            try {
                // The full patient row is fetched before the delete for the same reason as in
                // deleteb: the query object carries only PI1.
                to= (TablePatient) tm.selectUnique(to);
                restore_pool.put("PATIENT",to);
            } catch(Exception ex){
                ex.printStackTrace();
            }
            DeleteManager dm = new DeleteManager(tm,to);
            int message1 = dm.delete();
        
           	TableAntro ta = new TableAntro(null,null,null,null,null);
           	TableAntroManager tam = new TableAntroManager();
            ta.setAttribute( ta.indexPI1,pid);
            try {
                Vector va = tam.select(ta);
                if (va.size()>0){
                	for (int i=0; i<va.size(); i++){
                        // Keys start at 1. For three measures the pool gets "ANTRO1", "ANTRO2" and
                        // "ANTRO3", and none of them is the plain "ANTRO" key that bUndo reads.
                        restore_pool.put("ANTRO"+(i+1),va.elementAt(i));	
                	} 
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
            
            // The pool is handed to DBManager only after the measures have been added, and before
            // they are deleted.
            DBManager.setRestorePool(restore_pool);
            // ta is the pid-only query object: every measure of the file is deleted.
            dm = new DeleteManager(tam,ta);
            int message2 = dm.delete();
            
            if (message1==0 && message2==0){
            	odialog = new Output_Dialog(parent,"Suppression","MESSAGE","Dossier supprimé");
                odialog.getResponse();
            	removeAll();
            	JPanel userp =new UBoard((JFrame)parent);
            	BorderLayout bl = new BorderLayout();  	
            	setLayout(bl);
            	add(userp,BorderLayout.CENTER);
            	userp.repaint();
    			userp.validate();
    			this.repaint();
    			this.validate();
            }
        } 		
	}

	/**
	 * Same neighbour search as nextb, without the wait cursor. On the last file the catch shows
	 * "Dernier dossier." and the panel stays as it is.
	 */
	void tsearch_caretUpdate(CaretEvent e) {
		jtbp.setSelectedIndex(0);
		to = new  TablePatient(null,null, null ,null,null);         
        tm = new TablePatientManager();
    	String pidn ="";
    	String pid2load = "";
    	try {
	    	Vector v = tm.select(to, true);
	        if (v.size()>0){		         	
	         	for (int i = 0; i< v.size(); i++){
	          	      to = (TablePatient) v.elementAt(i);
	          	      pidn = to.getAttribute( to.indexPI1).toString();
	          	      
	          	      if (pidn.equals(pid)){
	          	    	to =(TablePatient) v.elementAt(i+1);
	          	    	pid2load = to.getAttribute( to.indexPI1).toString();
	               	          	    }
	         	}
    		}
	    	removeAll();
	    	JPanel pfile = new PFile(parent,pid2load); 	
	    	BorderLayout bl = new BorderLayout();  	
	    	setLayout(bl);
	    	add(pfile,BorderLayout.CENTER);
			pfile.repaint();
			pfile.validate();
	    	this.repaint();
	    	this.validate();
    	}catch(ArrayIndexOutOfBoundsException ex){
    		odialog = new Output_Dialog(parent,"Base de données","MESSAGE","Dernier dossier.");
 			odialog.getResponse();
    	} catch(Exception ex){
    		ex.printStackTrace();
    	}
	}

	/**
	 * Prints the selected view row index to standard output, or -1 when nothing is selected.
	 */
	void cellEditor_actionPerformed(ChangeEvent e) {
		int rowNumber = mtable.getSelectedRow();
		System.out.println("row changed :"+rowNumber);
		
	}

    /**
     * Prints one chart tab through the system print dialog. The chart gets reference subtitles and
     * is forced to a 680-pixel drawing width. ChartPanel.createChartPrintJob then opens the print
     * job. Afterwards reloadChart puts back a fresh chart without the added subtitles.
     */
    private void printSystem(ChartPanel cp,int index){
        try{
        	JFreeChart pchart = cp.getChart();
 
        	String title = pchart.getTitle().getText();
        	String match = "";
        	try { 
        		// Example: in "Courbes de Corpulence chez les Filles de 0 à 5 ans*", "Corpulence"
        		// starts at index 11, so match is "Courbes de " and the four-line reference is
        		// used. A title without the word gives lastIndexOf -1, substring throws, match
        		// stays empty, and the single Sempé line is used.
        		match = title.substring(0,title.lastIndexOf("Corpulence"));
        	}catch(Exception expind){}

        	if (match.length()>0){
        		pchart = setRef2Chart(pchart);
        	} else{
        		pchart = setRef2ChartSempe(pchart);
        	}
        	cp.setChart(pchart);
        	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        	cp.setMinimumDrawWidth(680);
        	cp.setSize(new Dimension(680,870));
            cp.createChartPrintJob();
        	// setRef2Chart and setRef2ChartSempe add subtitles to the chart in place. Without this
        	// reload, each print would leave the extra lines on the displayed chart, and the next
        	// print would add them again.
        	reloadChart(pchart,index);
        	
        } catch(Exception ex){
        	ex.printStackTrace();
        	return;
        } finally {
        	setCursor(Cursor.getDefaultCursor());
        }
        
    }
    
    /**
     * Appends four bottom-edge reference lines to the given chart and returns the same object, so
     * the caller's chart changes in place. Calling it twice adds the lines twice.
     */
    private JFreeChart setRef2Chart(JFreeChart pchart){
    	String ref1,ref3,ref4,ref6;

       	ref1 ="Courbe graduée en percentiles, établie en collaboration avec MF Rolland-Cachera (INSERM) et l’Association pour la Prévention et la prise en charge";
        ref3 ="de l’Obésité en Pédiatrie (APOP) et validée par le Comité de Nutrition de la Société Française de Pédiatrie ";
        ref4 ="* Données de l'étude séquentielle française de la croissance du Centre International de l'Enfance (Pr Michel Sempé) - Rolland-Cachera et coll. Eur J Clin Nutr 1991; 45:13-21";
        ref6 ="** Seuil établi par l'International Obesity Task Force (IOTF) - Cole et coll. BMJ 2000;320:1240-3";
        int fsize = 8;
        TextTitle tref1 = new TextTitle(ref1);
        tref1.setFont(new Font("SansSerif",Font.PLAIN, fsize));
        tref1.setPosition(RectangleEdge.BOTTOM);
        tref1.setHorizontalAlignment(HorizontalAlignment.LEFT);
        tref1.setVerticalAlignment(VerticalAlignment.CENTER);

        TextTitle tref3 = new TextTitle(ref3);
        tref3.setFont(new Font("SansSerif",Font.PLAIN, fsize));
        tref3.setPosition(RectangleEdge.BOTTOM);
        tref3.setVerticalAlignment(VerticalAlignment.CENTER);
        tref3.setHorizontalAlignment(HorizontalAlignment.LEFT);

        TextTitle tref4 = new TextTitle(ref4);
        // The third line uses a 7-point font; the other three use fsize, which is 8.
        tref4.setFont(new Font("SansSerif",Font.PLAIN, 7));
        tref4.setPosition(RectangleEdge.BOTTOM);
        tref4.setVerticalAlignment(VerticalAlignment.CENTER);
        tref4.setHorizontalAlignment(HorizontalAlignment.LEFT);

        TextTitle tref6 = new TextTitle(ref6);
        tref6.setFont(new Font("SansSerif",Font.PLAIN, fsize));
        tref6.setPosition(RectangleEdge.BOTTOM);
        tref6.setVerticalAlignment(VerticalAlignment.CENTER);
        tref6.setHorizontalAlignment(HorizontalAlignment.LEFT);
          
        // The subtitles are added in the order tref6, tref4, tref3, tref1, the reverse of their
        // numbering.
        pchart.addSubtitle(tref6);
        pchart.addSubtitle(tref4);
        pchart.addSubtitle(tref3);
        pchart.addSubtitle(tref1);
        return pchart;
    }
/**
 * Appends one bottom-edge reference line to the given chart and returns the same object, changed
 * in place.
 */
private JFreeChart setRef2ChartSempe(JFreeChart pchart) {
        String ref1;

	        ref1 ="*tracés issus des carnets de santé - Pr. M. Sempé(1995)";
	        int fsize = 8;
	        TextTitle tref1 = new TextTitle(ref1);
	        tref1.setFont(new Font("SansSerif",Font.PLAIN, fsize));
	        tref1.setPosition(RectangleEdge.BOTTOM);
	        tref1.setHorizontalAlignment(HorizontalAlignment.LEFT);
	        tref1.setVerticalAlignment(VerticalAlignment.CENTER);

	        pchart.addSubtitle(tref1);
	        return pchart;
}
    /**
     * Prints through an external browser. The chart, with reference subtitles added, is saved as a
     * 680 × 1000 JPEG at <user.dir>/repports/lr-<pid>.jpg. The first browser executable found is
     * launched on that file. Finally reloadChart restores the displayed chart, whether or not the
     * launch succeeded.
     */
    private void external_print(org.jfree.chart.JFreeChart pchart , int index) throws Exception{
        try{
        	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    		String cmd ;
    		String cmds[] = new String[]{"C:\\Program Files\\Internet Explorer\\iexplore.exe",
    									"C:\\Program Files\\Plus!\\Microsoft Internet\\iexplore.exe",
    									"C:\\Program Files\\mozilla.org\\mozilla.exe",
    									"C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe"
    									};
        	JFreeChart chartCopy = pchart;
        	// This local pid, read from DBManager, shadows the static field. DBManager.setPid was
        	// given the same value in the constructor.
        	String pid = DBManager.getPid();
        	String path = System.getProperty("user.dir");
        	File iname = new File(path+File.separator+"repports"+File.separator+"lr-"+pid+".jpg");
        	int navindex=0;
	        try{
		    	cmd = "";
		    	String osname = System.getProperty("os.name");
		    	String osversion = System.getProperty("os.version");
		    	boolean exist = false;
		    	// Only one exact OS name and version use the fixed application path, with navindex
		    	// 10. Every other system walks the fixed executable list.
		    	if (osname.equals("Mac OS X") && osversion.equals("10.3.1")){
		    		File f =  new File("/Applications/Safari.app/Contents/MacOS/Safari");
		    		if (f.exists()){
		    			cmd = "/Applications/Safari.app/Contents/MacOS/Safari";
		    			exist = true;
		    			navindex= 10;
		    		} 
		    	} else {
		    		// The first existing path wins, and navindex records its position in cmds.
		    		// That position later selects the form of the file URL.
		    		for (int i=0; i<cmds.length; i++){
			    		File f = new File(cmds[i]);
			    		if (f.exists()){
			    			cmd = cmds[i];
			    			navindex = i;
			    			exist = true;
			    			break;
			    		}
			    	}
		    	}
		    	try{
		            // The image is written only when a browser was found. Otherwise the user is
		            // told to save the curve and print the image themselves.
		            if (chartCopy!=null && exist){

		            	String title = chartCopy.getTitle().getText();
		            	String match="";
		            	try { 
		            		match = title.substring(0,title.lastIndexOf("Corpulence"));
		            	}catch(Exception exint){}
		            	if (match.length()>0){
		            		chartCopy = setRef2Chart(chartCopy);
		            	} else{
		            		chartCopy = setRef2ChartSempe(chartCopy);
		            	}

		            	if (navindex==1)
		            		ChartUtilities.saveChartAsJPEG(iname,(float) 144,chartCopy, 680, 1000);
		            	else ChartUtilities.saveChartAsJPEG(iname,(float) 144,chartCopy, 680, 1000);	
		            } else{
		    			odialog = new Output_Dialog(parent,"Impression","MESSAGE","Le programme n'a pas pu trouver de Navigateur Internet sur votre ordinateur.\n\rPour imprimer, enregistrez la courbe puis ouvrez le fichier. Imprimez alors l'image.");
		     			odialog.getResponse();
		            }
		          }catch (IOException ioe) {
		            ioe.printStackTrace();
		          }
	        	String nav2path = "File://";	
	        	if (navindex == 3){
	        		nav2path = nav2path+"/"+iname.toString();
	        	}
	        	else if (navindex ==10){
	        		nav2path = iname.toString();
	        	}else nav2path = nav2path+iname.toString();
	        	// The browser is started as a separate process with the path as its only argument,
	        	// and the method does not wait for it.
	        	Runtime.getRuntime().exec(new String[]{cmd, nav2path});
	        } catch(Exception eee){
	        	eee.printStackTrace();
	        	odialog = new Output_Dialog(parent,"Impression","MESSAGE","Impossible d'afficher le fichier : "+iname);
     			odialog.getResponse();
	        }
	        reloadChart(pchart,index);
        } finally {
        	setCursor(Cursor.getDefaultCursor());
        }
    	}
    
	    
	/**
	 * Prints the chart of the current tab, and only when the current tab is a chart tab. For each
	 * ChartPanel in that tab the user chooses: 0 sends it to external_print, 1 to printSystem, and
	 * any other answer leaves the method.
	 */
	void gen_printb_actionPerformed(ActionEvent e) {
		int selected_pane = jtbp.getSelectedIndex();
		if (selected_pane!=0){
	    	// Chart tabs are JPanels whose direct children are the radio bar and one ChartPanel,
	    	// so the loop below finds the chart by its type.
	    	JPanel gp = (JPanel)jtbp.getComponentAt(selected_pane);
	    	Component[] comps = gp.getComponents();
	        for(int i=0; i < comps.length; i++)   {
	        	if (comps[i] instanceof ChartPanel){
		        	ChartPanel cp = (ChartPanel)comps[i];
		        	JFreeChart pchart = cp.getChart();
		        	try {
			        	odialog = new Output_Dialog(parent,"Impression","CONFIRM","Choisissez votre mode d'impression :\n\rDans un navigateur externe - oui \n\rImpression système - Non" );
			       	    int response = odialog.getResponse();
				       	if(response == 0){
				       		external_print(pchart,selected_pane);
			        	} else if(response == 1){ 
			        		printSystem(cp,selected_pane);
			        	} else return;
		        	}catch(Exception ex){
		        		ex.printStackTrace();
		        	}
	        	}	
	        }
		}
	}

	
	/**
	 * Returns the lower-cased text after the last dot. "curve.PNG" gives "png", while ".png" (dot
	 * at index 0) and "curve." (dot at the end) both give an empty string.
	 */
	private String getExtension(File f) {
        String ext = ""; 
        String fileName = f.getName();
        int i = fileName.lastIndexOf('.');

        if (i > 0 &&  i < fileName.length() - 1) {
            ext = fileName.substring(i + 1).toLowerCase();
        };
        return ext;
    }

	/**
	 * Saves the current tab's chart as an image chosen with a file chooser, after adding the
	 * reference subtitles, and then rebuilds the tab through reloadChart. Only the table tab
	 * (index 0) is ignored.
	 */
	void gen_saveb_actionPerformed(ActionEvent e) {
		int selected_pane = jtbp.getSelectedIndex();
		if (selected_pane!=0){
	    	JPanel gp = (JPanel)jtbp.getComponentAt(selected_pane);
	    	Component[] comps = gp.getComponents();
	    	
	        for(int i=0; i < comps.length; i++)   {
	        	if (comps[i] instanceof ChartPanel){
		        	ChartPanel cp = (ChartPanel)comps[i];
		        	JFreeChart pchart = cp.getChart();
		        	String title = pchart.getTitle().getText();
		        	String match = "";
		        	try { 
		        		match = title.substring(0,title.lastIndexOf("Corpulence"));
		        	}catch(Exception exind){}
		        	if (match.length()>0){
		        		pchart = setRef2Chart(pchart);
		        	} else{
		        		pchart = setRef2ChartSempe(pchart);
		        	}
		            String fname="";
		       	    JFileChooser fchooser = new JFileChooser();
		       	    fchooser.setCurrentDirectory(new File(System.getProperty("user.home")));

		       	    FileFilter jpgfilter = new JpgFileFilter();
		            // Each setFileFilter call makes its filter the current one, so the PNG filter
		            // is the one selected when the dialog opens.
		            fchooser.setFileFilter(jpgfilter);
		            FileFilter pngfilter = new PngFileFilter();
		            fchooser.setFileFilter(pngfilter);
		            int returnVal = fchooser.showSaveDialog(this);
		       	    if(returnVal == JFileChooser.APPROVE_OPTION) 
		            {
		       	        fname=fchooser.getSelectedFile().getAbsolutePath();
		       	        
		            } 
		       	// When the dialog is cancelled fname stays empty. An extension is still appended
		       	// below, but the write is skipped by the returnVal check.
		       	File tmpf = new File(fname);
		       	String ext = getExtension(tmpf);
		       	// A name with no extension takes one from the current filter. For example, "chart"
		       	// with the PNG filter becomes "chart.png", and ext is recomputed from the new
		       	// name.
		       	if (ext.equals("")||ext.equals(null))
		       	{
		            if (fchooser.getFileFilter().getDescription().equals(jpgfilter.getDescription()))
		            {
		                fname += ".jpg";
		                
		            }  else if (fchooser.getFileFilter().getDescription().equals(pngfilter.getDescription()))
		       	    {
		                fname += ".png";
		       	    }
		       	    ext = getExtension(new File(fname));
		       	        
		       	}
		            File p2jpg = new File(fname);
		        try{
		            if (returnVal != JFileChooser.APPROVE_OPTION) {
		                // save dialog cancelled: nothing to write
		            } else if (pchart!=null) {
		             // Images are written at 620 × 870. "jpg" and "jpeg" give JPEG and "png" gives
		             // PNG; any other extension, such as ".gif", is still written as JPEG data.
		             if (ext.equals("jpg")||ext.equals("jpeg")){
		            	 ChartUtilities.saveChartAsJPEG(p2jpg,(float) 72,pchart, 620, 870);
		             } else if (ext.equals("png")){
		            	 ChartUtilities.saveChartAsPNG(p2jpg,pchart, 620, 870); 
		             } else{
		               	 ChartUtilities.saveChartAsJPEG(p2jpg,(float) 72,pchart, 620, 870);   
		             }
		          	}
		            else {
		               odialog = new Output_Dialog(parent,"System","ERROR","Image non initialisée");
		               odialog.getResponse();
		          	}
		          }catch (IOException ioe) {
		            ioe.printStackTrace();
		          }
		          try {
		          	// The reload runs even when the dialog was cancelled, which removes the
		          	// subtitles added above from the displayed chart.
		          	reloadChart(pchart,selected_pane);
		          } catch(Exception ex){
		          	ex.printStackTrace();
		          }
	        	}
	        }
		}
	}

	/**
	 * Shows the current chart tab in a PrintGraph dialog with the reference subtitles added. When
	 * the dialog returns, reloadChart swaps in a fresh chart so the displayed one loses the extra
	 * lines.
	 */
	void gen_previewb_actionPerformed(ActionEvent e) {
		int selected_pane = jtbp.getSelectedIndex();
		if (selected_pane!=0){
	    	JPanel gp = (JPanel)jtbp.getComponentAt(selected_pane);
	    	Component[] comps = gp.getComponents();
	        for(int i=0; i < comps.length; i++)   {
	        	if (comps[i] instanceof ChartPanel){
		        	ChartPanel cp = (ChartPanel)comps[i];
		        	JFreeChart pchart = cp.getChart();
		        	String title = pchart.getTitle().getText();
		        	String match = "";
		        	try { 
		        		match = title.substring(0,title.lastIndexOf("Corpulence"));
		        	}catch (Exception exind) {

		        	}
		        	if (match.length()>0){
		        		pchart = setRef2Chart(pchart);
		        	} else{
		        		pchart = setRef2ChartSempe(pchart);
		        	}
		        	
		        	JDialog printg2 = new PrintGraph((JFrame) parent, pchart);
		            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		            Dimension frameSize = printg2.getSize();                        
		            printg2.pack();
		            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		            frameSize = printg2.getSize();
		            if (frameSize.height > screenSize.height) {
		               frameSize.height = screenSize.height;
		            }
		            if (frameSize.width > screenSize.width) {
		                 frameSize.width = screenSize.width;
		            }
		            printg2.setLocation((screenSize.width - frameSize.width) / 2,
		                               (screenSize.height - frameSize.height) / 2);
		            printg2.setVisible(true);
		            printg2.pack();
		            printg2.show();
		            try {
		              	reloadChart(pchart,selected_pane);
		              } catch(Exception ex){
		              	ex.printStackTrace();
		              }
	        	}
	        }
		}
	}

	/**
	 * Switches the height-and-weight tab to the 3-year scale. It sets ageScale, rebuilds the tab
	 * with a WH5 chart using maxima 115/40 for "H" or 110/30 otherwise, and writes those maxima
	 * into the scale fields.
	 */
	void whrb5_actionPerformed(ActionEvent e) {
		 	try {
		 		ageScale=3;
            	whgraph.removeAll();
				BorderLayout bl = new BorderLayout();
				whgraph.setLayout(bl);
	       		whgraph.add(whgrt, BorderLayout.NORTH);
				if (to.getAttribute( to.indexPI4).toString().equals("H"))
				{
		        	WH5BChart wh = new WH5BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,115,40),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);
		          theight.setText("115");
		          tweight.setText("40");	
				} else{
					WH5GChart wh = new WH5GChart();
					
	                JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,110,30),true,true, true, true, true);
	                whgraph.add(whgr5b,BorderLayout.CENTER);
	                theight.setText("110");
		          tweight.setText("30");	
			        }
				
				whgraph.repaint();
				whgraph.validate();
			} catch(Exception ex){
				ex.printStackTrace();
			}
		}

	/**
	 * Switches back to the 18-year scale. It sets ageScale, rebuilds the tab with a WH18 chart
	 * using maxima 200/120 for "H" or 190/110 otherwise, and writes those maxima into theight and
	 * tweight.
	 */
	void whrb18_actionPerformed(ActionEvent e) {
		try {
			ageScale = 18;
			whgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			whgraph.setLayout(bl);
        	whgraph.add(whgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
	        	WH18BChart wh = new WH18BChart();
	        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,200,120),true,true, true, true, true);
	            whgraph.add(whgr5b,BorderLayout.CENTER);
	          theight.setText("200");
	          tweight.setText("120");	
			} else{
				WH18GChart wh = new WH18GChart();
				
                JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,190,110),true,true, true, true, true);
                whgraph.add(whgr5b,BorderLayout.CENTER);
	          theight.setText("190");
	          tweight.setText("110");	
		        }
			
			whgraph.repaint();
			whgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Recreates a chart from pid and identity by matching its title against the fixed chart
	 * titles, which removes any subtitles added for printing or saving. The titles must match
	 * exactly, trailing "*" included; an unknown title leaves pchart as passed in. The tab's
	 * ChartPanel is replaced only when index is not 0.
	 */
	private void reloadChart(JFreeChart pchart, int index) throws Exception{
		

		String ttitle = pchart.getTitle().getText();
		if (ttitle.equals("Courbes de Corpulence chez les Garçons de 0 à 5 ans*")){
			IMC5BChart imc = new IMC5BChart();
			pchart = imc.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Corpulence chez les Filles de 0 à 5 ans*")){
			IMC5GChart imc = new IMC5GChart();
			pchart = imc.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Corpulence chez les Garçons de 0 à 18 ans*")){
			IMC21BChart imc = new IMC21BChart();
			pchart = imc.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Corpulence chez les Filles de 0 à 18 ans*")){
			IMC21GChart imc = new IMC21GChart();
			pchart = imc.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Taille selon l'age - Garçons de 0 à 18 ans*")){
			Height21BChart h = new Height21BChart();
			pchart = h.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Taille selon l'age - Filles de 0 à 18 ans*")){
			Height21GChart h = new Height21GChart();
			pchart = h.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Taille selon l'age - Garçons de 0 à 5 ans*")){
			Height5BChart h = new Height5BChart();
			pchart = h.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de Taille selon l'age - Filles de 0 à 5 ans*")){
			Height5GChart h = new Height5GChart();
			pchart = h.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de poids selon l'age - Garçons de 0 à 18 ans*")){
			Weight21BChart w = new Weight21BChart();
			pchart = w.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de poids selon l'age - Filles de 0 à 18 ans*")){
			Weight21GChart w = new Weight21GChart();
			pchart = w.createOverlaidChart(pid,identity);
		}else if (ttitle.equals("Courbes de poids selon l'age - Garçons de 0 à 5 ans*")){
			Weight5BChart w = new Weight5BChart();
			pchart = w.createOverlaidChart(pid,identity);
		} else if (ttitle.equals("Courbes de poids selon l'age - Filles de 0 à 5 ans*")){
			Weight5GChart w = new Weight5GChart();
			pchart = w.createOverlaidChart(pid,identity);
		}else if (ttitle.equals("Courbes de poids et taille selon l'age - Garçons de 0 à 18 ans*")){
			WH18BChart wh = new WH18BChart();			
			pchart = wh.createOverlaidChart(pid,identity,200,120);
		}else if (ttitle.equals("Courbes de poids et taille selon l'age - Filles de 0 à 18 ans*")){
			WH18GChart wh = new WH18GChart();			
			pchart = wh.createOverlaidChart(pid,identity,190,110);
		}else if (ttitle.equals("Courbes de poids et taille selon l'age - Garçons de 0 à 3 ans*")){
			WH5BChart wh = new WH5BChart();			
			pchart = wh.createOverlaidChart(pid,identity,115,40);
		}else if (ttitle.equals("Courbes de poids et taille selon l'age - Filles de 0 à 3 ans*")){
			WH5GChart wh = new WH5GChart();			
			pchart = wh.createOverlaidChart(pid,identity,110,30);
		}
		if (index!=0){
		    JPanel gp = (JPanel)jtbp.getComponentAt(index);
	    	Component[] comps = gp.getComponents();
	        for(int i=0; i < comps.length; i++)   {
	        	if (comps[i] instanceof ChartPanel){
	        		ChartPanel cp = (ChartPanel) comps[i];
	        		// getComponents returns an array separate from the container's own list, so
	        		// removing the ChartPanel inside the loop does not disturb the iteration.
	        		gp.remove(cp);
			        cp = new ChartPanel(pchart,true,true, true, true, true);
			        gp.add(cp,BorderLayout.CENTER);
	        	}
	        }
	        gp.repaint();
	        gp.validate();
		}
	}
	
	/**
	 * Reinserts the measure saved under "ANTRO" by deleteb. Then DBManager.iniVnum is called with
	 * its pid and PI10 value, and the panel is rebuilt for that pid. If the pool has no "ANTRO"
	 * entry, ta is null, the calls on it throw, and the catch shows "Restauration annulée.".
	 */
	void bUndo_actionPerformed(ActionEvent e) {
		String pid="";
		boolean restored = false; 
		odialog = new Output_Dialog(parent,"Restauration du dossier","CONFIRM","Voulez-vous restaurer le dossier supprimé ?");
  	    int response = odialog.getResponse();
  	    String age = "";
  	    if(response == 0){
	      	TableAntro ta = new TableAntro(null,null,null,null,null);
	       	TableAntroManager tam = new TableAntroManager();
       	   try {
                ta=(TableAntro) restore_pool.get("ANTRO");
                ta.setChecked();
                pid= ta.getAttribute(ta.indexPI1).toString();
                age = ta.getAttribute(ta.indexPI10).toString();
                // restored becomes true only when insert reports success; a false return goes to
                // the cancelled message just like an exception.
                if (tam.insert(ta)) restored = true; 
	        } catch(Exception ex){
	            ex.printStackTrace();
	            restored = false;
	        }
        	if (restored ){

				// The PI10 text must parse as a double. A non-zero result from iniVnum leaves the
				// pool, the panel and the message boxes untouched.
				int message = DBManager.iniVnum(pid,Double.parseDouble(age));
    	        // The pool is cleared only after a full success, so a failed renumbering still
    	        // allows another undo attempt.
    	        if (message==0){
    	        	odialog = new Output_Dialog(parent,"Restauration","MESSAGE","Restauration réussie.");
    	            odialog.getResponse();
    	        	restore_pool.clear();
        	    	removeAll();
    	         	JPanel pfile = new PFile(parent,pid); 	
    	        	BorderLayout bl = new BorderLayout();  	
    	        	setLayout(bl);
    	        	add(pfile,BorderLayout.CENTER);
    	        	pfile.repaint();
    	        	pfile.validate();
    	        	this.repaint();
    	        	this.validate();
    	            
        	   }
        	} else{
        		odialog = new Output_Dialog(parent,"Restauration","ERROR","Restauration annulée.");
        		odialog.getResponse();
        		return;      		
        	}
  	    }

	}

	/**
	 * Redraws the height-and-weight tab from the numbers typed in theight and tweight. Both values
	 * are parsed before removeAll, so non-numeric input throws first and leaves the current chart
	 * in place.
	 */
	void tweight_caretUpdate(CaretEvent e) {
	    try {
	    	double maxh = Double.parseDouble(theight.getText());
	    	double maxw = Double.parseDouble(tweight.getText());
	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	        whgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			whgraph.setLayout(bl);
        	whgraph.add(whgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
				// Typed values are raised to per-scale minimums before the chart is built. For "H"
				// at the 18-year scale, typing 150 and 90 gives maxima 190 and 110. In this
				// handler both scales build the WH18 chart classes.
				if (ageScale==18){
					if (maxh<190)maxh=190;
					if (maxw<110)maxw=110;
		        	WH18BChart wh = new WH18BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);				
		        } else if (ageScale==3){
		        	if (maxh<110)maxh=110;
					if (maxw<30)maxw=30;
		        	WH18BChart wh = new WH18BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);				
		        }
			} else{
		        if (ageScale==18){
		        	if (maxh<190)maxh=190;
					if (maxw<110)maxw=110;
					WH18GChart wh = new WH18GChart();
					JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
			        whgraph.add(whgr5b,BorderLayout.CENTER);
		        } else if (ageScale==3){
		        	if (maxh<110)maxh=110;
					if (maxw<30)maxw=30;
					WH18GChart wh = new WH18GChart();
					JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
			        whgraph.add(whgr5b,BorderLayout.CENTER);
		        }
		        
			}
			whgraph.repaint();
			whgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		} finally {
			setCursor(Cursor.getDefaultCursor());	
		}
	
	}

	/**
	 * Same redraw as tweight_caretUpdate. Here the "H" minimums are 200/120 for the 18-year scale
	 * and 115/40 for the 3-year scale.
	 */
	void theight_caretUpdate(CaretEvent e) {
	    try {
	    	double maxh = Double.parseDouble(theight.getText());
	    	double maxw = Double.parseDouble(tweight.getText());
	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	        whgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			whgraph.setLayout(bl);
        	whgraph.add(whgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
				if (ageScale==18){
					if (maxh<200)maxh=200;
					if (maxw<120)maxw=120;
		        	WH18BChart wh = new WH18BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);				
		        } else if (ageScale==3){
		        	if (maxh<115)maxh=115;
					if (maxw<40)maxw=40;
		        	WH18BChart wh = new WH18BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);				
		        }
			} else{
		        if (ageScale==18){
		        	if (maxh<190)maxh=190;
					if (maxw<110)maxw=110;
					WH18GChart wh = new WH18GChart();
					JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
			        whgraph.add(whgr5b,BorderLayout.CENTER);
		        } else if (ageScale==3){
		        	if (maxh<110)maxh=110;
					if (maxw<30)maxw=30;
					WH18GChart wh = new WH18GChart();
					JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
			        whgraph.add(whgr5b,BorderLayout.CENTER);
		        }
		        
			}
			whgraph.repaint();
			whgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		} finally {
			setCursor(Cursor.getDefaultCursor());	
		}

	}

	/**
	 * Refresh button: redraws the height-and-weight tab from the typed maxima. It picks the WH18
	 * classes for ageScale 18 and the WH5 classes for ageScale 3, so the chart matches the
	 * selected age range.
	 */
	void breload_actionPerformed(ActionEvent e) {
		try {
	    	// Parsing comes before removeAll. An empty or non-numeric field throws
	    	// NumberFormatException, which is caught, and the existing chart stays on screen.
	    	double maxh = Double.parseDouble(theight.getText());
	    	double maxw = Double.parseDouble(tweight.getText());
	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	        whgraph.removeAll();
			BorderLayout bl = new BorderLayout();
			whgraph.setLayout(bl);
        	whgraph.add(whgrt, BorderLayout.NORTH);
			if (to.getAttribute( to.indexPI4).toString().equals("H"))
			{
				if (ageScale==18){
					if (maxh<200)maxh=200;
					if (maxw<120)maxw=120;
		        	WH18BChart wh = new WH18BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);				
		        } else if (ageScale==3){
		        	// Example for "H" at the 3-year scale: typing 100 and 50 gives maxima 115 and
		        	// 50, because only the height is below its minimum.
		        	if (maxh<115)maxh=115;
					if (maxw<40)maxw=40;
		        	WH5BChart wh = new WH5BChart();
		        	JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
		            whgraph.add(whgr5b,BorderLayout.CENTER);				
		        }
			} else{
		        if (ageScale==18){
		        	if (maxh<190)maxh=190;
					if (maxw<110)maxw=110;
					WH18GChart wh = new WH18GChart();
					JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
			        whgraph.add(whgr5b,BorderLayout.CENTER);
		        } else if (ageScale==3){
		        	if (maxh<110)maxh=110;
					if (maxw<30)maxw=30;
					WH5GChart wh = new WH5GChart();
					JPanel whgr5b = new ChartPanel(wh.createOverlaidChart(pid,identity,maxh,maxw),true,true, true, true, true);
			        whgraph.add(whgr5b,BorderLayout.CENTER);
		        }
		        
			}
			whgraph.repaint();
			whgraph.validate();
		} catch(Exception ex){
			ex.printStackTrace();
		} finally {
			setCursor(Cursor.getDefaultCursor());	
		}
		
	}
	
	
	 /**
	  * Row of header labels, one per entry in tab, laid out side by side in a GridBagLayout. Each
	  * label is sized to an equal share of the measure table's scroll pane width.
	  */
	 static class ColumnHeader extends JPanel {
		  private final PFile owner;

		  public ColumnHeader(PFile owner, String tab[]) {
		    super(new BorderLayout());
		    this.owner = owner;
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    c.fill = GridBagConstraints.BOTH;
		    JPanel panel = new JPanel(gridbag);

		    // A throwaway JTable supplies the look-and-feel header colours and font, so the labels
		    // match a real table header.
		    JTableHeader header = new JTable().getTableHeader();
		   
		    for (int i = 0; i < tab.length; i++) {
		      String headerText = tab[i];
		      JLabel lab = new JLabel(headerText) {
		        public float getAlignmentX() { return 0.5f; }
		      };
		      lab.setOpaque(false);
		      lab.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		      lab.setHorizontalAlignment(SwingConstants.CENTER);
		      lab.setForeground(header.getForeground());
		      lab.setBackground(header.getBackground());
		      lab.setFont(header.getFont());
		      lab.setToolTipText(headerText);
		      int tw = jscp2.getWidth();
		      // Integer division splits the width evenly: an 800-pixel scroll pane with hw 8 gives
		      // 100 per label. Before the pane has been laid out its width is 0, and so is every
		      // label's.
		      int width = new Double(tw/hw).intValue();
		      lab.setPreferredSize(new Dimension(width, lab.getPreferredSize().height));
		      gridbag.setConstraints(lab, c);
		      
		      panel.add(lab);
		    }
		    add(panel,BorderLayout.WEST);

		  }
		} // end ColumnHeader

	/**
	 * Column of header labels, one per entry in tab, stacked vertically. REMAINDER puts each label
	 * on its own grid row.
	 */
	static class RowHeader extends JPanel {
		private final PFile owner;
		
		public RowHeader(PFile owner, String tab[]) {
			super(new BorderLayout());
			this.owner = owner;
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = GridBagConstraints.REMAINDER;
			JPanel panel = new JPanel(gridbag);
			
			int height = owner.mtable.getRowHeight() 
	                + owner.mtable.getRowMargin() 
	                - owner.mtable.getIntercellSpacing().height;
			JTableHeader header = new JTable().getTableHeader();
			for (int i = 0; i < tab.length; i++) {
				String headerText = tab[i];
				JLabel lab = new JLabel(headerText) {
		        public float getAlignmentY() { 
		          return 0.5f; 
		         }
		        };
		    lab.setOpaque(false);
		    lab.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		      lab.setHorizontalAlignment(SwingConstants.CENTER);
		      lab.setForeground(header.getForeground());
		      lab.setBackground(header.getBackground());
		      lab.setFont(header.getFont());
		      lab.setToolTipText(headerText);
		     
		      gridbag.setConstraints(lab, c);		      
		      panel.add(lab);
		    }
		    add(panel,BorderLayout.NORTH);

		  }
		} // end RowHeader

}

class PFile_mtable_mouseAdapter extends java.awt.event.MouseAdapter {
    PFile adaptee;

    PFile_mtable_mouseAdapter(PFile adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Forwards only when a row is selected, so mtable_mouseClicked is reached with a row index of
     * at least 0.
     */
    public void mouseClicked(MouseEvent e) {
    	if (adaptee.mtable.getSelectedRow()>-1){
        adaptee.mtable_mouseClicked(e);
    	}

    }
}

/**
 * Each of these small classes keeps the PFile it serves and forwards one Swing event to the PFile
 * method with the matching prefix.
 */
class PFile_precb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

    PFile_precb_actionAdapter(PFile adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.precb_actionPerformed(e);
    }
}

class PFile_printb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

    PFile_printb_actionAdapter(PFile adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.printb_actionPerformed(e);
    }
}

class PFile_editb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_editb_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
         adaptee.editb_actionPerformed(e);
    }
}

class PFile_rb221_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_rb221_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.rb221_actionPerformed(e);
	}
}

class PFile_rb25_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_rb25_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.rb25_actionPerformed(e);
	}
}

class PFile_hrb25_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_hrb25_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.hrb25_actionPerformed(e);
	}
}

class PFile_hrb221_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_hrb221_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.hrb221_actionPerformed(e);
	}
}

class PFile_deleteb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_deleteb_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.deleteb_actionPerformed(e);
   }
}

class PFile_imcrb25_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_imcrb25_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.imcrb25_actionPerformed(e);
	}
}

class PFile_imcrb221_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_imcrb221_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.imcrb221_actionPerformed(e);
	}
}

class PFile_addb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_addb_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.addb_actionPerformed(e);
   }
}
class PFile_deleteFileB_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

	PFile_deleteFileB_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.deleteFileB_actionPerformed(e);
	}
}

class PFile_editFile_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_editFile_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
        adaptee.editFile_actionPerformed(e);
   }
}

class PFile_birthdatas_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_birthdatas_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
       adaptee.birthdatas_actionPerformed(e);
  }
}

class PFile_nextb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

    PFile_nextb_actionAdapter(PFile adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.nextb_actionPerformed(e);
    }
}

class PFile_wgrfsb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_wgrfsb_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
    	 adaptee.wgrfsb_actionPerformed(e);
    }
}

class PFile_wgrfsb1_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_wgrfsb1_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
    	 adaptee.wgrfsb1_actionPerformed(e);

    }
}


class PFile_hgrfsb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_hgrfsb_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
    	 adaptee.hgrfsb_actionPerformed(e);

    }
}
class PFile_imcfsb_actionAdapter implements java.awt.event.ActionListener {
    PFile adaptee;

     PFile_imcfsb_actionAdapter(PFile adaptee) {
         this.adaptee = adaptee;
    }

     public void actionPerformed(ActionEvent e) {
    	 adaptee.imcfsb_actionPerformed(e);

    }
}

/**
 * Caret listeners forward every caret move, including plain cursor moves with no text change, to
 * the matching PFile handler.
 */
class PFile_tsearch_caretAdapter implements javax.swing.event.CaretListener {
PFile adaptee;

  PFile_tsearch_caretAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void caretUpdate(CaretEvent e) {
    adaptee.tsearch_caretUpdate(e);
  }
}

/**
 * Forwards table-cell-editor change events to cellEditor_actionPerformed, which only prints the
 * selected row.
 */
class PFile_cellEditor_changeAdapter implements javax.swing.event.ChangeListener {
PFile adaptee;

  PFile_cellEditor_changeAdapter(PFile adaptee) {
    this.adaptee = adaptee;
  }
  public void stateChanged(ChangeEvent e) {
    adaptee.cellEditor_actionPerformed(e);
  }
}

class PFile_gen_printb_actionAdapter implements java.awt.event.ActionListener {
PFile adaptee;

 PFile_gen_printb_actionAdapter(PFile adaptee) {
     this.adaptee = adaptee;
}

 public void actionPerformed(ActionEvent e) {
	 adaptee.gen_printb_actionPerformed(e);

}
}

class PFile_gen_saveb_actionAdapter implements java.awt.event.ActionListener {
PFile adaptee;

 PFile_gen_saveb_actionAdapter(PFile adaptee) {
     this.adaptee = adaptee;
}

 public void actionPerformed(ActionEvent e) {
	 adaptee.gen_saveb_actionPerformed(e);

}

}

class PFile_gen_previewb_actionAdapter implements java.awt.event.ActionListener {
PFile adaptee;

 PFile_gen_previewb_actionAdapter(PFile adaptee) {
     this.adaptee = adaptee;
}

 public void actionPerformed(ActionEvent e) {
	 adaptee.gen_previewb_actionPerformed(e);

}
}

class PFile_whrb18_actionAdapter implements java.awt.event.ActionListener {
PFile adaptee;

	PFile_whrb18_actionAdapter(PFile adaptee) {
	this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		 adaptee.whrb18_actionPerformed(e);
	}	
}

class PFile_whrb5_actionAdapter implements java.awt.event.ActionListener {
PFile adaptee;

	PFile_whrb5_actionAdapter(PFile adaptee) {
	this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		 adaptee.whrb5_actionPerformed(e);
	}	
}

class PFile_bUndo_actionAdapter implements java.awt.event.ActionListener {
PFile adaptee;

	PFile_bUndo_actionAdapter(PFile adaptee) {
	this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		 adaptee.bUndo_actionPerformed(e);
	}	
}

class PFile_tweight_caretAdapter implements javax.swing.event.CaretListener {
PFile adaptee;

	PFile_tweight_caretAdapter(PFile adaptee) {
	this.adaptee = adaptee;
	}
	public void caretUpdate(CaretEvent e) {
		adaptee.tweight_caretUpdate(e);
	}
}

class PFile_theight_caretAdapter implements javax.swing.event.CaretListener {
PFile adaptee;

	PFile_theight_caretAdapter(PFile adaptee) {
	this.adaptee = adaptee;
	}
	public void caretUpdate(CaretEvent e) {
		adaptee.theight_caretUpdate(e);
	}
}

class PFile_breload_actionAdapter implements java.awt.event.ActionListener {
	PFile adaptee;

		PFile_breload_actionAdapter(PFile adaptee) {
		this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.breload_actionPerformed(e);
		}	
	}

/**
 * Chooser filter for JPEG output. Directories are always accepted so the user can browse, and
 * names ending in .jpg or .jpeg match case-insensitively. gen_saveb compares its description text
 * to pick the extension.
 */
class JpgFileFilter extends FileFilter {    
    public boolean accept(File f) {
           String name = f.getName().toLowerCase();
           // The name is lower-cased first, so "CURVE.JPG" matches.
           return f.isDirectory() || name.endsWith(".jpg") || name.endsWith(".jpeg");
	}

    // description for the extensions
    public String getDescription() {
           return "JPEG(*.jpg)";
        }
    }

/**
 * Chooser filter for PNG output, accepting directories and names ending in .png in any case. Its
 * description is compared in gen_saveb to append ".png".
 */
class PngFileFilter extends FileFilter {
    public boolean accept(File f) {
           return f.isDirectory() || f.getName().toLowerCase().endsWith(".png");
        }

	public String getDescription() {
		return "PNG(*.png)";
	}
}
