/*
 * Shows a loading dialog with a logo, a label, a progress bar and a cancel button, and loads the
 * program's database settings in steps. run calls getProperties for steps 1 to 100. Steps 1 to 40
 * read driver, url, user and password from the daldavia resource bundle into static fields. Step
 * 60 passes them to Manager and calls Manager.initJData, and step 80 calls DBManager.dayDate. Each
 * step moves the bar to its step number. Once the loop ends, initialized turns true and getInit
 * can report it; the cancel button ends the process.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.util.DBManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class InitLoader
    extends JDialog
    implements Runnable {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel ptitle = new JPanel();
  JPanel pcommand = new JPanel();
  JPanel pmain = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton cancelb = new JButton();
  JLabel ltitle = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel logo = new JLabel();
  ImageIcon ilogo;
  JPanel pinfos = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel p1 = new JPanel();
  JPanel p2 = new JPanel();
  JProgressBar pb = new JProgressBar();
  JPanel p3 = new JPanel();
  JPanel sp = new JPanel();
  JLabel loadl = new JLabel();

  //____ Initialisations
  //Ob'jets graphiques
  Output_Dialog odialog;
 /**
  * Only changed through setWD, which nothing calls.
  */
 int watch_dog=0;


  //Variables d'environnements
  static String driver = "";
  static String url = "";
  static String user = "";
  static String password = "";
  /**
   * Set to true by run only after all 100 steps have been tried; getInit returns it.
   */
  boolean initialized = false;
  /**
   * Only builds the components. Loading starts only when run is called. If jbInit throws, the
   * stack trace is printed and the dialog keeps whatever was laid out before the failure.
   */
  public InitLoader() throws HeadlessException {
    try {
      jbInit();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public static void main(String[] args) throws HeadlessException {
    InitLoader boot = new InitLoader();


  }




  public void run() {

    try {

      // Only steps 1, 20, 30, 40, 50, 60, 80 and 100 match a branch in getProperties. Every other
      // step just loads the bundle and returns.
      for (int i = 1; i <= 100; i++) {
          getProperties(pb, i);

      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    // This line is reached even when a step failed, because getProperties catches and prints its
    // own exceptions. So true means every step was tried, not that every step succeeded.
    setInit(true);

  }

  private void jbInit() throws Exception {
    // A relative resource name is resolved against MainFrame's package, not this class's package.
    ilogo = new ImageIcon(MainFrame.class.getResource("icons/logo_daldavia.gif"));
    getContentPane().setLayout(borderLayout1);
    setTitle("Chargement du logiciel");
    getContentPane().setSize(new Dimension(577, 276));
    ptitle.setBackground(UIManager.getColor("textHighlight"));
    ptitle.setLayout(borderLayout2);
    pcommand.setBackground(UIManager.getColor("textHighlight"));
    pcommand.setBorder(BorderFactory.createEtchedBorder());
    pcommand.setRequestFocusEnabled(true);
    pmain.setBackground(UIManager.getColor("textHighlight"));
    pmain.setBorder(BorderFactory.createEtchedBorder());
    pmain.setLayout(borderLayout3);
    cancelb.setBackground(SystemColor.desktop);
    cancelb.setForeground(Color.white);
    cancelb.setToolTipText("");
    cancelb.setText("Annuler");
    cancelb.addActionListener(new InitLoader_cancelb_actionAdapter(this));
    ltitle.setFont(new java.awt.Font("Dialog", 1, 14));
    ltitle.setForeground(Color.red);
    ltitle.setBorder(BorderFactory.createEtchedBorder());
    ltitle.setHorizontalAlignment(SwingConstants.CENTER);
    ltitle.setHorizontalTextPosition(SwingConstants.CENTER);
    ltitle.setText("Initialisation des paramètres");
    ltitle.setVerticalAlignment(SwingConstants.CENTER);
    ltitle.setVerticalTextPosition(SwingConstants.CENTER);
    logo.setIcon(ilogo);
    pinfos.setBackground(UIManager.getColor("textHighlight"));
    pinfos.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setHgap(0);
    // One column and four rows. The adds below fill them from top to bottom: empty p1, p2 holding
    // the label, the progress bar, then empty p3.
    gridLayout1.setRows(4);
    p1.setBackground(UIManager.getColor("textHighlight"));
    p2.setBackground(UIManager.getColor("textHighlight"));
    p3.setBackground(UIManager.getColor("textHighlight"));
    sp.setBackground(UIManager.getColor("textHighlight"));
    loadl.setForeground(SystemColor.activeCaption);
    loadl.setToolTipText("");
    loadl.setHorizontalAlignment(SwingConstants.LEADING);
    loadl.setText("Chargement des modules du programme");
    getContentPane().add(ptitle, BorderLayout.NORTH);
    getContentPane().add(pcommand, BorderLayout.SOUTH);
    pcommand.add(cancelb, null);
    getContentPane().add(pmain, BorderLayout.CENTER);
    pmain.add(logo, BorderLayout.WEST);
    pmain.add(pinfos, BorderLayout.CENTER);
    pinfos.add(p1, null);
    pinfos.add(p2, null);
    p2.add(loadl, null);
    pinfos.add(pb, null);
    pinfos.add(p3, null);
    ptitle.add(ltitle, BorderLayout.CENTER);
    pmain.add(sp, BorderLayout.EAST);


  }

  //getProperties Methods
  public void getProperties(JProgressBar pb, int i) {
    try {
      Locale currentLocale = Locale.getDefault();
      // The bundle is looked up again on every call for the default locale. If the bundle or a key
      // is missing, the exception is printed in the catch below, and the matching static field
      // keeps its previous value, starting as an empty string.
      ResourceBundle messages = ResourceBundle.getBundle("daldavia", currentLocale);

      Dimension d = pb.getSize();
        if (i == 1) {
          pb.setValue(1);
          pb.setStringPainted(true);
          // paintImmediately redraws the bar at once in the calling thread instead of queueing a
          // repaint. This lets each step's value show while the loop keeps running.
          pb.paintImmediately(0, 0, d.width, d.height);
          // driver, url, user and password are read from the daldavia bundle in steps 1 to 40; step
          // 60 needs them all first.
          driver = messages.getString("driver");
        }
        else if (i == 20) {
          pb.setValue(20);
          pb.setStringPainted(true);
          pb.paintImmediately(0, 0, d.width, d.height);
          url = messages.getString("url");
        }
        else if (i == 30) {
          pb.setValue(30);
          pb.setStringPainted(true);
          d = pb.getSize();
          pb.paintImmediately(0, 0, d.width, d.height);
          user = messages.getString("user");
        }
        else if (i == 40) {
          pb.setValue(40);
          pb.setStringPainted(true);
          d = pb.getSize();
          pb.paintImmediately(0, 0, d.width, d.height);
          password = messages.getString("password");
        }
        else if (i == 50) {
          pb.setValue(50);
          pb.setStringPainted(true);
          d = pb.getSize();
          pb.paintImmediately(0, 0, d.width, d.height);
        }
        else if (i == 60) {

          // setParameters is called before initJData, so the values read in steps 1 to 40 are set
          // when initialisation runs.
          Manager.setParameters(driver, url, user, user, password);
          pb.setValue(60);
          pb.setStringPainted(true);
          d = pb.getSize();
          pb.paintImmediately(0, 0, d.width, d.height);
          // If initJData throws, the catch prints the error, the bar stays at 60, and run carries
          // on with step 80.
          Manager.initJData();
        }
        else if (i == 80) {
          DBManager.dayDate();
          pb.setValue(80);
          pb.setStringPainted(true);
          d = pb.getSize();
          pb.paintImmediately(0, 0, d.width, d.height);
        }
        else if (i == 100) {
          pb.setValue(100);
          pb.setStringPainted(true);
          d = pb.getSize();
          pb.paintImmediately(0, 0, d.width, d.height);
        }

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void cancelb_actionPerformed(ActionEvent e) {
        // Ends the whole JVM with status 0, whatever step the loading has reached.
        System.exit(0);
  }

  private void setInit(boolean b) {
    initialized = b;
  }

  public boolean getInit() {
    return initialized;
  }

  private void setWD(int i){
    watch_dog=i;
  }
  public int getWD(){

    return watch_dog;
  }

}
