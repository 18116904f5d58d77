/*
 * Shows a patient's consultation report as HTML in a scrollable editor pane, with toolbar buttons
 * to close, save and print it. The patient-number constructor first has CRGenerator create the
 * report for that number. jbInit then loads the page repports/<pid>.html under the working
 * directory into the pane, and a failure in either step is reported in an error dialog. Saving
 * runs the generator again into a file the user chooses, and printing hands the dialog itself to a
 * printer job as a one-page Printable.
 */
package daldavia;

import daldavia.lib.util.CRGenerator;
import daldavia.lib.util.DBManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;

/**
 * Display a patient report
 *
 * May be saved as a HTML file, dumped to a printer
 */
public class CRPatient extends JDialog implements Printable, ActionListener {

    JPanel pmain = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JToolBar jtoolb = new JToolBar();
    JButton printB = new JButton();
    JButton saveB = new JButton();
    JButton exitB = new JButton();
    JPanel pstatus = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel lstatus = new JLabel();
    JScrollPane jsp = new JScrollPane();
    /**
     * Created in jbInit from the report URL; print paints it, so printing relies on jbInit having
     * completed.
     */
    JEditorPane jep;

    /**
     * Patient number used both to generate the report and to build the report file name.
     */
    String pid;

    //Construct the dialog
    public CRPatient(Frame frame, String title, boolean modal) {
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
     * createCR runs before jbInit, which loads the page at repports/<pid>.html. If createCR
     * throws, jbInit is skipped and only the error dialog appears.
     */
    public CRPatient(Frame frame, String title, boolean modal, String pid) {
        super(frame, title, modal);
        this.pid = pid;
        try {
            //create cr
            CRGenerator cr = new CRGenerator();
            cr.createCR(pid);

            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Output_Dialog odialog = new Output_Dialog(frame, "Compte rendu",
                    "ERROR", "Erreur durant la création du compte rendu");
            odialog.getResponse();
        }
    }

    /**
     * Modeless, untitled and without owner. pid stays null, so the path built in jbInit ends in
     * null.html.
     */
    public CRPatient() {
        this(null, "", false);
    }

    //Component initialization
    private void jbInit() throws Exception {
        pmain.setLayout(borderLayout1);
        setResizable(true);
        setTitle("Compte rendu de consultation");
        this.getContentPane().setSize(new Dimension(570, 670));
        pmain.setBorder(BorderFactory.createEtchedBorder());
        jtoolb.setBorder(BorderFactory.createEtchedBorder());
        printB.setToolTipText("");
        printB.setIcon(new ImageIcon(CRPatient.class.getResource("icons/previsualiser_20.gif")));
        printB.setText("");
        printB.addActionListener(new CRPatient_printB_actionAdapter(this));
        saveB.setIcon(new ImageIcon(CRPatient.class.getResource("icons/SaveAs.png")));
        saveB.setText("");
        saveB.addActionListener(new CRPatient_saveB_actionAdapter(this));
        exitB.setIcon(new ImageIcon(CRPatient.class.getResource("icons/Exit.png")));
        exitB.setText("");
        exitB.addActionListener(new CRPatient_exitB_actionAdapter(this));
        pstatus.setBorder(BorderFactory.createEtchedBorder());
        pstatus.setMinimumSize(new Dimension(129, 20));
        pstatus.setLayout(borderLayout2);
        lstatus.setForeground(SystemColor.desktop);
        lstatus.setToolTipText("");
        lstatus.setText("Compte rendu du " + DBManager.frenchDate());
        jsp.setMinimumSize(new Dimension(564, 574));
        jsp.setPreferredSize(new Dimension(564, 574));
        this.getContentPane().add(pmain);
        pmain.add(jtoolb, BorderLayout.NORTH);
        jtoolb.add(exitB, null);
        jtoolb.add(saveB, null);
        jtoolb.add(printB, null);
        pmain.add(pstatus, BorderLayout.SOUTH);
        pstatus.add(lstatus, BorderLayout.NORTH);
        pmain.add(jsp, BorderLayout.CENTER);

        //load html pane
        String path = "file:" + System.getProperty("user.dir")
                + "/repports/" + pid + ".html";
        URL url = new URL(path);
        // JEditorPane loads the page from the URL when constructed, so an unreadable file throws
        // here and aborts jbInit.
        jep = new JEditorPane(url);
        jsp.getViewport().add(jep, null);
    }

    //exit
    void cancel() {
        this.setVisible(false);
        this.dispose();
    }

    //Button listener
    public void actionPerformed(ActionEvent e) {
        // Closes only when the event comes from exitB; events from other sources are ignored.
        if (e.getSource() == exitB)
            cancel();
    }

    void exitB_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Lets the user pick a target file, starting in the home folder; cancelling the chooser
     * returns without saving.
     */
    void saveB_actionPerformed(ActionEvent e) {
        String fname = "";
        JFileChooser fchooser = new JFileChooser();
        fchooser.setCurrentDirectory(new File(System.getProperty("user.home")));
        FileFilter filter = new DocumentFileFilter();
        fchooser.setFileFilter(filter);
        int returnVal = fchooser.showSaveDialog(this);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            fname = fchooser.getSelectedFile().getAbsolutePath();
        }
        else {
            //nothing chosen, nothing to save
            return;
        }

        //check file extension, in the file name only
        int i = fchooser.getSelectedFile().getName().lastIndexOf('.');
        // lastIndexOf gives -1 for a name with no dot and 0 for a name starting with a dot, and
        // both get .html appended. So report becomes report.html, while notes.txt is kept as
        // chosen.
        if (i <= 0) {
            fname += ".html";
        }

        try {
            // Generates the report again into the chosen file rather than copying the displayed
            // one; a failure is shown in an error dialog.
            CRGenerator cr = new CRGenerator(fname);
            cr.createCR(pid);
        }
        catch (Exception ioe) {
            ioe.printStackTrace();
            Output_Dialog odialog = new Output_Dialog(this, "Compte rendu",
                    "ERROR", "Erreur durant l'enregistrement du compte rendu");
            odialog.getResponse();
        }
    }

    void printB_actionPerformed(ActionEvent e) {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(this);
        // printDialog returns false when the user cancels, and then nothing is printed; print
        // errors are only logged.
        boolean ok = printJob.printDialog();
        if (ok) {
            try  {
                printJob.print();
            }
            catch (Exception pe) {
                pe.printStackTrace();
            }
        }

    }

    /**
     * Only page index 0 exists. The graphics origin is moved to the printable area of the page and
     * the editor pane draws itself there, so the job gets a single page.
     */
    public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
        if (pi >= 1) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D)g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        jep.paint(g2);
        jep.printAll(g2);
        return Printable.PAGE_EXISTS;
    }





}
