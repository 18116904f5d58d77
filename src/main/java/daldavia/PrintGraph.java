/*
 * Shows a chart in a fixed-size dialog with a toolbar to close it, save it as an image or print it
 * through a web browser. The constructors first set graphp, the panel on display, and chart; then
 * jbInit nests graphp inside tmppanel and gpanel, below the toolbar. The save button writes chart
 * to a PNG or JPEG file picked in a file chooser. The print button writes it as a JPEG under
 * user.dir and opens that file in the first browser found. The class is also a one-page Printable
 * that draws graphp, driven through a PrinterJob by printSystem.
 */
package daldavia;

import daldavia.lib.util.DBManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

public class PrintGraph extends JDialog implements Printable, ActionListener {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel toolsp = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JToolBar toolb = new JToolBar();
  JButton printb = new JButton();
  JButton saveb = new JButton();
  JButton exitb = new JButton();
  JPanel gpanel = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel tmppanel = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel graphp = new JPanel();
  /**
   * Set only by the chart constructor; saving and browser printing check it and show a message
   * when it is null.
   */
  JFreeChart chart;
  Frame owner;

  public PrintGraph() throws HeadlessException {
    super();
    try {
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the owner and enables window events but does not run jbInit, so no toolbar or panel is
   * added.
   */
  public PrintGraph(Frame owner) throws HeadlessException {
    super(owner);
    this.owner =owner;
    // Sélectionner le type des événements à gérer
    // ici,Les WindowEvent.Pour être appelée
    // tout les fois que se produit un événement de type windowEvent,
    // même si il n'y a pas d'écouteurs (listener), enableEvents (...) est utilisée.
    // Elle doit être invoquée dans le constructeur.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  /**
   * The given panel replaces graphp before jbInit adds it to the layout; chart stays null here.
   */
  public PrintGraph(Frame owner,JPanel graphp) throws HeadlessException {
    super(owner);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.owner =owner;
    this.graphp = graphp;
    try {
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  public PrintGraph(Frame owner,JFreeChart chart) throws HeadlessException {
    super(owner);
    this.owner =owner;
    // Sélectionner le type des événements à gérer
    // ici,Les WindowEvent.Pour être appelée
    // tout les fois que se produit un événement de type windowEvent,
    // même si il n'y a pas d'écouteurs (listener), enableEvents (...) est utilisée.
    // Elle doit être invoquée dans le constructeur.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.chart = chart;
    // The five flags turn on the ChartPanel's properties, save, print, zoom and tooltip options,
    // so its pop-up menu offers them too.
    ChartPanel lpanel = new ChartPanel(chart,true,true,true,true,true);
    lpanel.setPreferredSize(new java.awt.Dimension(460, 570));
    // This local panel shadows the tmppanel field; it becomes graphp, which jbInit later nests
    // inside the field's panel.
    JPanel tmppanel = new JPanel();
    tmppanel.add(lpanel);
    this.graphp = tmppanel;

    try {
      jbInit();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts the toolbar at the west of toolsp in the north, holding exit, save and print in that
   * order, and puts gpanel in the centre, wrapping tmppanel, which wraps graphp.
   */
  private void jbInit() throws Exception {
    this.setResizable(false);
    this.setTitle("Impression et sauvegarde des courbes");
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().setSize(new Dimension(530, 670));
    toolsp.setBackground(SystemColor.inactiveCaption);
    toolsp.setLayout(borderLayout2);
        printb.setToolTipText("Imprimer");
        printb.setIcon(new ImageIcon(PrintGraph.class.getResource("icons/previsualiser_20.gif")));
    printb.setText("");
    printb.addActionListener(new PrintGraph_printb_actionAdapter(this));
    saveb.setToolTipText("Sauvegarder");
    saveb.setIcon(new ImageIcon(PrintGraph.class.getResource("icons/SaveAs.png")));
    saveb.setText("");
    saveb.addActionListener(new PrintGraph_saveb_actionAdapter(this));
    exitb.setToolTipText("Fermer");
    exitb.setIcon(new ImageIcon(PrintGraph.class.getResource("icons/Exit.png")));
    exitb.setText("");
    exitb.addActionListener(new PrintGraph_exitb_actionAdapter(this));
    gpanel.setBackground(Color.white);
    gpanel.setBorder(BorderFactory.createEtchedBorder());
    gpanel.setLayout(borderLayout3);
    tmppanel.setBackground(Color.white);
    tmppanel.setMinimumSize(new Dimension(460, 570));
    tmppanel.setPreferredSize(new Dimension(460, 570));
    tmppanel.setRequestFocusEnabled(true);
    tmppanel.setLayout(borderLayout5);
    graphp.setBackground(Color.white);
    toolb.add(exitb, null);
    this.getContentPane().add(toolsp, BorderLayout.NORTH);
    toolsp.add(toolb, BorderLayout.WEST);
    toolb.add(saveb, null);
    toolb.add(printb, null);
    this.getContentPane().add(gpanel, BorderLayout.CENTER);
    gpanel.add(tmppanel, BorderLayout.CENTER);
    tmppanel.add(graphp, BorderLayout.CENTER);
    graphp.repaint();
    graphp.validate();
  }

  /**
   * Runs because enableEvents set the window event mask; a closing window is hidden and disposed
   * before normal processing.
   */
  protected void processWindowEvent(WindowEvent e) {
    // Capturer l'événement de fermeture de la fenêtre
    // La manière la plus simple de le faire est de surcharger la méthode car
    // l'usage d'un Listener n'est pas nécessaire a ce niveau.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();
    super.processWindowEvent(e);
  }

  void cancel() {
    setVisible(false);
    dispose();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == exitb) {
      cancel();
    }
  }

  /**
   * Returns the lowercased text after the last dot, or empty when there is no dot or the dot is
   * first or last: "Courbe.PNG" gives "png", while ".cfg" and "courbe." give "".
   */
  private String getExtension(File f) {
    String ext = "";
    String s = f.getName();
    int i = s.lastIndexOf('.');
    if ((i > 0) && (i < (s.length() - 1))) {
      ext = s.substring(i+1).toLowerCase();
    }
    return ext;
  }

  /**
   * Asks for a target file, starting in the user's home folder, adds an extension when the name
   * has none, then writes chart in the format that extension names.
   */
  void saveb_actionPerformed(ActionEvent e) {
    String fname ="";
    JFileChooser fchooser = new JFileChooser();
    fchooser.setCurrentDirectory(new File(System.getProperty("user.home")));
    // Filtres pour les images JPG et PNG
    FileFilter jpgfilter = new JpgFileFilter();
    fchooser.setFileFilter(jpgfilter);
    FileFilter pngfilter = new PngFileFilter();
    // This second call makes the PNG filter the current one when the chooser opens.
    fchooser.setFileFilter(pngfilter);

    if(fchooser.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
      fname = fchooser.getSelectedFile().getAbsolutePath();
    else
      return;
    File tmpf = new File(fname);

    String ext = getExtension(tmpf);
    // Without an extension, the active filter, matched by description, picks one: "courbe" under
    // the PNG filter becomes "courbe.png" with ext "png"; under any other filter ext stays empty
    // and the JPEG branch below is used.
    if(ext.equals("") || ext.equals(null)) {
      if(fchooser.getFileFilter().getDescription().equals(jpgfilter.getDescription()))
        fname = fname + ".jpg";
      else if(fchooser.getFileFilter().getDescription().equals(pngfilter.getDescription()))
        fname = fname + ".png";
      ext = getExtension(new File(fname));
    }

    File p2jpg = new File(fname);
    try {
      if(chart !=null) {
        // The image is written at 650 x 960, as PNG under a png name and as JPEG otherwise.
        if(ext.equals("png"))
          ChartUtilities.saveChartAsPNG(p2jpg,chart,650,960);
        else
          ChartUtilities.saveChartAsJPEG(p2jpg,chart,650,960);
      }
      else {
        // Without a chart there is nothing to export, so the user gets an error message instead of
        // a file.
        Output_Dialog odialog = new Output_Dialog(owner,"System","ERROR","Image non initialisée");
        odialog.getResponse();
      }
    } catch (IOException ioe) {
      // A failed write is only printed to the error stream; the user sees no message.
      ioe.printStackTrace();
    }
  }

  // Exporte la courbe en JPEG puis l'ouvre dans un navigateur pour l'imprimer
  void printb_actionPerformed(ActionEvent e) {
   // The finally block restores the normal cursor on every exit path, including the early return
   // when no browser is found.
   try {
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String[] cmds = {"C:\\Program Files\\Internet Explorer\\iexplore.exe",
          "C:\\Program Files\\Plus!\\Microsoft Internet\\iexplore.exe",
          "C:\\Program Files\\mozilla.org\\mozilla.exe",
          "C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe"};
      String pid = DBManager.getPid();
      final String path = System.getProperty("user.dir");
      // The name carries the pid so separate runs do not overwrite each other's export; the
      // repports folder under user.dir must already exist.
      File iname = new File(path+File.separator+"repports" +File.separator+ "lr-"+pid+".jpg");
      // Index of the chosen browser in cmds, or 10 for Safari; it decides the URL form built
      // below.
      int navindex =0;
      try {

          String cmd = "";

          String osname = System.getProperty("os.name");
          String osversion = System.getProperty("os.version");
          boolean exist = false;

          // Safari is tried only on Mac OS X 10.3.1 exactly; every other system, other Mac
          // versions included, scans the Windows paths in cmds in order and takes the first that
          // exists.
          if(osname.equals("Mac OS X") && osversion.equals("10.3.1")) {
            File f = new File("/Applications/Safari.app/Contents/MacOS/Safari");
            if(f.exists()) {
               cmd = "/Applications/Safari.app/Contents/MacOS/Safari";
              navindex = 10;
              exist = true;
            }
          }
          else {
            for( int i=0;i<cmds.length;i++) {
              File f = new File(cmds[i]);
              if (f.exists()) {
               cmd = cmds[i];
               navindex = i;
               exist = true;
               break;
              }
            }
          }

         try {
          // The export needs both a chart and a browser; the file is written at 680 x 1000,
          // replacing any earlier export with the same pid.
          if(chart!=null && exist) {
            if(navindex == 1)
              ChartUtilities.saveChartAsJPEG(iname,72,chart,680,1000);
            else
              ChartUtilities.saveChartAsJPEG(iname,72,chart,680,1000);
          }
          else {
            // Shown when no chart is set or no browser was found; nothing is opened then.
            Output_Dialog odialog = new Output_Dialog(owner,
                "Impression","MESSAGE","Le programme n'a pas pu trouver de Navigateur Internet sur votre ordinateur.\n\rPour imprimer, enregistrez la courbe puis ouvrez le fichier. Imprimez alors l'image.");
            odialog.getResponse();
            return;
          }
         }catch(IOException ioe) {
            // If the export fails, the error is only printed and the browser is still launched on
            // the file path.
            ioe.printStackTrace();
         }

         String nav2path = "File://";
          if(navindex ==3) {
           nav2path = nav2path +"/"+ iname.toString();
          }
          else if(navindex ==10)
            nav2path = "/"+ iname.toString();
          else
            nav2path = nav2path + iname.toString();

          // The array form passes the path as one argument, so spaces in it need no quoting; the
          // browser process is not waited for.
          Runtime.getRuntime().exec(new String[] {cmd, nav2path});

      } catch(Exception eee) {eee.printStackTrace();}
    }finally {
      this.setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Shows the system print dialog and, if the user confirms, prints through print() below; errors
   * are only printed to the error stream.
   */
  private void printSystem() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(this);
    if (printJob.printDialog()) {
      try {
        printJob.print();
      } catch (Exception PrintException) {
        PrintException.printStackTrace();
      }
    }
  }

  /**
   * Bound to the exit button through its adapter; the gc call only asks the runtime to collect.
   */
  void exitb_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    this.dispose();
    Runtime.getRuntime().gc();
  }

    /**
     * Draws graphp as one page: index 0 gets it at the origin of the printable area, and any later
     * index gets NO_SUCH_PAGE, which ends the job.
     */
    public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
    if(pi >=1)
      return Printable.NO_SUCH_PAGE;

    Graphics2D g2 = (Graphics2D) g;
    g2.translate(pf.getImageableX(), pf.getImageableY());
    graphp.paint(g2);
    graphp.printAll(g2);

    return Printable.PAGE_EXISTS;
  }
}
