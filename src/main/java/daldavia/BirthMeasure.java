/*
 * Shows a dialog in which a patient's weight and height at birth are typed and saved as an
 * anthropometric record. Construction looks the patient up by file number and reads the birth date
 * before the form is laid out, so a missing or unreadable patient ends in an error dialog. Leaving
 * the height or weight field fills the IMC box with weight over height squared. The record button
 * validates the weight and height and saves them under today's date, then closes the dialog and
 * rebuilds the shared main panel with the patient's file view. Adapter classes forward button
 * clicks and focus losses to the matching methods here.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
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
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * A dialog to record anthropomtric measures at time of birth
 *
 * Implementation: subclass of javax.swing.JDialog
 * JPanel mainp - The main panel of the box, various components added
 * JPanel comp - The small panel of buttons
 * JFrame frame - Our main frame
 * String pid - The patient file number
 * TablePatient to - The table of patients persistent info
 * TablePatientManager tm - The manager of the patient info
 * boolean recorded - Did we record anything?
 * Integer[] page - The birth date (day, month, year)
 *
 */
public class BirthMeasure extends JDialog {
    JPanel mainp = new JPanel();
    TitledBorder titledBorder1;
    JLabel lb1 = new JLabel();
    JLabel lt1 = new JLabel();
    JLabel lv1 = new JLabel();
    JLabel lv2 = new JLabel();
    JPanel comp = new JPanel();
    JButton brec = new JButton();
    JButton bcancel = new JButton();
    JLabel lt4 = new JLabel();
    JLabel lb4 = new JLabel();
    JLabel li4 = new JLabel();
    JTextField tvheight = new JTextField();
    JLabel lt5 = new JLabel();
    JLabel lb5 = new JLabel();
    JLabel li5 = new JLabel();
    JTextField tvweight = new JTextField();
    JTextField tvimc = new JTextField();
    JLabel lt6 = new JLabel();
    JLabel lb6 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Parent frame, used for the error and message dialogs and for building the file view after a
     * save; it stays null with the three-argument constructor.
     */
    JFrame frame;
    /**
     * Patient file number; it keys the patient lookup, is shown in the form and is stored as PI1
     * in each saved record.
     */
    String pid;

    /**
     * Birth date read from the patient record as three Integers, filled by jbInit.
     */
    Integer[] page;
    /**
     * Tested by the cancel handler, which asks for confirmation only while this is false.
     */
    private boolean recorded = false;

    /**
     * Patient row: first a lookup key holding only the file number, then replaced by the row that
     * selectUnique returns.
     */
    TablePatient to;
    TablePatientManager tm;

    String[][] datas;
    DefaultTableModel model;


    /**
     * Builds the dialog with no file number; exceptions from jbInit are only printed, and no
     * dialog is shown.
     */
    public BirthMeasure(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets frame and pid before jbInit because jbInit reads pid for the lookup and the file-number
     * label. An exception there, such as a birth-date field that does not parse as an integer, is
     * reported in an error dialog instead of being thrown.
     */
    public BirthMeasure(JFrame frame, String title, boolean modal, String pid) {
        super(frame, title, modal);
        this.frame = frame;
        this.pid = pid;
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Output_Dialog odialog = new Output_Dialog(frame, "Erreur de données",
                    "ERROR",
                    "Erreur durant la lecture des données du patient");
            odialog.getResponse();
        }
    }

    /**
     * Modeless, untitled and without owner; delegates to the three-argument constructor.
     */
    public BirthMeasure() {
        this(null, "", false);
    }

