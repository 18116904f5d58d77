/*
 * A modal Swing dialog for editing one anthropometric measurement (weight, height, visit date) of
 * a patient file, identified by the patient id and the measurement number. jbInit loads that
 * measurement row and the patient's birth date, fills the fields, computes the BMI and shows the
 * age at the visit in days, months or years. The visit date, the age text and the unit combo are
 * kept in step by focus and action listeners, with dateAge recording the age that matches the
 * current date. Enregistrer rebuilds a field map, validates it through DBManager, writes it
 * through UpdateManager, then closes the dialog and rebuilds the main panel with a fresh PFile.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.GUIManager;
import daldavia.lib.util.UpdateManager;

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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Most fields are widgets laid out in jbInit; the ones with non-obvious roles are the loaded
 * record, the birth date cache and the unit combo.
 */
public class EditMesure extends JDialog {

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
    /**
     * Weight in kg; leaving it recomputes the BMI into tvimc.
     */
    JTextField tvweight = new JTextField();
    JLabel lt5 = new JLabel();
    JLabel lb5 = new JLabel();
    JLabel li5 = new JLabel();
    /**
     * Height in cm, as the li5 label shows; the BMI code divides it by 100 to get metres.
     */
    JTextField tvheight = new JTextField();
    /**
     * Shows the computed BMI only; brec_actionPerformed does not read it back into the saved data.
     */
    JTextField tvimc = new JTextField();
    JLabel lt6 = new JLabel();
    JLabel lb6 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JFrame frame;
    String pid;
    int nv;
    JFormattedTextField tvdate;
    private boolean recorded = false;
    // The age text that matches the visit date; leaving tage with it keeps that date.
    String dateAge = "";
    /**
     * Holds the measurement row returned by selectUnique in jbInit; its date, weight, height and
     * database id seed the fields.
     */
    TableAntro to;
    TableAntroManager tm;
    String[][] datas;
    /**
     * Birth date as day, month and year (indexes 0, 1, 2), cached by jbInit so the date and age
     * listeners can rebuild dates without querying again.
     */
    Integer[] page;
    DefaultTableModel model;
    /**
     * Measurement number, stored as PI7; 0 marks the measurement at birth, for which the age is
     * shown and saved as 0.
     */
    int mes;
    String bdate;
    /**
     * Hidden field carrying the database id of the loaded row, sent as "ID" so the update targets
     * that row.
     */
    JTextField tid = new JTextField();
    JLabel lo = new JLabel();
    JTextField tage = new JTextField();
    /**
     * Unit of the age in tage: index 0 is days, 1 months, 2 years, matching the multipliers 365
     * and 12 and the Calendar fields used below.
     */
    JComboBox cbtdate = new JComboBox(GUIManager.tage);

