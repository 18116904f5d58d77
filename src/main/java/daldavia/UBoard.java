/*
 * Builds a vertically split Swing panel. The upper half holds summary labels: the session text
 * from XMLManager, the patient count from DBManager, and a button that opens a chart window. The
 * lower half holds a sortable patient table, with a reload button and a name search field above
 * it. Building the panel and pressing reload both query TablePatientManager, while searching asks
 * DBManager for rows. Each of these paths builds a fresh DefaultTableModel wrapped in
 * SortFilterModel and puts a new JTable in the lower scroll pane. Clicking a row replaces the
 * whole panel content with a PFile for that row's first-column value.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.XMLManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Home panel: general information and the list of patient files.
 */

public class UBoard extends JPanel {
  JSplitPane jsplit1 = new JSplitPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jscrp1 = new JScrollPane();
  JPanel infosp = new JPanel();
  TitledBorder titledBorder1;
  JPanel mainp = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane jscrp2 = new JScrollPane();
  JTable datasTable;
  /**
   * Holds the rows of six strings built in jbInit and reloadb_actionPerformed; tsearch_caretUpdate
   * uses a local array of the same name and leaves this field untouched.
   */
  String[][] datas;
  /**
   * Static, so every UBoard instance shares the last model built by any of them; it is replaced,
   * not updated, on each load.
   */
  static DefaultTableModel model;
  JLabel lb1 = new JLabel();
  JLabel ul1 = new JLabel();
  JLabel lb2 = new JLabel();
  JLabel ul2 = new JLabel();
  /**
   * Static owner frame for the error dialog and for PFile; only the JFrame constructor sets it, so
   * the other constructors use whatever value was stored last, or null.
   */
  static javax.swing.JFrame parent;
  JLabel ludate = new JLabel();
  JLabel lunbf = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel lb3 = new JLabel();
  JLabel ul3 = new JLabel();
  JButton bevol = new JButton();
  JPanel p1 = new JPanel();
  JLabel lsearch = new JLabel();
  JButton reloadb = new JButton();
  JTextField tsearch = new JTextField();
  JToolBar jtb1 = new JToolBar();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel l1 = new JLabel();

  /**
   * Builds the whole panel; a failure is shown in an error dialog, leaving a partly built panel.
   */
  public UBoard() {
    // Because this constructor does not set parent, the error dialog gets the shared parent, which
    // is null unless a JFrame-taking UBoard was built earlier.
    try {
      jbInit();

    }

    catch (Exception e) {
      e.printStackTrace();
      Output_Dialog odialog = new Output_Dialog(parent, "Erreur de données",
          "ERROR", "Erreur durant la lecture des dossiers");
      odialog.getResponse();
    }
  }

  /**
   * This constructor and the next two skip jbInit, so the panel stays empty and datasTable stays
   * null.
   */
  public UBoard(LayoutManager lm, boolean flag) {
    super(lm, flag);

  }

  public UBoard(LayoutManager lm) {
    super(lm);

  }

  public UBoard(boolean flag) {
    super(flag);

  }

  /**
   * Storing the frame in the static field changes the owner used by every UBoard, not just this
   * one.
   */
  public UBoard(JFrame p) {
    parent = p;
    try {
      jbInit();
    }

    catch (Exception e) {
      e.printStackTrace();
      Output_Dialog odialog = new Output_Dialog(parent, "Erreur de données",
          "ERROR", "Erreur durant la lecture des dossiers");
      odialog.getResponse();
    }
  }