    /**
     * Loads the patient first, then configures and places the widgets. A failed lookup or parse
     * therefore throws before any widget is added, and the dialog is left empty when the
     * constructor catches it.
     */
    private void jbInit() throws Exception {
        to = new TablePatient(null, null, null, null, null);
        tm = new TablePatientManager();
        to.setAttribute(TablePatient.indexPI1, new String(pid));
        // Replaces the key-only row with the stored one; the reads below expect the birth-date
        // attributes PT1, PT2 and PT3 to be set.
        to = tm.selectUnique(to);

        // Each birth-date part goes through toString and Integer parsing, so a null attribute or
        // non-numeric text throws and aborts construction.
        int bd = new Integer(to.getAttribute(TablePatient.indexPT1).toString()).intValue();
        int bm = new Integer(to.getAttribute(TablePatient.indexPT2).toString()).intValue();
        int by = new Integer(to.getAttribute(TablePatient.indexPT3).toString()).intValue();

        // Kept in order day, month, year.
        page = new Integer[3];
        page[0] = new Integer(bd);
        page[1] = new Integer(bm);
        page[2] = new Integer(by);

        comp.setBackground(Color.white);
        comp.setBorder(BorderFactory.createEtchedBorder());
        brec.setBackground(Color.orange);
        brec.setForeground(Color.darkGray);
        brec.setMnemonic('R');
        brec.setText("Enregistrer");
        brec.addActionListener(new BirthMeasure_brec_actionAdapter(this));
        bcancel.setBackground(Color.orange);
        bcancel.setForeground(Color.darkGray);
        bcancel.setMnemonic('A');
        bcancel.setText("Annuler");
        bcancel.addActionListener(new BirthMeasure_bcancel_actionAdapter(this));
        lt4.setText("Taille : ");
        lt4.setForeground(Color.darkGray);
        lb4.setText("");
        // The icon is loaded from the icons folder beside this class; the same red dot marks each
        // row of the form.
        lb4.setIcon(new ImageIcon(BirthMeasure.class.getResource("icons/red_dot.gif")));
        lb4.setToolTipText("");
        li4.setText("cm");
        li4.setForeground(SystemColor.textHighlight);
        lt5.setText("Poids : ");
        lt5.setForeground(Color.darkGray);
        lb5.setText("");
        lb5.setIcon(new ImageIcon(BirthMeasure.class.getResource("icons/red_dot.gif")));
        lb5.setToolTipText("");
        li5.setText("kg");
        li5.setForeground(SystemColor.textHighlight);
        lt6.setText("IMC : ");
        lt6.setForeground(Color.darkGray);
        lb6.setText("");
        lb6.setIcon(new ImageIcon(BirthMeasure.class.getResource("icons/red_dot.gif")));
        lb6.setToolTipText("");
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(SystemColor.desktop,2),"Mesure anthropométrique à la naissance");
        titledBorder1.setTitleColor(SystemColor.desktop);
        mainp.setLayout(gridBagLayout1);
        mainp.setBackground(Color.white);
        mainp.setBorder(titledBorder1);
        // Minimum and preferred size are both 640 by 200, so pack gives the main panel that size.
        mainp.setMinimumSize(new Dimension(640, 200));
        mainp.setPreferredSize(new Dimension(640, 200));
        mainp.setRequestFocusEnabled(true);
        lb1.setToolTipText("");
        lb1.setIcon(new ImageIcon(BirthMeasure.class.getResource("icons/red_dot.gif")));
        lb1.setText("");
        lt1.setForeground(Color.darkGray);
        lt1.setText("Dossier n° : ");
        lv1.setForeground(SystemColor.desktop);
        lv1.setToolTipText("");
        lv1.setText(pid);
        lv2.setToolTipText("");
        lv2.setForeground(SystemColor.desktop);
        tvheight.setText("");
        tvweight.setText("");
        // Leaving the height field computes the IMC; leaving the weight field recomputes an IMC
        // already shown.
        tvheight.addFocusListener(new BirthMeasure_tvheight_focusAdapter(this));
        tvweight.addFocusListener(new BirthMeasure_tvweight_focusAdapter(this));
        // Grid rows: 0 holds the file number, 2 the weight, 3 the height and 5 the IMC. Column 0
        // holds the dot, 1 the caption, 2 the value and 3 the unit.
        mainp.add(lb1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lt1,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lv2,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 20, 0));
        mainp.add(lv1,   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 20, 0));
        mainp.add(lt4,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lb4,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        // Only the three text fields have a horizontal weight of 1.0, so they take any extra
        // width.
        mainp.add(tvheight,   new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        // The right inset of 300 reserves space to the right of the cm label inside column 3.
        mainp.add(li4,   new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 300), 0, 0));
        mainp.add(lt5,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lb5,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(tvweight,   new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(li5,   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lt6,   new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lb6,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(tvimc,   new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
        // The form sits in the centre and the button row below it.
        getContentPane().add(mainp, BorderLayout.CENTER);
        getContentPane().add(comp, BorderLayout.SOUTH);
        comp.add(brec, null);
        comp.add(bcancel, null);
    }

    //Record
    void brec_actionPerformed(ActionEvent e) {

        //antro table
        TableAntro ta = new TableAntro(null, null, null, null, null);
        // The empty row and its manager are handed to RecordManager together with the form values.
        TableAntroManager tam = new TableAntroManager();

        // Today's date string is split by position below. ST1 is the text before the first slash,
        // ST2 the characters at indexes 3 and 4, and ST3 everything from index 6. These fixed
        // offsets line up only when the day part has two characters.
        String daydate = DBManager.dayDate();

        try {
            // Keys are column names. The IMC box is not put in, so the computed IMC is not part of
            // the saved record.
            Hashtable datas = new Hashtable();
            datas.put("PI1", pid);
            datas.put("ST1", daydate.substring(0, daydate.indexOf("/")));
            datas.put("ST2", daydate.substring(3, 5));
            datas.put("ST3", daydate.substring(6, daydate.length()));
            // The measure number PI7 and the age PI10 are both "0" for the measures taken at birth.
            datas.put("PI7", "0");

            // Weight and height are stored as the raw text of the fields with no parsing here;
            // checking is left to checkDatas below.
            datas.put("PI8", tvweight.getText());
            datas.put("PI9", tvheight.getText());

            datas.put("PI10", "0");

            //check table integrity
            Hashtable dchecked = DBManager.checkDatas(datas);
            // A record is written only when the check reports zero errors; otherwise the user is
            // asked to review the fields and the dialog stays open.
            int numoferror = DBManager.getNumOfErrors(dchecked);
            if(numoferror == 0) {
                //record
                RecordManager rm = new RecordManager(tam, ta, frame);
                // A return of 0 is treated as success. Any other value shows an error and keeps
                // the dialog open so the entry can be retried.
                int message = rm.record(datas);
                if(message == 0) {
                    Output_Dialog odialog = new Output_Dialog(frame, "Enregistrement des données",
                            "MESSAGE",
                            "Paramètres enregistrées");
                    odialog.getResponse();
                    // The dialog is hidden and disposed before reloadMtable runs. An exception
                    // from the reload therefore reaches the catch below after the dialog is
                    // already gone, and still shows the recording error.
                    this.setVisible(false);
                    this.dispose();
                    reloadMtable();
                }
                else {
                    Output_Dialog odialog = new Output_Dialog(frame, "Erreur de données",
                            "ERROR",
                            "Erreur durant la procédure d'enregistrement");
                    odialog.getResponse();
                }
            }
            else {
                Output_Dialog odialog = new Output_Dialog(frame, "Formulaire incomplet",
                        "ERROR",
                        "Le formulaire semble incomplet.\n\rVeuillez vérifier les champs de saisie.");
                odialog.getResponse();
            }
        }
        catch(Exception ex) {
            // Any exception ends here with a generic recording error, including a date string
            // without the expected shape or a failure in the reload.
            ex.printStackTrace();

            Output_Dialog odialog = new Output_Dialog(frame, "Erreur de données",
                    "ERROR",
                    "Erreur durant la procédure d'enregistrement");
            odialog.getResponse();
        }
    }

    /**
     * Asks for confirmation because typed values would be lost. A response of 0 closes the dialog;
     * any other response keeps it open.
     */
    void bcancel_actionPerformed(ActionEvent e) {
        if(!recorded) {
            Output_Dialog odialog = new Output_Dialog(frame, "Annulation",
                    "CONFIRM",
                    "Attention, les données saisies seront perdues");
            int response = odialog.getResponse();
            if(response == 0) {
                this.setVisible(false);
                this.dispose();
            }
        }
    }

    //Compute IMC - BMI
    void tvheight_focusLost(FocusEvent e) {
        // Height is typed in centimetres and divided by 100, so the IMC is kilograms over metres
        // squared. For example, 3.5 kg and 50 cm give 3.5 / (0.5 * 0.5) = 14.0, which is then
        // passed to doubleToString with 2 as the digit count.
        try {
            double w = new Double(tvweight.getText()).doubleValue();
            double h = new Double(tvheight.getText()).doubleValue() / 100;
            // A height of 0 does not throw here, because double division yields an infinite or NaN
            // value, which is passed on for formatting.
            double imc = w / (h * h);
            tvimc.setText(DBManager.doubleToString(new Double(imc), 2));
        }
        catch(NumberFormatException nfe) {
            // An empty or non-numeric field makes the parse throw; the error dialog is shown and
            // the IMC box keeps its previous text.
            Output_Dialog odialog = new Output_Dialog(frame, "Valeur manquante",
                    "ERROR",
                    "Une des mesures est incomplète ou invalide");
            odialog.getResponse();
        }
    }

    //recompute
    void tvweight_focusLost(FocusEvent e) {
        try {
            // Only an IMC already shown is recomputed, so leaving the weight before the height is
            // typed raises no error.
            if(!tvimc.getText().equals("") && !tvimc.getText().equals(null)) {
                // Same computation as on leaving the height field, so both fields must parse.
                double w = new Double(tvweight.getText()).doubleValue();
                double h = new Double(tvheight.getText()).doubleValue() / 100;
                double imc = w / (h * h);
                tvimc.setText(DBManager.doubleToString(new Double(imc), 2));
            }
        }
        catch(NumberFormatException nfe) {
            Output_Dialog odialog = new Output_Dialog(frame, "Valeur manquante",
                    "ERROR",
                    "Une des mesures est incomplète ou invalide");
            odialog.getResponse();
        }
    }

    //reload the edit form
    private void reloadMtable() throws Exception {
        //main panel
        JPanel p = DBManager.getPanel();
        //clear
        p.removeAll();

        //new content
        JPanel pfile = new PFile(frame, pid);
        // The shared panel from DBManager has been emptied, and is given a fresh BorderLayout
        // holding a new file view for the same patient, so whatever it showed before is replaced.
        BorderLayout bl = new BorderLayout();
        p.setLayout(bl);
        p.add(pfile, BorderLayout.CENTER);
        pfile.repaint();
        // Repaint and validate on both panels make Swing lay out and draw the new child after
        // removeAll and add.
        pfile.validate();
        p.repaint();
        p.validate();
    }


}