    public EditMesure(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public EditMesure(JFrame parentFrame, String title, boolean modal, String pid, int mes, String bdate) {
        super(parentFrame, title, modal);
        this.frame = parentFrame;
        this.pid = pid;
        this.mes = mes;
        this.bdate = bdate;
        // If jbInit throws, pack is skipped and only the stack trace is printed; the dialog object
        // is still created.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public EditMesure() {
        this(null, "", false);
    }

    /**
     * Builds the whole dialog from the database; pid and mes must already be set, since both
     * lookups and the age computation depend on them.
     */
    private void jbInit() throws Exception {
        nv = DBManager.numOfFile(pid) + 1;
        tvdate = new JFormattedTextField(new MaskFormatter("##/##/####"));
        to = new TableAntro(null, null, null, null, null);
        tm = new TableAntroManager();
        to.setAttribute(TableAntro.indexPI1, new String(pid));
        to.setAttribute(TableAntro.indexPI7, new Integer(mes));
        // selectUnique looks the row up by patient id and measurement number, and its result
        // replaces the search template.
        to = tm.selectUnique(to);
        // The stored day, month and year are joined into text that fits the ##/##/#### mask;
        // brec_actionPerformed later cuts it back at fixed positions.
        String vdate = DBManager.date2String(to.getAttribute(TableAntro.indexST1).toString(),
                to.getAttribute(TableAntro.indexST2).toString(),
                to.getAttribute(TableAntro.indexST3).toString());
        tvdate.setText(vdate);

        TablePatient tp = new TablePatient(null, null, null, null, null);
        TablePatientManager tpm = new TablePatientManager();
        tp.setAttribute(TablePatient.indexPI1, new String(pid));
        tp = tpm.selectUnique(tp);
        // Birth day, month and year come from the patient row as strings; a non-numeric value
        // throws here and aborts jbInit.
        int bd = new Integer(tp.getAttribute(TablePatient.indexPT1).toString()).intValue();
        int bm = new Integer(tp.getAttribute(TablePatient.indexPT2).toString()).intValue();
        int by = new Integer(tp.getAttribute(TablePatient.indexPT3).toString()).intValue();

        page = new Integer[3];
        page[0] = new Integer(bd);
        page[1] = new Integer(bm);
        page[2] = new Integer(by);
        int vd = new Integer(to.getAttribute(TableAntro.indexST1).toString()).intValue();
        int vm = new Integer(to.getAttribute(TableAntro.indexST2).toString()).intValue();
        int vy = new Integer(to.getAttribute(TableAntro.indexST3).toString()).intValue();
        double w = new Double(to.getAttribute(TableAntro.indexPI8).toString()).doubleValue();
        // Height is stored in centimetres and converted to metres, so 175 becomes 1.75.
        double h = new Double(to.getAttribute(TableAntro.indexPI9).toString()).doubleValue() / 100.0;
        // BMI is weight over height squared; 70 kg at 1.75 m gives 70 / 3.0625, about 22.857,
        // before formatting to two decimals.
        double imc = w / (h * h);
        String cimc = DBManager.doubleToString(new Double(imc), 2);
        double dage = DBManager.getAge4DB(bd, bm, by, vd, vm, vy);
        // The age from getAge4DB is converted to a display unit: 1.5 becomes 18 months (index 1),
        // 0.05 becomes 18.25 days (index 0), 3.0 still counts as months (36), and 3.01 stays in
        // years (index 2). These setSelectedIndex calls run before the combo's action listener is
        // added further down, so they do not rewrite the date.
        if (dage <= 3.0 && dage >= 0.1) {
            dage = dage * 12.0;
            cbtdate.setSelectedIndex(1);
        } else if (dage < 0.1) {
            dage = dage * 365;
            cbtdate.setSelectedIndex(0);
        } else {
            cbtdate.setSelectedIndex(2);
        }
        String age = DBManager.doubleToString(new Double(dage), 2);
        lb3.setToolTipText("");
        lb3.setIcon(new ImageIcon(EditMesure.class.getResource("icons/red_dot.gif")));
        lb3.setText("");
        lt3.setForeground(Color.darkGray);
        lt3.setText("Date de la visite : ");
        comp.setBackground(Color.white);
        comp.setBorder(BorderFactory.createEtchedBorder());
        brec.setBackground(Color.orange);
        brec.setForeground(Color.darkGray);
        brec.setMnemonic('R');
        brec.setText("Enregistrer");
        brec.addActionListener(new EditMesure_brec_actionAdapter(this));
        bcancel.setBackground(Color.orange);
        bcancel.setForeground(Color.darkGray);
        bcancel.setMnemonic('A');
        bcancel.setText("Annuler");
        bcancel.addActionListener(new EditMesure_bcancel_actionAdapter(this));
        lt4.setText("Poids : ");
        lt4.setForeground(Color.darkGray);
        lb4.setText("");
        lb4.setIcon(new ImageIcon(EditMesure.class.getResource("icons/red_dot.gif")));
        lb4.setToolTipText("");
        li4.setText("kg");
        li4.setForeground(Color.darkGray);
        lt5.setText("Taille : ");
        lt5.setForeground(Color.darkGray);
        lb5.setText("");
        lb5.setIcon(new ImageIcon(EditMesure.class.getResource("icons/red_dot.gif")));
        lb5.setToolTipText("");
        li5.setText("cm");
        li5.setForeground(Color.darkGray);
        lt6.setText("IMC : ");
        lt6.setForeground(Color.darkGray);
        lb6.setText("");
        lb6.setIcon(new ImageIcon(EditMesure.class.getResource("icons/red_dot.gif")));
        lb6.setToolTipText("");
        titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.darkGray, 2), "Modifier la mesure anthropométrique");
        titledBorder1.setTitleColor(Color.darkGray);
        // Grid layout: column 0 holds the red dot icons, column 1 the captions, column 2 the
        // values; rows 0 to 5 are file number, visit number, visit date with age and unit, weight,
        // height and BMI.
        mainp.setLayout(gridBagLayout1);
        mainp.setBackground(Color.white);
        mainp.setBorder(titledBorder1);
        mainp.setMinimumSize(new Dimension(640, 200));
        mainp.setPreferredSize(new Dimension(640, 200));
        mainp.setRequestFocusEnabled(true);
        lb1.setToolTipText("");
        lb1.setIcon(new ImageIcon(EditMesure.class.getResource("icons/red_dot.gif")));
        lb1.setText("");
        lt1.setForeground(Color.darkGray);
        lt1.setText("Dossier n° : ");
        lv1.setForeground(SystemColor.desktop);
        lv1.setToolTipText("");
        lv1.setText(pid);
        lb2.setText("");
        lb2.setIcon(new ImageIcon(EditMesure.class.getResource("icons/red_dot.gif")));
        lb2.setToolTipText("");
        lv2.setToolTipText("");
        lv2.setForeground(SystemColor.desktop);
        tvweight.setText(to.getAttribute(TableAntro.indexPI8).toString());
        // Both measure fields recompute the BMI when they lose focus, so the BMI follows whichever
        // of the two was edited last.
        tvweight.addFocusListener(new EditMesure_tvweight_focusAdapter(this));
        tvheight.setText(to.getAttribute(TableAntro.indexPI9).toString());
        tvheight.addFocusListener(new EditMesure_tvheight_focusAdapter(this));
        tvimc.setText(cimc);
        tvdate.setSelectionStart(20);
        tvdate.setToolTipText(vdate);
        tvdate.addFocusListener(new EditMesure_tvdate_focusAdapter(this));
        // The database id goes into a hidden field rather than a label, so it travels with the
        // form to the save handler.
        tid.setText(to.getIdDB());
        tid.setVisible(false);
        lo.setForeground(Color.darkGray);
        lo.setText("ou age :");
        tage.setForeground(Color.darkGray);
        tage.addFocusListener(new EditMesure_tage_focusAdapter(this));
        tage.addCaretListener(new EditMesure_tage_caretAdapter(this));
        cbtdate.setBackground(Color.white);
        cbtdate.setForeground(Color.black);
        // The combo listener is attached only now, after the initial unit selection, so loading a
        // record does not fire cbtdate_actionPerformed.
        cbtdate.addActionListener(new EditMesure_cbtdate_actionAdapter(this));
        mainp.add(lb1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lt1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lb3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lb2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lt2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lt3, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 20, 0));
        mainp.add(lv2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 20, 0));
        mainp.add(lv1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 20, 0));
        mainp.add(lt4, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lb4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(tvweight, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        // The large right inset on the kg label widens the grid's free column.
        mainp.add(li4, new GridBagConstraints(3, 3, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 300), 0, 0));
        mainp.add(lt5, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 30, 0));
        mainp.add(lb5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(tvheight, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(li5, new GridBagConstraints(3, 4, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lt6, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(lb6, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        mainp.add(tvimc, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 0), 0, 0));
        getContentPane().add(mainp, BorderLayout.CENTER);
        getContentPane().add(comp, BorderLayout.SOUTH);
        comp.add(tid, null);
        comp.add(brec, null);
        comp.add(bcancel, null);
        mainp.add(tvdate, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 4, 0, 0), 0, 0));
        mainp.add(lo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        mainp.add(tage, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 50, 0));
        mainp.add(cbtdate, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 50, 0));
        // For the birth measurement the age is forced to 0 even if the stored visit date differs
        // from the birth date; the unit combo still reflects the computed age.
        if (mes == 0) {
            lt2.setText("Mesures à la naissance !");
            lt2.setForeground(Color.darkGray);
            tage.setText("0");
        } else {
            lt2.setText("Visite n° : ");
            lt2.setForeground(Color.darkGray);
            lv2.setText(to.getAttribute(TableAntro.indexPI7).toString());
            tage.setText(age);
        }
        // Recorded last, after tage is filled, so leaving tage unchanged does not turn the rounded
        // age back into a different date.
        dateAge = tage.getText();
    }

    /**
     * Builds the update map from the fields, checks it, writes it and on success closes the dialog
     * and reloads the main panel. Any exception, such as a date that is not numeric, is caught and
     * reported as a save error.
     */
    void brec_actionPerformed(ActionEvent e) {
        try {
            TablePatient to;
            TablePatientManager tm;
            int bd, bm, by;
            to = new TablePatient(null, null, null, null, null);
            tm = new TablePatientManager();
            to.setAttribute(TablePatient.indexPI1, new String(pid));
            to = tm.selectUnique(to);
            // The birth date is read again from the database rather than from page, and bd, bm and
            // by feed the age that is stored with the measurement.
            bdate = to.getAttribute(TablePatient.indexPT1).toString() + "/"
                    + to.getAttribute(TablePatient.indexPT2).toString() + "/"
                    + to.getAttribute(TablePatient.indexPT3).toString();
            bd = new Integer(to.getAttribute(TablePatient.indexPT1).toString()).intValue();
            bm = new Integer(to.getAttribute(TablePatient.indexPT2).toString()).intValue();
            by = new Integer(to.getAttribute(TablePatient.indexPT3).toString()).intValue();
            TableAntro ta = new TableAntro(null, null, null, null, null);
            TableAntroManager tam = new TableAntroManager();
            // The masked text is cut as dd/mm/yyyy: "05/11/2003" gives ST1 "05", ST2 "11" and ST3
            // "2003". The day runs up to the first slash while month and year use fixed positions.
            String daydate = tvdate.getText();
            Hashtable datas = new Hashtable();
            datas.put("ID", tid.getText());
            datas.put("PI1", pid);
            datas.put("ST1", daydate.substring(0, daydate.indexOf("/")));
            datas.put("ST2", daydate.substring(3, 5));
            datas.put("ST3", daydate.substring(6, daydate.length()));
            datas.put("PI7", "" + mes + "");
            datas.put("PI8", tvweight.getText());
            datas.put("PI9", tvheight.getText());
            int vd = new Integer(datas.get("ST1").toString()).intValue();
            int vm = new Integer(datas.get("ST2").toString()).intValue();
            int vy = new Integer(datas.get("ST3").toString()).intValue();
            // PI10 stores the age at the visit; it is "0" for the birth measurement, otherwise the
            // getAge4DB value formatted to two decimals before any day or month conversion.
            if (mes == 0) {
                datas.put("PI10", "0");
            } else {
                double age = DBManager.getAge4DB(bd, bm, by, vd, vm, vy);
                datas.put("PI10", DBManager.doubleToString(new Double(age), 2));
            }
            // checkDatas returns a per-field result map, and getNumOfErrors counts its failures;
            // only zero failures lets the update run.
            Hashtable dchecked = DBManager.checkDatas(datas);
            int numoferror = DBManager.getNumOfErrors(dchecked);
            if (numoferror == 0) {
                // UpdateManager is given the antro manager and an empty record, so the map alone
                // decides which columns and row are written.
                UpdateManager um = new UpdateManager(tam, ta, frame);
                int result = um.update(datas);
                // A result of 0 means success; any other value shows the error dialog and keeps
                // this dialog open so the user can retry.
                if (result == 0) {
                    Output_Dialog odialog = new Output_Dialog(frame, "Modification des données",
                            "MESSAGE", "Les données ont été enregistrées");
                    odialog.getResponse();
                    setVisible(false);
                    dispose();
                    // The panel reload runs after dispose; it only needs frame and pid, which stay
                    // set on the disposed dialog.
                    this.reloadMtable();
                } else {
                    Output_Dialog odialog = new Output_Dialog(frame, "Erreur de données",
                            "ERROR", "Erreur durant la procédure d'enregistrement");
                    odialog.getResponse();
                }
            } else {
                Output_Dialog odialog = new Output_Dialog(frame, "Formulaire incomplet",
                        "ERROR", "Le formulaire semble incomplet.\n\r"
                        + "Veuillez vérifier les champs de saisie.");
                odialog.getResponse();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Output_Dialog odialog = new Output_Dialog(frame, "Erreur de données",
                    "ERROR", "Erreur durant la procédure d'enregistrement");
            odialog.getResponse();
        }
    }

    /**
     * Asks for confirmation while recorded is false and closes only when the confirmation dialog
     * returns 0; otherwise the dialog stays open with its data.
     */
    void bcancel_actionPerformed(ActionEvent e) {
        if (!recorded) {
            Output_Dialog odialog = new Output_Dialog(frame, "Annulation",
                    "CONFIRM", "Attention, les données saisies seront perdues");
            int response = odialog.getResponse();
            if (response == 0) {
                setVisible(false);
                dispose();
            }
        }
    }

    /**
     * Recomputes the BMI from both measure fields. A height of 0 throws nothing, since double
     * division gives infinity, which is passed to doubleToString as is.
     */
    void tvheight_focusLost(FocusEvent e) {
        try {
            double w = new Double(tvweight.getText()).doubleValue();
            double h = new Double(tvheight.getText()).doubleValue() / 100.0;
            double imc = w / (h * h);
            tvimc.setText(DBManager.doubleToString(new Double(imc), 2));
        } catch (java.lang.NumberFormatException nfe) {
            Output_Dialog odialog = new Output_Dialog(frame, "Valeur manquante",
                    "ERROR", "Une des mesures est incomplète ou invalide");
            odialog.getResponse();
        }
    }

    /**
     * Same BMI computation as tvheight_focusLost, triggered by leaving the weight field.
     */
    void tvweight_focusLost(FocusEvent e) {
        try {
            if (!tvimc.getText().equals("") || !tvimc.getText().equals(null)) {
                double w = new Double(tvweight.getText()).doubleValue();
                double h = new Double(tvheight.getText()).doubleValue() / 100.0;
                double imc = w / (h * h);
                tvimc.setText(DBManager.doubleToString(new Double(imc), 2));
            }
        } catch (java.lang.NumberFormatException nfe) {
            Output_Dialog odialog = new Output_Dialog(frame, "Valeur manquante",
                    "ERROR", "Une des mesures est incomplète ou invalide");
            odialog.getResponse();
        }
    }

    /**
     * Replaces the content of the shared panel held by DBManager with a new PFile for this
     * patient, so the saved values appear in the main window.
     */
    private void reloadMtable() throws Exception {
        JPanel p = DBManager.getPanel();
        p.removeAll();
        // A new PFile is built for each reload, so it reads the data again after the update.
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
     * When the unit changes, the visit date is rebuilt as birth date plus the current age in the
     * new unit, so the number in tage is reinterpreted rather than converted.
     */
    void cbtdate_actionPerformed(ActionEvent e) {
        JComboBox source = (JComboBox) e.getSource();
        try {
            int bd, bm, by;
            bd = page[0].intValue();
            bm = page[1].intValue();
            by = page[2].intValue();
            int fv;
            int tindex = source.getSelectedIndex();
            // The age must be an integer here; text with a decimal part, or the empty text set by
            // tvdate_focusLost, throws and the catch leaves the date unchanged.
            fv = Integer.parseInt(tage.getText());
            Calendar bcal = new GregorianCalendar();
            // Calendar months are 0-based, hence bm - 1; adding 3 in months to 10/01/2020 gives
            // 10/04/2020, and adding 1 month to 31/01/2021 gives 28/02/2021.
            bcal.set(by, bm - 1, bd);
            int field = 0;
            if (tindex == 0) {
                field = Calendar.DAY_OF_MONTH;
                bcal.add(field, fv);
            } else if (tindex == 1) {
                field = Calendar.MONTH;
                bcal.add(field, fv);
            } else {
                field = Calendar.YEAR;
                bcal.add(field, fv);
            }
            // The month is converted back to 1-based before formatting for the mask.
            String vdate = (DBManager.date2String(bcal.get(Calendar.DAY_OF_MONTH),
                    bcal.get(Calendar.MONTH) + 1, bcal.get(Calendar.YEAR)));
            tvdate.setText(vdate);
        } catch (Exception ex) {
        }
    }

    /**
     * Registered on tage but does nothing; the age is only acted on when tage loses focus.
     */
    void tage_caretUpdate(CaretEvent e) {
    }

    /**
     * Recomputes the age and unit from the typed visit date; a visit before the birth date shows
     * an error and leaves tage and dateAge as they were.
     */
    void tvdate_focusLost(FocusEvent e) {
        try {
            int bd, bm, by;
            bd = page[0].intValue();
            bm = page[1].intValue();
            by = page[2].intValue();
            String vdate = tvdate.getText();
            // Day, month and year are read at fixed positions 0-2, 3-5 and 6 onward; an incomplete
            // mask leaves spaces, parseInt throws and the catch ignores the edit.
            int vd = Integer.parseInt(vdate.substring(0, 2));
            int vm = Integer.parseInt(vdate.substring(3, 5));
            int vy = Integer.parseInt(vdate.substring(6, vdate.length()));
            double dage = DBManager.getAge4DB(bd, bm, by, vd, vm, vy);
            if (dage < 0) {
                Output_Dialog odialog = new Output_Dialog(frame, "Erreur de date",
                        "ERROR", "La date de visite ne peut être antérieure à la date de naissance !!");
                odialog.getResponse();
            } else {
                // These are the same unit thresholds as in jbInit, so typing a date and loading a
                // record produce the same display. tage is emptied first, so the combo listener
                // that setSelectedIndex fires cannot rebuild the date from the old age.
                tage.setText("");
                if (dage <= 3.0 && dage >= 0.1) {
                    dage = dage * 12.0;
                    cbtdate.setSelectedIndex(1);
                } else if (dage < 0.1) {
                    dage = dage * 365;
                    cbtdate.setSelectedIndex(0);
                } else {
                    cbtdate.setSelectedIndex(2);
                }
                String age = DBManager.doubleToString(new Double(dage), 2);
                tage.setText(age);
                // Keeps dateAge equal to the age just derived, so leaving tage without changes
                // does not move the date.
                dateAge = age;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * This is the reverse of tvdate_focusLost: the visit date is set to the birth date plus the
     * typed age, in the selected unit. Day and month ages must be integers. A year age may have a
     * fractional part. An age left as the visit date gave it keeps that date.
     */
    void tage_focusLost(FocusEvent e) {
        // An age equal to the one derived from the current date is skipped, so a rounded value
        // such as a two-decimal month count is never turned back into a date.
        if (tage.getText().equals(dateAge))
            return;
        try {
            int bd, bm, by;
            bd = page[0].intValue();
            bm = page[1].intValue();
            by = page[2].intValue();
            int fv;
            // The unit is taken from the combo as it stands; typing an age does not change the
            // unit.
            int tindex = cbtdate.getSelectedIndex();
            Calendar bcal = new GregorianCalendar();
            bcal.set(by, bm - 1, bd);
            int field = 0;
            if (tindex == 0) {
                // Day and month ages go through parseInt, so a decimal value throws and the date
                // and dateAge stay unchanged.
                fv = Integer.parseInt(tage.getText());
                field = Calendar.DAY_OF_MONTH;
                bcal.add(field, fv);
            } else if (tindex == 1) {
                fv = Integer.parseInt(tage.getText());
                field = Calendar.MONTH;
                bcal.add(field, fv);
            } else {
                // A year age may be fractional; modDouble decides whether to move by months or by
                // whole years.
                double f = new Double(tage.getText()).doubleValue();
                int div = DBManager.modDouble(new Double(f));
                // When modDouble returns a positive value, the shift is whole years times 12 plus
                // the integer part of that value times 1.2, in months; otherwise the whole-year
                // part is added as years, so an age of "2" moves the birth date by two years.
                if (div > 0) {
                    field = Calendar.MONTH;
                    fv = new Double(tage.getText()).intValue() * 12 + new Double(div * 1.2).intValue();
                    bcal.add(field, fv);
                } else {
                    field = Calendar.YEAR;
                    fv = new Double(f).intValue();
                    bcal.add(field, fv);
                }
            }
            // The computed date is formatted back into the mask, with the month made 1-based
            // again.
            String vdate = (DBManager.date2String(bcal.get(Calendar.DAY_OF_MONTH),
                    bcal.get(Calendar.MONTH) + 1, bcal.get(Calendar.YEAR)));
            tvdate.setText(vdate);
            // dateAge now matches the typed age, so leaving tage again without changes keeps this
            // date.
            dateAge = tage.getText();
        } catch (Exception ex) {
        }
    }
}
