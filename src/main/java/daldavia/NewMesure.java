/*
 * A modal form for adding one weight and height measurement to a patient's file, identified by
 * pid. jbInit must run after pid is set: it loads the patient's birth date into page, derives the
 * next visit number and the age at today's date, and lays out the form. Two handlers keep the
 * visit date and the age fields in step. Leaving the date recomputes the age and its unit, while
 * leaving the age field or changing the unit recomputes the date from the birth date. dateAge and
 * the emptying of tfage stop these handlers from overwriting each other. Saving builds a key/value
 * table, checks it with DBManager, stores it through RecordManager, then closes the dialog and
 * rebuilds the patient panel.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.GUIManager;
import daldavia.lib.util.RecordManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class NewMesure extends JDialog {
    JPanel mainp = new JPanel();
    TitledBorder titledBorder1;
    JLabel lb1 = new JLabel();
    JLabel lt1 = new JLabel();
    JLabel lv1 = new JLabel();
    JLabel lb2 = new JLabel();
    JLabel lt2 = new JLabel();
    JLabel lv2 = new JLabel();
    JLabel lb3 = new JLabel();
    JLabel lt3 = new JLabel();
    JPanel comp = new JPanel();
    JButton brec = new JButton();
    JButton bcancel = new JButton();
    JLabel lt4 = new JLabel();
    JLabel lb4 = new JLabel();
    JLabel li4 = new JLabel();
    JTextField tvweight = new JTextField();
    JLabel lt5 = new JLabel();
    JLabel lb5 = new JLabel();
    JLabel li5 = new JLabel();
    JTextField tvheight = new JTextField();
    JTextField tvimc = new JTextField();
    JLabel lt6 = new JLabel();
    JLabel lb6 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JFrame frame;
    String pid;
    JTable mtable;
    /**
     * Visit number shown and stored as PI7, fixed once jbInit runs.
     */
    int nv;
    JFormattedTextField tvdate;
    /**
     * Birth date as {day, month, year}, read once in jbInit and used as the base for every age and
     * date conversion in this dialog.
     */
    Integer[] page;
    private boolean recorded = false;
    TablePatient to;
    TablePatientManager tm;
    String[][] datas;
    DefaultTableModel model;
    JLabel lo1 = new JLabel();
    JTextField tfage = new JTextField();
    JComboBox cbtage = new JComboBox(GUIManager.tage);
    boolean vdateGained = false;
    // The age text that matches the visit date; leaving tfage with it keeps that date.
    String dateAge = "";

    /**
     * If jbInit throws, pack is skipped and only the stack trace is printed.
     */
    public NewMesure(Frame frame, String title, boolean modal) {
	super(frame, title, modal);
	try {
	    jbInit();
	    pack();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public NewMesure(JFrame frame, String title, boolean modal, 
		     String pid, JTable mtable) {
	super(frame, title, modal);
	this.frame = frame;
	this.pid = pid;
	this.mtable = mtable;
	// pid must be assigned before jbInit, which uses it for the visit count, the patient lookup
	// and the folder label.
	try {
	    jbInit();
	    pack();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Delegates with no owner, an empty title and a non-modal dialog.
     */
    public NewMesure() {
	this(null, "", false);
    }
    
    private void jbInit() throws Exception {
	// One more than what DBManager.numOfFile reports for this patient, so a result of 3 gives
	// visit 4.
	nv = DBManager.numOfFile(pid) + 1;
	// The mask fixes day, month and year at character positions 0-1, 3-4 and 6-9, which the save
	// and date handlers slice with substring.
	tvdate = new JFormattedTextField(new MaskFormatter("##/##/####"));
	tvdate.setText(DBManager.dayDate());
	// A query object with only the patient key set; selectUnique returns the stored row, whose
	// birth fields are read next.
	to = new TablePatient(null, null, null, null, null);
	tm = new TablePatientManager();
	to.setAttribute(TablePatient.indexPI1, new String(pid));
	to = tm.selectUnique(to);

	// The three attributes are used as birth day, month and year in that order, here and in every
	// later conversion.
	int bd = new Integer(to.getAttribute(TablePatient.indexPT1).toString());
	int bm = new Integer(to.getAttribute(TablePatient.indexPT2).toString());
	int by = new Integer(to.getAttribute(TablePatient.indexPT3).toString());
	page = new Integer[3];
	page[0] = new Integer(bd);
	page[1] = new Integer(bm);
	page[2] = new Integer(by);
	// The start-up age is measured to the system calendar's current date, not to the text placed
	// in tvdate; Calendar months are zero-based, hence the +1.
	Calendar cal = new GregorianCalendar();
	int	vd = cal.get(Calendar.DAY_OF_MONTH), 
	    vm  = cal.get(Calendar.MONTH) + 1, 
	    vy  = cal.get(Calendar.YEAR);

	double dage = DBManager.getAge4DB(bd, bm, by, 
					  vd, vm, vy);
	// age unit: 0 = days, 1 = months, 2 = years
	if(dage <= 3.0 && dage >= 0.1) {
	    dage = dage * 12.0;
	    cbtage.setSelectedIndex(1);
	} 
	else if(dage < 0.1) {
	    dage = dage * 365.0;
	    cbtage.setSelectedIndex(0);
	}
	else {
	    cbtage.setSelectedIndex(2);
	}

	// The age text and dateAge are set later, once tfage is configured, so the first focus loss on
	// tfage without an edit leaves the date alone.
	String age = DBManager.doubleToString(new Double(dage), 2);


	lb3.setToolTipText("");
	lb3.setIcon(new ImageIcon(NewMesure.class.getResource("icons/red_dot.gif")));
	lb3.setText("");
	lt3.setForeground(Color.darkGray);
	lt3.setText("Date de la visite : ");

	comp.setBackground(Color.white);
	comp.setBorder(BorderFactory.createEtchedBorder());
	brec.setBackground(Color.orange);
	brec.setForeground(Color.darkGray);
	brec.setMnemonic('R');
	brec.setText("Enregistrer");
	brec.addActionListener(new NewMesure_brec_actionAdapter(this));
	bcancel.setBackground(Color.orange);
	bcancel.setForeground(Color.darkGray);
	bcancel.setMnemonic('A');
	bcancel.setText("Annuler");
	bcancel.addActionListener(new NewMesure_bcancel_actionAdapter(this));
	lt4.setText("Poids : ");
	lt4.setForeground(Color.darkGray);
	lb4.setText("");
	lb4.setIcon(new ImageIcon(NewMesure.class.getResource("icons/red_dot.gif")));
	lb4.setToolTipText("");
	li4.setText("kg");
	li4.setForeground(Color.darkGray);
	lt5.setText("Taille : ");
	lt5.setForeground(Color.darkGray);
	lt5.setToolTipText("");
	lb5.setText("");
	lb5.setIcon(new ImageIcon(NewMesure.class.getResource("icons/red_dot.gif")));
	lb5.setToolTipText("");
	li5.setText("cm");
	li5.setForeground(Color.darkGray);
	li5.setHorizontalTextPosition(SwingConstants.TRAILING);
	lt6.setText("IMC : ");
	lt6.setForeground(Color.darkGray);
	lb6.setText("");
	lb6.setIcon(new ImageIcon(NewMesure.class.getResource("icons/red_dot.gif")));
	lb6.setToolTipText("");
	titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.darkGray,2), 
					 "Nouvelle mesure anthropométrique");
	titledBorder1.setTitleColor(Color.darkGray);
	mainp.setLayout(gridBagLayout1);
	mainp.setBackground(Color.white);
	mainp.setBorder(titledBorder1);
	mainp.setDebugGraphicsOptions(0);
	mainp.setMinimumSize(new Dimension(640, 200));
	mainp.setPreferredSize(new Dimension(640, 200));
	mainp.setRequestFocusEnabled(true);
	lb1.setToolTipText("");
	lb1.setIcon(new ImageIcon(NewMesure.class.getResource("icons/red_dot.gif")));
	lb1.setText("");
	lt1.setForeground(Color.darkGray);
	lt1.setText("Dossier n° : ");
	lv1.setForeground(SystemColor.desktop);
	lv1.setToolTipText("");
	lv1.setText(pid);
	lb2.setText("");
	lb2.setIcon(new ImageIcon(NewMesure.class.getResource("icons/red_dot.gif")));
	lb2.setToolTipText("");
	lt2.setText("Visite n° : ");
	lt2.setForeground(Color.darkGray);
	lv2.setText("" + nv);
	lv2.setToolTipText("");
	lv2.setForeground(SystemColor.desktop);
	tvweight.setText("");
	tvheight.setText("");
	tvheight.addFocusListener(new NewMesure_tvheight_focusAdapter(this));
	tvweight.addFocusListener(new NewMesure_tvweight_focusAdapter(this));
	tvdate.setSelectionStart(20);
	tvdate.setToolTipText("");
	tvdate.addFocusListener(new NewMesure_tvdate_focusAdapter(this));
	lo1.setForeground(Color.darkGray);
	lo1.setToolTipText("");
	lo1.setText("ou age : ");
	tfage.setForeground(Color.darkGray);
	tfage.setText(age);
	dateAge = age;
	tfage.addFocusListener(new NewMesure_tfage_focusAdapter(this));
	tfage.addCaretListener(new NewMesure_tfage_caretAdapter(this));
	cbtage.setBackground(Color.white);
	cbtage.setForeground(Color.black);
	cbtage.setAutoscrolls(false);
	// The listener is attached after the start-up unit was selected, so that selection does not
	// run cbtage_actionPerformed.
	cbtage.addActionListener(new NewMesure_cbtage_actionAdapter(this));
	// Grid rows 0 to 5 hold folder, visit, date, weight, height and BMI, with icons in column 0,
	// captions in column 1 and values in column 2; row 2 continues with the age label, field and
	// unit in columns 3 to 5.
	mainp.add(lb1, 
		  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(lt1, 
		  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 30, 0));
	mainp.add(lb3, 
		  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(lb2, 
		  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(lt2, 
		  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 30, 0));
	mainp.add(lt3, 
		  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 20, 0));
	mainp.add(lv2, 
		  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 20, 0));
	mainp.add(lv1, 
		  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
					 new Insets(5, 5, 0, 0), 20, 0));

	mainp.add(lt4, 
		  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
					 new Insets(5, 5, 0, 0), 30, 0));
	mainp.add(lb4, 
		  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(tvweight, 
		  new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(li4, 
		  new GridBagConstraints(3, 3, 3, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 300), 0, 0));
	mainp.add(lt5, 
		  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
					 new Insets(5, 5, 0, 0), 30, 0));
	mainp.add(lb5, 
		  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(tvheight, 
		  new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(li5, 
		  new GridBagConstraints(3, 4, 3, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(lt6, 
		  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(lb6, 
		  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	mainp.add(tvimc, 
		  new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, 
					 new Insets(5, 5, 0, 0), 0, 0));
	// The form fills the centre and the two buttons sit in the south panel.
	getContentPane().add(mainp, java.awt.BorderLayout.CENTER);
	getContentPane().add(comp, java.awt.BorderLayout.SOUTH);
	comp.add(brec, null);
	comp.add(bcancel, null);
	mainp.add(tvdate, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
					     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						 new Insets(5, 4, 0, 0), 0, 0));
	mainp.add(lo1, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
					     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
					      new Insets(0, 5, 0, 0), 0, 0));
	mainp.add(tfage, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
					     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
					      new Insets(0, 5, 0, 0), 50, 0));
	mainp.add(cbtage, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
					     ,GridBagConstraints.WEST, GridBagConstraints.NONE, 
					      new Insets(0, 5, 0, 0), 50, 0));
    }

    void brec_actionPerformed(ActionEvent e) {
	TableAntro ta = new TableAntro(null, null, null, null, null);
	TableAntroManager tam = new TableAntroManager();
	String daydate = tvdate.getText();
	
	try {
	    Hashtable datas = new Hashtable();
	    datas.put("PI1", pid);
	    // For "07/11/2023" the day, month and year become "07", "11" and "2023". Unfilled mask
	    // positions stay non-digits, so the Integer conversion below throws and the catch shows
	    // the recording error.
	    datas.put("ST1", daydate.substring(0, daydate.indexOf("/")));
	    datas.put("ST2", daydate.substring(3, 5));
	    datas.put("ST3", daydate.substring(6, daydate.length()));
	    datas.put("PI7", "" + nv);
	    // The BMI field is not put in the record; only weight and height are.
	    datas.put("PI8", tvweight.getText());
	    datas.put("PI9", tvheight.getText());
	    int vd = new Integer(datas.get("ST1").toString()),
		vm = new Integer(datas.get("ST2").toString()),
		vy = new Integer(datas.get("ST3").toString()),
		bd = page[0], bm = page[1], by = page[2];
	    // The stored age runs from birth to the typed visit date and keeps the raw getAge4DB
	    // value, not the unit chosen in the combo box.
	    double age = DBManager.getAge4DB(bd, bm, by, vd, vm, vy);
	    datas.put("PI10", DBManager.doubleToString(new Double(age), 2));
    
	    // Any error counted in the checked table shows the incomplete-form dialog and records
	    // nothing.
	    Hashtable dchecked = DBManager.checkDatas(datas);
	    int numoferror = DBManager.getNumOfErrors(dchecked);

	    if(numoferror == 0) {
		// A blank TableAntro and its manager tell RecordManager which table receives the keys
		// above; a result of 0 is the success path.
		RecordManager rm = new RecordManager(tam, ta, frame);
		int message = rm.record(datas);
		if(message == 0) {
		    Output_Dialog odialog = 
			new Output_Dialog(frame, "Enregistrement des données", 
					  "MESSAGE", 
					  "Paramètres enregistrées");
		    int response = odialog.getResponse();
		    // The dialog is closed first, then the shared patient panel is rebuilt to show the new
		    // visit.
		    setVisible(false);
		    dispose();
		    reloadMtable();
		}
		else {
		    Output_Dialog odialog = 
			new Output_Dialog(frame, "Erreur de données", "ERROR", 
					  "Erreur durant la procédure d'enregistrement");
		    int response = odialog.getResponse();
		}
	    }
	    else {
		Output_Dialog odialog = 
		    new Output_Dialog(frame, "Formulaire incomplet", 
				      "ERROR", 
				      "Le formulaire semble incomplet.\n\rVeuillez vérifier les champs de saisie.");
		int response = odialog.getResponse();
	    }
	} catch(Exception ex) {
	    ex.printStackTrace();
	    Output_Dialog odialog = 
		new Output_Dialog(frame, "Erreur de données", "ERROR", 
				  "Erreur durant la procédure d'enregistrement");
	    int response = odialog.getResponse();
	}
    }

    void bcancel_actionPerformed(ActionEvent e) {
	// A response of 0 closes and discards the dialog; any other answer leaves the form open with
	// its input.
	if(!recorded) {
	    Output_Dialog odialog = 
		new Output_Dialog(frame, "Annulation", "CONFIRM", 
		    "Attention, les données saisies seront perdues");
	    int response = odialog.getResponse();
	    if(response == 0) {
		setVisible(false);
		dispose();
	    }
	}
    }

    /**
     * BMI is weight divided by the square of the height in metres: 70 kg and 175 cm give 70 /
     * 3.0625 = 22.857, passed to doubleToString with 2. Empty or non-numeric text throws and shows
     * the error; a height of 0 throws nothing, since double division yields Infinity.
     */
    void tvheight_focusLost(FocusEvent e) {
	try {
	    double w = new Double(tvweight.getText()),
		   h = new Double(tvheight.getText()) / 100.0,
		   imc = w/(h*h);
	    tvimc.setText(DBManager.doubleToString(new Double(imc), 2));
	} 
	catch(NumberFormatException nfe) {
	    Output_Dialog odialog = 
		new Output_Dialog(frame, "Valeur manquante", "ERROR", 
				  "Une des mesures est incomplète ou invalide");
	    int response = odialog.getResponse();
	}  
    }

    void tvweight_focusLost(FocusEvent e) {
	try {
	    // Only an IMC already shown is recomputed, so leaving the weight before the height is typed
	    // raises no error.
	    if(!tvimc.getText().equals("") && !tvimc.getText().equals(null)){
		double w = new Double(tvweight.getText()),
		       h = new Double(tvheight.getText()) / 100.0,
		       imc = w/(h*h);
		tvimc.setText(DBManager.doubleToString(new Double(imc), 2));
	    }
	} 
	catch(NumberFormatException nfe) {
	    Output_Dialog odialog = 
		new Output_Dialog(frame, "Valeur manquante", "ERROR", 
				  "Une des mesures est incomplète ou invalide");
	    int response = odialog.getResponse();
	}
    }

    /**
     * Replaces whatever DBManager's shared panel held with a new PFile for this patient. The
     * repaint and validate calls are needed so Swing lays out the new child after removeAll.
     */
    private void reloadMtable() throws Exception {
	JPanel p = DBManager.getPanel();
	p.removeAll();
	JPanel pfile = new PFile(frame, pid);  
	
	BorderLayout bl = new BorderLayout();
	p.setLayout(bl);
	p.add(pfile, BorderLayout.CENTER);
	pfile.repaint();
	pfile.validate();
	p.repaint();
	p.validate();
    }

    /**
     * This also runs when code calls setSelectedIndex; tvdate_focusLost empties tfage before it
     * does. parseInt rejects empty text or text such as "6.00", and that exception is ignored, so
     * the visit date is left unchanged.
     */
    void cbtage_actionPerformed(ActionEvent e) {
	JComboBox source = (JComboBox)e.getSource();
	try {
	    int bd = page[0], bm = page[1], by = page[2],
		tindex = source.getSelectedIndex(),
		fv = Integer.parseInt(tfage.getText());
	    Calendar bcal = new GregorianCalendar();
	    // The base is the birth date, and Calendar months are zero-based. Calendar.add clamps the
	    // day to the target month, so 31/01/2020 plus 1 month gives 29/02/2020.
	    bcal.set(by, bm - 1, bd);
	    int field = 0;
	    if(tindex == 0) {
		field = Calendar.DAY_OF_MONTH;
		bcal.add(field, fv);
	    }
	    else if(tindex == 1) {
		field = Calendar.MONTH;
		bcal.add(field, fv);
	    }
	    else {
		field = Calendar.YEAR;
		bcal.add(field, fv);
	    }
	    // With birth 15/03/2020, text "6" and unit months, the date becomes 15/09/2020.
	    String vdate = DBManager.date2String(bcal.get(Calendar.DAY_OF_MONTH),
						 bcal.get(Calendar.MONTH) + 1,
						 bcal.get(Calendar.YEAR));
	    tvdate.setText(vdate);
	} catch(Exception ex) {
	}
    }

    void tvdate_focusLost(FocusEvent e) {
	try {
	    int bd = page[0], bm = page[1], by = page[2];
	    String vdate = tvdate.getText();
	    // The text must have the mask's dd/mm/yyyy shape. Any unparseable part throws into the
	    // empty catch, leaving the age and unit as they were.
	    int	vd  = Integer.parseInt(vdate.substring(0, 2)), 
		vm  = Integer.parseInt(vdate.substring(3, 5)), 
		vy  = Integer.parseInt(vdate.substring(6, vdate.length()));
	    double dage = DBManager.getAge4DB(bd, bm, by, 
					      vd, vm, vy);
	    // A visit before birth only shows the error; tfage, the unit and dateAge keep their
	    // previous values.
	    if(dage < 0.0) {
		Output_Dialog odialog = 
				new Output_Dialog(frame, "Erreur de date", "ERROR", 
						  "La date de visite ne peut être antérieure à la date de naissance !!");
		int response = odialog.getResponse();
	    }
	    else {
		// Same unit split as at start-up. setSelectedIndex below also runs the combo box handler,
		// so tfage is emptied first and that handler leaves the typed date alone.
		tfage.setText("");
		if(dage <= 3.0 && dage >= 0.1) {
		    dage = dage * 12.0;
		    cbtage.setSelectedIndex(1);
		} 
		else if(dage < 0.1) {
		    dage = dage * 365.0;
		    cbtage.setSelectedIndex(0);
		}
		else {
		    cbtage.setSelectedIndex(2);
		}

		String age = DBManager.doubleToString(new Double(dage), 2);
		tfage.setText(age);
		dateAge = age;
	    }
	} catch(Exception ex) {}
    }

    void tvdate_focusGained(FocusEvent e) {
	vdateGained = true;
    }

    void tfage_focusGained(FocusEvent e) {
    }

    /**
     * Converts the typed age back to a visit date measured from the birth date, whole days or
     * months for units 0 and 1. In years, a nonzero modDouble result adds months instead of whole
     * years.
     */
    void tfage_inputMethodTextChanged(InputMethodEvent e) {
	try {
	    int bd = page[0], bm = page[1], by = page[2],
		tindex = cbtage.getSelectedIndex();
	    Calendar bcal = new GregorianCalendar();
	    bcal.set(by, bm - 1, bd);
	    int field = 0;
	    if(tindex == 0) {
		int fv = Integer.parseInt(tfage.getText());
		field = Calendar.DAY_OF_MONTH;
		bcal.add(field, fv);
	    }
	    else if(tindex == 1) {
		int fv = Integer.parseInt(tfage.getText());
		field = Calendar.MONTH;
		bcal.add(field, fv);
	    }
	    else {
		double fv = new Double(tfage.getText());
		int div = DBManager.modDouble(new Double(fv));
		if(div > 0) {
		    field = Calendar.MONTH;
		    int a = new Double(tfage.getText()).intValue();
		    // With a whole part of 2 and a modDouble result of 5, nm = 24 + (int)(5 * 1.2) = 24 +
		    // 6 = 30 months after birth.
		    int nm = 12 * a,
			addm = (new Double(div*1.2)).intValue();
		    nm = nm + addm;
		    bcal.add(field, nm);
		}
		else {
		    field = Calendar.YEAR;
		    bcal.add(field, ((new Double(fv)).intValue()));
		}
	    }
	    String vdate = DBManager.date2String(bcal.get(Calendar.DAY_OF_MONTH),
						 bcal.get(Calendar.MONTH) + 1,
						 bcal.get(Calendar.YEAR));
	    tvdate.setText(vdate);
	} catch(Exception ex) {
	}
    }

    void tfage_caretUpdate(CaretEvent e) {
    }

    /**
     * Same conversion as the input-method handler, so that leaving the age field sets the visit
     * date from the typed age. Days and months must be whole numbers here, and any other text is
     * ignored. An age left as the visit date gave it keeps that date.
     */
    void tfage_focusLost(FocusEvent e) {
	// The conversion only ever adds whole units to the birth date, so it would reset the day of a
	// date typed by hand; returning here keeps that typed date.
	if(tfage.getText().equals(dateAge))
	    return;
	try {
	    int bd = page[0], bm = page[1], by = page[2],
		tindex = cbtage.getSelectedIndex();
	    Calendar bcal = new GregorianCalendar();
	    bcal.set(by, bm - 1, bd);
	    int field = 0;
	    if(tindex == 0) {
		int fv = Integer.parseInt(tfage.getText());
		field = Calendar.DAY_OF_MONTH;
		bcal.add(field, fv);
	    }
	    else if(tindex == 1) {
		int fv = Integer.parseInt(tfage.getText());
		field = Calendar.MONTH;
		bcal.add(field, fv);
	    }
	    else {
		// Years accept decimals: a nonzero modDouble result turns the age into 12 months per whole
		// year plus int(div * 1.2) months, otherwise whole years are added.
		double fv = new Double(tfage.getText());
		int div = DBManager.modDouble(new Double(fv));
		if(div > 0) {
		    field = Calendar.MONTH;
		    int a = new Double(tfage.getText()).intValue();
		    int nm = 12 * a,
			addm = (new Double(div*1.2)).intValue();
		    nm = nm + addm;
		    bcal.add(field, nm);
		}
		else {
		    field = Calendar.YEAR;
		    bcal.add(field, ((new Double(fv)).intValue()));
		}
	    }
	    String vdate = DBManager.date2String(bcal.get(Calendar.DAY_OF_MONTH),
						 bcal.get(Calendar.MONTH) + 1,
						 bcal.get(Calendar.YEAR));
	    tvdate.setText(vdate);
	    // Recording the converted text means leaving the field again without an edit returns early
	    // at the top.
	    dateAge = tfage.getText();
	} catch(Exception ex) {
	}
    }
}