  private void jbInit() throws Exception {
    // Build the table
	String temp = "";
    String[] tableHeaders = {"N°",
        "Nom", "Prénom", "Sexe",
        "Date de naissance", "NIP"};
    // This all-null template is the query object passed to select; reloadb_actionPerformed repeats
    // the same call.
    TablePatient to = new TablePatient(null, null, null, null, null);
    TablePatientManager tm = new TablePatientManager();

    java.util.Vector v = tm.select(to);
    // An empty result gives a model with headers only, so the table shows no rows.
    if (v.size() > 0) {
      datas = new String[v.size()][6];

      for (int i = 0; i < v.size(); i++) {
        to = (TablePatient) v.elementAt(i);
        // Each cell comes from toString on an attribute, so a null attribute throws, ends jbInit
        // and reaches the constructor's error dialog.
        datas[i][0] = to.getAttribute(TablePatient.indexPI1).toString();
        datas[i][1] = to.getAttribute(TablePatient.indexPI2).toString();
        datas[i][2] = to.getAttribute(TablePatient.indexPI3).toString();
        datas[i][3] = to.getAttribute(TablePatient.indexPI4).toString();


        // The birth-date column joins three attributes with slashes, for example "1", "2" and "3"
        // give "1/2/3".
        temp = to.getAttribute(TablePatient.indexPT1).toString()
            + "/"
            + to.getAttribute(TablePatient.indexPT2).toString()
            + "/"
            + to.getAttribute(TablePatient.indexPT3).toString();

        datas[i][4] = temp;
        datas[i][5] = to.getAttribute(TablePatient.indexPI6).toString();;
      }
      // DefaultTableModel copies the array into its own vectors, so later writes to datas do not
      // change the shown rows.
      model = new DefaultTableModel(datas, tableHeaders);

    }
    else
      model = new DefaultTableModel(null, tableHeaders);
    // allow mouse ordering on columns
    SortFilterModel sorter = new SortFilterModel(model);
    // create the table
    datasTable = new JTable(sorter);
    
    // This call takes the finished table, so it must run after the JTable is created.
    sorter.addMouseListener(datasTable);
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.
        orange, 2), "Infos générales");
    titledBorder1.setTitleColor(Color.orange);
    this.setLayout(borderLayout1);
    // The split is vertical: infosp goes in the top scroll pane and the table panel goes below;
    // the divider is fixed at 120 pixels at the end of jbInit.
    jsplit1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jsplit1.setDividerSize(5);
    jsplit1.setLastDividerLocation(119);
    infosp.setBackground(new Color(105, 1, 70));
    infosp.setBorder(titledBorder1);
    infosp.setLayout(gridBagLayout1);
    mainp.setLayout(borderLayout2);

    lb1.setForeground(Color.white);
    // getResource resolves the icon relative to the daldavia package; if it is missing, the null
    // URL makes ImageIcon throw, which aborts jbInit.
    lb1.setIcon(new ImageIcon(UBoard.class.getResource("icons/center_l.gif")));

    ul1.setForeground(Color.white);
    ul1.setText("Dernière utilisation :");
    lb2.setIcon(new ImageIcon(UBoard.class.getResource("icons/center_l.gif")));
    ul2.setText("Enfants suivis  :");
    ul2.setForeground(Color.white);
    ul2.setRequestFocusEnabled(true);
    ul2.setToolTipText("");
    ludate.setForeground(Color.orange);
    ludate.setHorizontalAlignment(JLabel.LEFT);
    ludate.setHorizontalTextPosition(JLabel.LEFT);
    // The "last use" value is whatever text XMLManager.getSessionXML returns, shown unchanged.
    ludate.setText(XMLManager.getSessionXML());
    // Prefixing an empty string turns the count into the label's text.
    lunbf.setText("" + DBManager.numOfPatient());
    lunbf.setForeground(Color.orange);
    lunbf.setHorizontalAlignment(JLabel.LEFT);
    lunbf.setHorizontalTextPosition(JLabel.LEFT);
    lb3.setIcon(new ImageIcon(UBoard.class.getResource("icons/center_l.gif")));
    ul3.setToolTipText("");
    ul3.setRequestFocusEnabled(true);
    ul3.setForeground(Color.white);
    ul3.setText("Evolution des suivis  :");
    bevol.setBackground(Color.white);
    bevol.setToolTipText("Nouveaux enfants / mois");
    bevol.setText("");
    // The adapter forwards clicks to bevol_actionPerformed, which opens the chart window.
    bevol.addActionListener(new UBoard_bevol_actionAdapter(this));
    bevol.setIcon(new ImageIcon(UBoard.class.getResource("icons/LineGraph.png")));

    // Only this first table gets this listener; each later table built by reload or search needs
    // its own.
    datasTable.addMouseListener(new UBoard_datasTable_mouseAdapter(this));
    this.setBackground(Color.white);
    jscrp2.getViewport().setBackground(new Color(104, 139, 192));
    jscrp2.setForeground(Color.black);
    lsearch.setForeground(Color.white);
    lsearch.setToolTipText("");
    lsearch.setText(" Rechercher un dossier par nom : ");
    reloadb.setBackground(new Color(105, 1, 70));
    reloadb.setToolTipText("Afficher tous les dossiers");
    reloadb.setIcon(new ImageIcon(UBoard.class.getResource("icons/rafraichir_22.gif")));
    reloadb.setText("");
    reloadb.addActionListener(new UBoard_reloadb_actionAdapter(this));
    reloadb.addActionListener(new UBoard_reloadb_actionAdapter(this));
    tsearch.setText("");
    // Any caret move, even one that leaves the text unchanged, triggers a new database search
    // through tsearch_caretUpdate.
    tsearch.addCaretListener(new UBoard_tsearch_caretAdapter(this));
    tsearch.addCaretListener(new UBoard_tsearch_caretAdapter(this));
    jtb1.setBackground(new Color(104, 132, 192));
    p1.setLayout(borderLayout3);
    l1.setFont(new java.awt.Font("Dialog", 1, 12));
    l1.setForeground(Color.white);
    l1.setToolTipText("");
    l1.setText("Cliquez sur la ligne correspondante pour charger le dossier de l'enfant.");
    p1.setBackground(new Color(104, 132, 192));
    p1.setForeground(Color.white);
    this.add(jsplit1, BorderLayout.CENTER);
    jsplit1.add(jscrp1, "top");
    jscrp1.getViewport().add(infosp, null);

    // The info grid puts icons in column 0, captions in column 1 and values or the chart button in
    // column 3.
    infosp.add(lb1, new GridBagConstraints(0, 0, 2, 1, 10.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 0, 0), 0, 0));
    infosp.add(ul1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(4, 10, 0, 0), 1, 1));
    jsplit1.add(mainp, "bottom");
    mainp.add(jscrp2, BorderLayout.CENTER);
    mainp.add(p1, BorderLayout.NORTH);
    p1.add(jtb1, BorderLayout.CENTER);
    jtb1.add(reloadb, null);
    jtb1.add(lsearch, null);
    jtb1.add(tsearch, null);
    jscrp2.getViewport().add(datasTable, null);
    infosp.add(lb2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 0), 0, 0));
    infosp.add(ul2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 10, 0, 0), 0, 0));
    // The right inset of 380 pixels keeps the value next to its caption instead of letting it
    // drift toward the panel's right edge.
    infosp.add(ludate, new GridBagConstraints(3, 0, 2, 1, 20.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(4, 20, 0, 380), 0, 0));
    // lunbf spans rows 1 and 2 because its grid height is 2.
    infosp.add(lunbf, new GridBagConstraints(3, 1, 1, 2, 20.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(4, 20, 0, 0), 0, 0));
    infosp.add(lb3, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(5, 5, 0, 0), 0, 0));
    infosp.add(ul3, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 10, 0, 0), 0, 0));
    infosp.add(bevol, new GridBagConstraints(3, 3, 1, 1, 20.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 20, 0, 380), 0, 0));
    p1.add(l1, BorderLayout.NORTH);
    // The divider is placed only after all components are added.
    jsplit1.setDividerLocation(120);
  }

  /**
   * Reruns the jbInit query and swaps in a new table; here exceptions are only printed, so a
   * failed reload leaves the old table in place.
   */
  void reloadb_actionPerformed(ActionEvent e) {
    try {
    	  String temp = "";
        String[] tableHeaders = {"N°",
            "Nom", "Prénom", "Sexe",
            "Date de naissance", "NIP"};
        TablePatient to = new TablePatient(null, null, null, null, null);
        TablePatientManager tm = new TablePatientManager();

        java.util.Vector v = tm.select(to);
        if (v.size() > 0) {
          datas = new String[v.size()][6];

          for (int i = 0; i < v.size(); i++) {
            to = (TablePatient) v.elementAt(i);
            datas[i][0] = to.getAttribute(TablePatient.indexPI1).toString();
            datas[i][1] = to.getAttribute(TablePatient.indexPI2).toString();
            datas[i][2] = to.getAttribute(TablePatient.indexPI3).toString();
            datas[i][3] = to.getAttribute(TablePatient.indexPI4).toString();


            temp = to.getAttribute(TablePatient.indexPT1).toString()
                + "/"
                + to.getAttribute(TablePatient.indexPT2).toString()
                + "/"
                + to.getAttribute(TablePatient.indexPT3).toString();

            datas[i][4] = temp;
            datas[i][5] = to.getAttribute(TablePatient.indexPI6).toString();;
          }
          model = new DefaultTableModel(datas, tableHeaders);

        }
        else
          model = new DefaultTableModel(null, tableHeaders);
        // allow mouse ordering on columns
        SortFilterModel sorter = new SortFilterModel(model);
        // create the table
        datasTable = new JTable(sorter);
        // The new JTable gets a fresh click listener because the old listeners stay on the
        // discarded table.
        datasTable.addMouseListener(new UBoard_datasTable_mouseAdapter(this));

        sorter.addMouseListener(datasTable);
        Component[] comps1 = jscrp2.getComponents();
        for (int i=0;i<comps1.length;i++){
          if (comps1[i] instanceof JTable)
           jscrp2.remove(i);
        }
        // setViewportView is what replaces the old table with the new one in the viewport.
        jscrp2.setViewportView(datasTable);
        // The repaint and validate calls make the swapped view appear and lay out without waiting
        // for another event.
        jscrp2.repaint();
        jscrp2.validate();
      
    }
    catch (Exception ere) {
      ere.printStackTrace();
    }
  }

  /**
   * Runs on each caret event and rebuilds the table from DBManager.datas4Uboard for the current
   * field text; a null result gives an empty table with headers.
   */
  void tsearch_caretUpdate(CaretEvent e) {
    try {
        String[] tableHeaders = {"N°",
            "Nom", "Prénom", "Sexe",
            "Date de naissance", "NIP"};
        String[][] datas = DBManager.datas4Uboard(tsearch.getText());
        if (datas != null)
            model = new DefaultTableModel(datas, tableHeaders);
        else
          model = new DefaultTableModel(null, tableHeaders);
        SortFilterModel sorter = new SortFilterModel(model);
        // create the table
        datasTable = new JTable(sorter);
        datasTable.addMouseListener(new UBoard_datasTable_mouseAdapter(this));
        // Only search results get this resize mode; tables built by jbInit and reload keep the
        // JTable default.
        datasTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        datasTable.setRowSelectionAllowed(true);
        sorter.addMouseListener(datasTable);
        Component[] comps = jscrp2.getComponents();
        for (int i=0;i<comps.length;i++){
           if (comps[i] instanceof JTable)
            jscrp2.remove(i);
        }

        jscrp2.setViewportView(datasTable);
        jscrp2.repaint();
        jscrp2.validate();

    }
    catch (Exception ere) {
      ere.printStackTrace();
    }
  }

  /**
   * Opens the LineChartEvolution window, sizes it with pack, then centers it on screen.
   */
  void bevol_actionPerformed(ActionEvent e) {
    final LineChartEvolution demo = new LineChartEvolution("Evolution des inclusions");


    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    Dimension frameSize = demo.getSize();
    demo.pack();

    // These values are read again after pack, so frameSize is the packed size.
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frameSize = demo.getSize();
    // Clamping is used only for the position, keeping an oversized window at 0 instead of a
    // negative coordinate; the window itself is not resized. For example, a 600x400 frame on a
    // 1280x1024 screen is placed at (340, 312).
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }

    demo.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    demo.setVisible(true);

  }

  /**
   * Shows a wait cursor, reads column 0 of the selected row from the table's model (the sorter),
   * and passes that value to PFile as the patient id.
   */
  void datasTable_mouseClicked(MouseEvent e) {
    try {
    	this.setCursor(Cursor.getPredefinedCursor(Cursor.
                     WAIT_CURSOR));
        // locate the selected row in order to call the right dialog
        int rowNumber = datasTable.getSelectedRow();
        // return a TableModel that allows to retrieve correct data
        TableModel model = datasTable.getModel();
        // get the id of the patient
        String pid = (String) model.getValueAt(rowNumber, 0);
        // erase UBoard
        this.removeAll();
        // This local scroll pane shadows the field of the same name and becomes the panel's only
        // child.
        JScrollPane jscrp1 = new JScrollPane();
        // create the dialog file with data
        JPanel pfile = new PFile(parent, pid);
        // reintegrate in UBoard the dialog file
        jscrp1.getViewport().add(pfile, null);
        // A new BorderLayout is needed because removeAll empties the panel but keeps its previous
        // layout manager.
        BorderLayout bl = new BorderLayout();
        this.setLayout(bl);
        this.add(jscrp1, BorderLayout.CENTER);
        // Validating after removeAll and add makes the PFile appear laid out at once.
        pfile.repaint();
        pfile.validate();
        this.repaint();
        this.validate();
    }
    finally {
      // The finally block restores the cursor even if building PFile throws; the exception itself
      // still propagates.
      this.setCursor(Cursor.getDefaultCursor());
    }

  
  }
   
}
