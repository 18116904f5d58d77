/*
 * Builds and runs the main application window. The constructor first drives a 100-step loop that
 * reads database connection settings from a resource bundle into static fields, hands them to the
 * data layer and advances a progress bar; then jbInit lays out the menus, toolbar and panels. The
 * static loaded flag links the two phases: jbInit swaps the loading panel for a go-to-dossiers
 * panel only when every step succeeded. The center panel mainjp is the single working area, and
 * handlers clear it and install a dashboard or a form. Small adapter classes forward each Swing
 * action to one MainFrame method.
 */
package daldavia;

import daldavia.help.JBrowser;
import daldavia.lib.org.spim.jdata.Manager;
import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.util.CopyManager;
import daldavia.lib.util.DBManager;
import daldavia.lib.util.XLExportManager;
import daldavia.lib.util.XMLManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Main window. Every menu, toolbar button and panel is a field so that jbInit can wire it and the
 * handlers below can later show, hide or replace it.
 */
public class MainFrame extends JFrame
{
    /**
     * Set in jbInit from getContentPane(). With borderLayout1 it places the toolbar north, the
     * status bar south and mainjp in the center.
     */
    JPanel contentPane;
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuFileExit = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    JMenuItem jMenuHelpAbout = new JMenuItem();
    JToolBar jToolBar = new JToolBar();
    ImageIcon image1;
    ImageIcon image2;
    ImageIcon image3;
    ImageIcon ilogo;
    JLabel statusBar = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    Border border1;
    /**
     * Central working area, named MAIN in jbInit. gotoB, homeB, newB, file_open, new_file and
     * bUndo all clear it with removeAll and put a freshly built panel in its center.
     */
    JPanel mainjp = new JPanel();
    /**
     * Lower part of the start screen. It holds ploader while loading and pinit once loading has
     * succeeded.
     */
    JPanel mp1 = new JPanel();
    /**
     * Upper part of the start screen. It holds the background image label lbgd.
     */
    JPanel mp2 = new JPanel();
    JLabel gotol = new JLabel();
    /**
     * Arrow button placed in pinit. It leads from the start screen to the dashboard through
     * gotoB_actionPerformed.
     */
    JButton gotoB = new JButton();
    JMenu jMenuConfig = new JMenu();
    JMenuItem jMenuConfig1 = new JMenuItem();
    JMenuItem jMenuConfig2 = new JMenuItem();
    /**
     * The Dossiers menu is hidden in jbInit and shown only by gotoB_actionPerformed once a user is
     * set. The Outils menu tools behaves the same way.
     */
    JMenu files = new JMenu();
    JMenuItem new_file = new JMenuItem();
    JMenuItem file_open = new JMenuItem();
    JMenu tools = new JMenu();
    JMenuItem exports = new JMenuItem();
    JButton openB = new JButton();
    JButton newB = new JButton();
    JButton toolsB = new JButton();
    JButton homeB = new JButton();
    JButton statsB = new JButton();
    JButton saveB = new JButton();
    JButton bUndo = new JButton();
    JButton helpB = new JButton();
    /**
     * Shared slot for the latest message or confirmation dialog. Several handlers overwrite it, so
     * it holds no lasting state between actions.
     */
    Output_Dialog odialog;
    /**
     * Loading panel holding the progress bar pb and a title. jbInit removes it from mp1 when
     * loaded is true.
     */
    JPanel ploader = new JPanel();
    TitledBorder titledBorder1;
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel loadtitle = new JLabel();
    /**
     * Progress bar passed to getProperties. Its value jumps between the fixed step numbers 1, 20,
     * 30, 40, 50, 60, 80 and 100 rather than moving one unit per loop turn.
     */
    JProgressBar pb = new JProgressBar();
    /**
     * Connection settings. getProperties fills them one per step from the daldavia resource
     * bundle, and they are passed to Manager.setParameters at step 60. Being static, they are
     * shared by every MainFrame instance.
     */
    static String driver = "";
    static String url = "";
    static String user = "";
    static String password = "";

    /**
     * Static result of the startup loop. It becomes true after step 1 succeeds, any failing step
     * resets it to false, and jbInit reads it to choose the start screen.
     */
    static boolean loaded = false;
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Panel shown after a successful load: ldemo to the west, the lgoto prompt in the center and
     * gotoB to the east.
     */
    JPanel pinit = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel lbgd = new JLabel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout6 = new BorderLayout();
    JProgressBar pb1 = new JProgressBar();
    JLabel loadtitle1 = new JLabel();
    JPanel ple = new JPanel();
    JMenuItem menuSystem = new JMenuItem();
    JMenuItem menuSaveDB = new JMenuItem();
    JLabel ldemo = new JLabel();
    JMenuItem jmenu_partners = new JMenuItem();
    JMenuItem jMenuTutoriel = new JMenuItem();
    JMenu jMenuLibs = new JMenu();
    JMenuItem jmenuRefs = new JMenuItem();
    JMenuItem jMenuBrochure = new JMenuItem();
    JMenuItem jMenuCourbes = new JMenuItem();
    JMenuItem jMenuQuoti = new JMenuItem();
    JLabel lgoto = new JLabel();

    /**
     * Grey two-pixel line border applied to the status bar in jbInit.
     */
    Border border2;

    /**
     * Constructor
     */
    public MainFrame()
    {
        // Enables window events on the frame so that processWindowEvent below receives them,
        // including the close request that leads to the exit confirmation.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try
        {
            int i = 1;

                // The loop runs 100 times, but getProperties does real work only on steps 1, 20,
                // 30, 40, 50, 60, 80 and 100. On every other step it only loads the bundle and
                // reads the bar size.
                for (i=1; i <= 100; i++)
                {
                    //Loading parameters for connexion to DB...
                    getProperties(pb,i);
                }

             // jbInit runs after the loop because it checks the static loaded flag. getProperties
             // sets that flag when every step worked, so the loader panel is replaced by the "go
             // to files" panel right away.
             jbInit();


        }
        catch (Exception e)
        {
            // Any failure in jbInit is only printed, so the frame is still constructed, possibly
            // with an incomplete layout. Failures in the loop itself are caught inside
            // getProperties.
            e.printStackTrace();
        }

    }

    /**
     * Shows the loader window
     *
     *@return Returns
     */
    private boolean loading()
    {
        // The InitLoader is passed to a new Thread, so it must be a Runnable. Its run method
        // starts before the sizing code below, and the two work at the same time.
        InitLoader frame = new InitLoader();
        new Thread(frame).start();
            //Validate frames that have preset sizes
            //Pack frames that have useful preset sizes, e.g. from their children
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // This first clamp works on the size the loader had before pack. pack then recomputes
            // the size, so only the second clamp affects where the window is placed.
            Dimension frameSize = frame.getSize();
            if (frameSize.height > screenSize.height)
            {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width)
            {
                frameSize.width = screenSize.width;
            }
            frame.pack();
            //Center the window
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            frameSize = frame.getSize();
            if (frameSize.height > screenSize.height)
            {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width)
            {
                frameSize.width = screenSize.width;
            }
            // Centering on the screen: for a 1024x768 screen and a 300x200 loader, x = (1024 -
            // 300) / 2 = 362 and y = (768 - 200) / 2 = 284. The clamps above keep these offsets
            // from going negative on small screens.
            frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
            frame.show();

        // This is the only return, so the method returns true whenever it completes without
        // throwing.
        return true;
    }


    /**
     * Component initialization
     *
     *@exception Exception the exception
     */
    private void jbInit() throws Exception
    {

        // Icons are looked up relative to the MainFrame class. A missing file makes getResource
        // return null, and the ImageIcon constructor then throws, which ends jbInit early inside
        // the constructor's catch.
        image1 = new ImageIcon(MainFrame.class.getResource("icons/aller_20.gif"));
        contentPane = (JPanel) this.getContentPane();
        titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.gray, new Color(0, 78, 152)), "");
        border2 = BorderFactory.createLineBorder(Color.gray, 2);
        titledBorder1.setTitleColor(new Color(0, 78, 152));
        contentPane.setLayout(borderLayout1);
        this.getContentPane().setBackground(SystemColor.textHighlight);
        this.setSize(new Dimension(800, 600));
        this.setTitle("Programme National Nutrition Santé - Suivi de la corpulence des enfants");
        this.setBackground(SystemColor.textHighlight);
        contentPane.setBackground(new Color(170, 195, 245));
        statusBar.setBackground(Color.white);
        statusBar.setFont(new java.awt.Font("Dialog", 1, 11));
        statusBar.setForeground(Color.red);
        statusBar.setBorder(border2);
        // The status bar shows the date string from DBManager.frenchDate. It is set once when the
        // window is built and is not refreshed here.
        statusBar.setText(DBManager.frenchDate());
        jMenuFile.setBackground(new Color(0, 78, 152));
        jMenuFile.setForeground(Color.white);
        jMenuFile.setText("Fichier");
        jMenuFileExit.setBackground(new Color(0, 78, 152));
        jMenuFileExit.setForeground(Color.white);
        jMenuFileExit.setHorizontalAlignment(SwingConstants.LEADING);
        jMenuFileExit.setText("Quitter");
        jMenuFileExit.addActionListener(new MainFrame_jMenuFileExit_ActionAdapter(this));
        jMenuHelp.setBackground(new Color(0, 78, 152));
        jMenuHelp.setForeground(Color.white);
        jMenuHelp.setText("Aide");
        jMenuHelpAbout.setBackground(new Color(0, 78, 152));
        jMenuHelpAbout.setForeground(Color.white);
        jMenuHelpAbout.setText("A propos");
        jMenuHelpAbout.addActionListener(new MainFrame_jMenuHelpAbout_ActionAdapter(this));
        // This replaces the content pane background set a few lines earlier, so only this color
        // applies.
        contentPane.setBackground(SystemColor.control);
        contentPane.setMinimumSize(new Dimension(640, 480));
        contentPane.setPreferredSize(new Dimension(800, 600));
        mainjp.setBackground(new Color(202, 218, 248));
        mainjp.setBorder(BorderFactory.createEtchedBorder());
        mainjp.setLayout(borderLayout5);
        mainjp.setName("MAIN");
        jMenuBar1.setBackground(new Color(0, 78, 152));
        jMenuBar1.setForeground(Color.white);
        mp2.setBackground(new Color(104, 139, 192));
        mp2.setBorder(null);
        mp2.setLayout(borderLayout4);
        mp1.setBackground(new Color(104, 139, 192));
        mp1.setMinimumSize(new Dimension(777, 50));
        mp1.setPreferredSize(new Dimension(777, 50));
        mp1.setRequestFocusEnabled(true);
        mp1.setInputVerifier(null);
        mp1.setLayout(borderLayout6);
        jToolBar.setBackground(new Color(141, 194, 74));
        jToolBar.setBorder(null);
        gotol.setFont(new java.awt.Font("Dialog", 1, 14));
        gotol.setForeground(Color.white);
        gotol.setToolTipText("");
        gotol.setText("ok");
        gotoB.setBackground(new Color(104, 139, 192));
        gotoB.setForeground(Color.white);
        gotoB.setBorder(null);
        gotoB.setToolTipText("");
        gotoB.setVerifyInputWhenFocusTarget(true);
        gotoB.setBorderPainted(true);
        gotoB.setHorizontalAlignment(SwingConstants.RIGHT);
        gotoB.setHorizontalTextPosition(SwingConstants.LEFT);
        gotoB.setIcon(image1);
        gotoB.setText("");
        gotoB.addActionListener(new MainFrame_gotoB_actionAdapter(this));
        jMenuConfig.setBackground(new Color(0, 78, 152));
        jMenuConfig.setForeground(Color.white);
        jMenuConfig.setText("Configuration");
        jMenuConfig1.setBackground(new Color(0, 78, 152));
        jMenuConfig1.setForeground(Color.white);
        jMenuConfig1.setText("Coordonnées");
        jMenuConfig1.addActionListener(new MainFrame_jMenuConfig1_actionAdapter(this));
        jMenuConfig2.setBackground(new Color(0, 78, 152));
        jMenuConfig2.setForeground(Color.white);
        jMenuConfig2.setToolTipText("");
        jMenuConfig2.setText("Centre");
        jMenuConfig2.addActionListener(new MainFrame_jMenuConfig2_actionAdapter(this));
        files.setBackground(new Color(0, 78, 152));
        files.setForeground(Color.white);
        files.setToolTipText("");
        files.setHorizontalAlignment(SwingConstants.LEADING);
        files.setText("Dossiers");
        new_file.setBackground(new Color(0, 78, 152));
        new_file.setForeground(Color.white);
        new_file.setVerifyInputWhenFocusTarget(true);
        new_file.setText("Nouveau");
        new_file.addActionListener(new MainFrame_new_file_actionAdapter(this));
        file_open.setBackground(new Color(0, 78, 152));
        file_open.setForeground(Color.white);
        file_open.setText("Ouvrir");
        file_open.addActionListener(new MainFrame_file_open_actionAdapter(this));
        tools.setBackground(new Color(0, 78, 152));
        tools.setForeground(Color.white);
        tools.setText("Outils");
        // The Outils and Dossiers menus start hidden. gotoB_actionPerformed reveals them together
        // with the toolbar, so the file actions in those menus are reachable only after that
        // handler succeeds.
        tools.setVisible(false);
        files.setVisible(false);
        exports.setBackground(new Color(0, 78, 152));
        exports.setForeground(Color.white);
        exports.setToolTipText("");
        exports.setText("Exporter");
        // The Exporter menu item reuses the save button's adapter, so it runs
        // saveB_actionPerformed and performs the same XLS export as the toolbar button.
        exports.addActionListener(new MainFrame_saveB_actionAdapter(this));
        newB.setToolTipText("Nouveau");
        newB.setIcon(new ImageIcon(MainFrame.class.getResource("icons/New.png")));
        newB.setText("");
        newB.addActionListener(new MainFrame_newB_actionAdapter(this));
        openB.setToolTipText("Ouvrir");
        openB.setIcon(new ImageIcon(MainFrame.class.getResource("icons/Open.png")));
        openB.setText("");
        openB.addActionListener(new MainFrame_openB_actionAdapter(this));
        toolsB.setToolTipText("Outils");
        toolsB.setIcon(new ImageIcon(MainFrame.class.getResource("icons/Gearwheel.png")));
        toolsB.setText("");
        toolsB.addActionListener(new MainFrame_toolsB_actionAdapter(this));
        homeB.setToolTipText("Tableau de bord");
        // homeB shows the same Open icon as openB, but its handler opens the dashboard.
        homeB.setIcon(new ImageIcon(MainFrame.class.getResource("icons/Open.png")));
        homeB.setText("");
        homeB.addActionListener(new MainFrame_homeB_actionAdapter(this));
        helpB.setIcon(new ImageIcon(MainFrame.class.getResource("icons/Help2.png")));
        helpB.setText("");
        helpB.addActionListener(new MainFrame_helpB_actionAdapter(this));
        saveB.setToolTipText("Exporter");
        saveB.setIcon(new ImageIcon(MainFrame.class.getResource("icons/SaveAs.png")));
        saveB.setText("");
        saveB.addActionListener(new MainFrame_saveB_actionAdapter(this));
        bUndo.setToolTipText("Annuler supprimer");
        // This icon is resolved relative to PFile rather than MainFrame, so it is looked up in
        // PFile's package path.
        bUndo.setIcon(new ImageIcon(PFile.class.getResource("icons/Undo.png")));
        bUndo.setText("");
        bUndo.addActionListener(new MainFrame_bUndo_actionAdapter(this));
        statsB.setText("");
        statsB.addActionListener(new MainFrame_statsB_actionAdapter(this));
        ploader.setBackground(new Color(104, 139, 192));
        ploader.setForeground(new Color(0, 78, 152));
        ploader.setBorder(BorderFactory.createEtchedBorder());
        ploader.setLayout(borderLayout2);
        loadtitle.setFont(new java.awt.Font("Dialog", 1, 11));
        loadtitle.setForeground(Color.gray);
        loadtitle.setToolTipText("");
        loadtitle.setText("Chargement des modules du programme...");
        pb.setBackground(SystemColor.activeCaptionBorder);
        pb.setForeground(new Color(0, 78, 152));
        pb.setBorder(null);
        pinit.setLayout(borderLayout3);
        pinit.setForeground(new Color(0, 78, 152));
        pinit.setBackground(new Color(104, 139, 192));
        lbgd.setMaximumSize(new Dimension(640, 480));
        lbgd.setMinimumSize(new Dimension(640, 480));
        lbgd.setOpaque(false);
        lbgd.setPreferredSize(new Dimension(800, 480));
        lbgd.setRequestFocusEnabled(true);
        lbgd.setHorizontalAlignment(SwingConstants.CENTER);
        lbgd.setHorizontalTextPosition(SwingConstants.CENTER);
        lbgd.setIcon(new ImageIcon(MainFrame.class.getResource("icons/bgd_pnns.png")));
        lbgd.setIconTextGap(4);
        lbgd.setText("");
        pb1.setBorder(null);
        pb1.setForeground(new Color(0, 78, 152));
        pb1.setBackground(SystemColor.activeCaptionBorder);
        loadtitle1.setText("Chargement des modules du programme...");
        loadtitle1.setToolTipText("");
        loadtitle1.setBackground(new Color(104, 139, 192));
        loadtitle1.setForeground(Color.white);
        ple.setBackground(new Color(104, 139, 192));
        menuSystem.setBackground(new Color(0, 78, 152));
        menuSystem.setForeground(Color.white);
        menuSystem.setToolTipText("");
        menuSystem.setText("Infos système");
        menuSystem.addActionListener(new MainFrame_menuSystem_actionAdapter(this));
        menuSaveDB.setBackground(new Color(0, 78, 152));
        menuSaveDB.setForeground(Color.white);
        menuSaveDB.setText("Sauvegarde");
        menuSaveDB.addActionListener(new MainFrame_menuSaveDB_actionAdapter(this));
        ldemo.setForeground(Color.red);
        ldemo.setToolTipText("");
        ldemo.setHorizontalAlignment(SwingConstants.LEFT);
        ldemo.setHorizontalTextPosition(SwingConstants.LEFT);
        jmenu_partners.setBackground(new Color(0, 78, 152));
        jmenu_partners.setForeground(Color.white);
        jmenu_partners.setToolTipText("Partenaires");
        jmenu_partners.setText("Partenaires");
        jmenu_partners.addActionListener(new MainFrame_jmenu_partners_actionAdapter(this));
        jMenuTutoriel.setBackground(new Color(0, 78, 152));
        jMenuTutoriel.setForeground(Color.white);
        jMenuTutoriel.setToolTipText("");
        jMenuTutoriel.setText("Tutoriel");
        jMenuTutoriel.addActionListener(new MainFrame_jMenuTutoriel_actionAdapter(this));
        jMenuLibs.setBackground(new Color(0, 78, 152));
        jMenuLibs.setForeground(Color.white);
        jMenuLibs.setToolTipText("");
        jMenuLibs.setActionCommand("Documents");
        jMenuLibs.setHorizontalAlignment(SwingConstants.LEADING);
        jMenuLibs.setText("Documents");
        jmenuRefs.addActionListener(new MainFrame_jmenuRefs_actionAdapter(this));
        jMenuBrochure.addActionListener(new MainFrame_jMenuBrochure_actionAdapter(this));
        jMenuBrochure.setBackground(new Color(0, 78, 152));
        jMenuBrochure.setForeground(Color.white);
        jMenuBrochure.setText("Brochure PNNS");
        jMenuCourbes.setBackground(new Color(0, 78, 152));
        jMenuCourbes.setForeground(Color.white);
        jMenuCourbes.setToolTipText("");
        jMenuCourbes.setVerifyInputWhenFocusTarget(true);
        jMenuCourbes.setText("Courbes IMC");
        jMenuCourbes.addActionListener(new MainFrame_jMenuCourbes_actionAdapter(this));
        jmenuRefs.setBackground(new Color(0, 78, 152));
        jmenuRefs.setForeground(Color.white);
        jmenuRefs.setText("Références");
        jMenuQuoti.addActionListener(new MainFrame_jMenuQuoti_actionAdapter(this));
        jMenuQuoti.setBackground(new Color(0, 78, 152));
        jMenuQuoti.setForeground(Color.white);
        jMenuQuoti.setText("Pédiatrie au quotidien");
        lgoto.setFont(new java.awt.Font("Dialog", 1, 12));
        lgoto.setForeground(Color.white);
        lgoto.setHorizontalAlignment(SwingConstants.RIGHT);
        lgoto.setText("Cliquez ici pour accéder aux dossiers : ");
        lgoto.setVerticalAlignment(SwingConstants.CENTER);
        lgoto.setVerticalTextPosition(SwingConstants.CENTER);
        // Menu assembly. File holds Quit. Help holds About, Tutorial, Partners, the Documents
        // submenu and system info. The bar order is File, Dossiers, Configuration, Outils, Help.
        jMenuFile.add(jMenuFileExit);
        jMenuHelp.add(jMenuHelpAbout);
        jMenuHelp.add(jMenuTutoriel);
        jMenuHelp.add(jmenu_partners);
        jMenuHelp.add(jMenuLibs);
        jMenuHelp.add(menuSystem);
        jMenuBar1.add(jMenuFile);

        jMenuBar1.add(files);
        jMenuBar1.add(jMenuConfig);
        jMenuBar1.add(tools);
        jMenuBar1.add(jMenuHelp);
        this.setJMenuBar(jMenuBar1);
        contentPane.add(jToolBar, BorderLayout.NORTH);

        // Toolbar order is home, new, export, undo and help. openB, toolsB and statsB get handlers
        // in jbInit but are not placed on the toolbar here.
        jToolBar.add(homeB, null);
        jToolBar.add(newB, null);
        jToolBar.add(saveB, null);
        jToolBar.add(bUndo, null);
        jToolBar.add(helpB, null);
        contentPane.add(statusBar, BorderLayout.SOUTH);
        // mainjp takes the center of the content pane. Inside it, mp2 with the background image
        // goes north and mp1 with the loader or the go-to panel fills the rest.
        contentPane.add(mainjp, BorderLayout.CENTER);
        mainjp.add(mp2, BorderLayout.NORTH);
        mp2.add(lbgd, BorderLayout.CENTER);
        mainjp.add(mp1, BorderLayout.CENTER);
        // ploader sits at the south of mp1 until the loaded check at the end of this method
        // replaces it.
        mp1.add(ploader, BorderLayout.SOUTH);
        jMenuConfig.add(jMenuConfig1);
        jMenuConfig.add(jMenuConfig2);
        files.add(new_file);
        files.add(file_open);
        tools.add(exports);
        tools.add(menuSaveDB);
        ploader.add(pb, BorderLayout.SOUTH);

        ploader.add(loadtitle, BorderLayout.CENTER);
        ploader.add(ple, BorderLayout.EAST);
        pinit.add(gotoB, BorderLayout.EAST);
        pinit.add(ldemo, BorderLayout.WEST);
        pinit.add(lgoto, BorderLayout.CENTER);
        jMenuLibs.add(jmenuRefs);
        jMenuLibs.add(jMenuBrochure);
        jMenuLibs.add(jMenuCourbes);
        jMenuLibs.add(jMenuQuoti);
        // The toolbar stays hidden on the start screen; gotoB_actionPerformed shows it.
        jToolBar.setVisible(false);
        // On failure, ploader stays in place and pinit with gotoB is never added, so the start
        // screen offers no way on to the dossiers. On success, repaint and validate make the swap
        // visible.
        if (loaded)
        {
            mp1.remove(ploader);
            mp1.add(pinit, BorderLayout.EAST);
            mp1.repaint();
            mp1.validate();
        }
    }

    /**
     * loading graphic components
     *
     *@param pb the progress bar to update
     *@param i  the current loading step
     */
    public void getProperties(JProgressBar pb, int i)
    {
        try
        {
            //Getting properties
            Locale currentLocale = Locale.getDefault();
            // Every step loads the daldavia bundle for the default locale. A missing bundle or key
            // throws MissingResourceException, which the catch below turns into a failed load.
            ResourceBundle messages = ResourceBundle.getBundle("daldavia", currentLocale);
            // paintImmediately draws the new value at once. The loop keeps the calling thread
            // busy, so a normal queued repaint would appear only after the whole loop has
            // finished.
            Dimension d = pb.getSize();

            // Step map: 1 driver, 20 url, 30 user, 40 password, 50 progress only, 60 connect and
            // set up tables, 80 date check through DBManager, 100 progress only. Step 60 uses the
            // values read at steps 1 to 40, so that order must be kept.
            if (i==1)
            {
                pb.setValue(1);
                pb.setStringPainted(true);
                pb.paintImmediately(0, 0, d.width, d.height);
                driver = messages.getString("driver");
            }
            else if (i==20)
            {
                pb.setValue(20);
                pb.setStringPainted(true);
                pb.paintImmediately(0, 0, d.width, d.height);
                url = messages.getString("url");
            }
            else if (i==30)
            {
                pb.setValue(30);
                pb.setStringPainted(true);
                d = pb.getSize();
                pb.paintImmediately(0, 0, d.width, d.height);
                user = messages.getString("user");
            }
            else if (i==40)
            {
                pb.setValue(40);
                pb.setStringPainted(true);
                d = pb.getSize();
                pb.paintImmediately(0, 0, d.width, d.height);
                password = messages.getString("password");
            }
            else if (i==50)
            {
                pb.setValue(50);
                pb.setStringPainted(true);
                d = pb.getSize();
                pb.paintImmediately(0, 0, d.width, d.height);
            }
            else if (i==60)
            {
                //setting SQL connection (where JAR files are)
                Manager.setParameters(driver, url, user, user, password);
                // Manager.setParameters must run before Manager.initJData. The bar shows 60
                // between the two calls.
                pb.setValue(60);
                pb.setStringPainted(true);
                d = pb.getSize();
                pb.paintImmediately(0, 0, d.width, d.height);
                //Setting operational tables
                Manager.initJData();
            }
            // This test starts a new if chain instead of continuing the else-if chain. Each call
            // has a single value of i, so at most one branch of either chain runs.
            if (i==80)
            {
                //checking access to DB...
                DBManager.dayDate();
                pb.setValue(80);
                pb.setStringPainted(true);
                d = pb.getSize();
                pb.paintImmediately(0, 0, d.width, d.height);
            }
            else if (i==100)
            {
                pb.setValue(100);
                pb.setStringPainted(true);
                d = pb.getSize();
                pb.paintImmediately(0, 0, d.width, d.height);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Only the first step that throws shows the error; loaded then stays false for the
            // steps after it.
            if (loaded || i == 1)
            {
                // Example: if step 20 throws after step 1 has succeeded, loaded is still true, so
                // the dialog appears and loaded turns false. A later throwing step at 60 then
                // finds loaded false and shows nothing.
                odialog = new Output_Dialog(this, "Base de données",
                    "ERROR", "Erreur durant l'initialisation de la base de données");
                odialog.getResponse();
            }
            // Only step 1 sets loaded to true, so once a later step clears it, it stays false for
            // the rest of the loop.
            loaded = false;
            return;
        }
        // Set by the first step and kept while no step throws. jbInit therefore sees the loader as
        // finished only when every step worked.
        if (i == 1) loaded = true;
    }

    /**
     * Asks for confirmation and exits the program
     *
     *@param e Event
     */
    public void jMenuFileExit_actionPerformed(ActionEvent e)
    {
        try
        {
            // A wait cursor is shown during the confirmation and the save work. The finally block
            // restores it on every path except a successful System.exit.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            Output_Dialog odialog = new Output_Dialog(this, "Fermeture du programme",
                "CONFIRM", "Voulez-vous vraiment quitter le logiciel");
            int response = odialog.getResponse();
            // In this class, an answer of 0 from a CONFIRM dialog means yes. Any other answer
            // leaves the program running and untouched.
            if (response == 0)
            {
                XMLManager.setSessionXML();
                //incrementing session number...
                int m = DBManager.getSession();
                // The session number goes up by one and is passed as a string. For example, a
                // current session of 7 becomes "8".
                String map = "" + (m + 1);
                DBManager.convertSession(map);
                // Order: session XML first, then the incremented session number, then the static
                // copy. System.exit is reached only if none of these throws; otherwise the catch
                // prints the error and the program stays open.
                CopyManager.copy();
                //exiting app...
                System.exit(0);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        finally
        {
            this.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Shows the about window
     *
     *@param e Event
     */
    public void jMenuHelpAbout_actionPerformed(ActionEvent e)
    {
        // Centers the dialog over this frame. An 800x600 frame at (100, 50) and a 400x300 dialog
        // give (100 + 200, 50 + 150) = (300, 200). The size used is the preferred size taken
        // before pack.
        MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        // The dialog is made modal, so show blocks this handler until the dialog closes.
        dlg.setModal(true);
        dlg.pack();
        dlg.show();
    }

    /**
     * Overridden so we can exit when window is closed
     *
     *@param e Event
     */
    protected void processWindowEvent(WindowEvent e)
    {
        try
        {
            // Window events are handled here without being passed to the superclass. The frame's
            // default close operation and any registered window listeners therefore do not run,
            // and closing ends the program only through the confirmed sequence below.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Only the closing request is acted on. Every other window event just toggles the
            // cursor and returns.
            if (e.getID() == WindowEvent.WINDOW_CLOSING)
            {
                Output_Dialog odialog = new Output_Dialog(this, "Fermeture du programme",
                    "CONFIRM", "Voulez-vous vraiment quitter le logiciel");
                int response = odialog.getResponse();
                if (response == 0)
                {
                    // Same exit sequence as jMenuFileExit_actionPerformed. If the user declines,
                    // the window stays open because nothing else handles the close.
                    XMLManager.setSessionXML();
                    //incrementing session number...
                    int m = DBManager.getSession();
                    String map = "" + (m + 1);
                    DBManager.convertSession(map);
                    CopyManager.copy();
                    //exiting app...
                    System.exit(0);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        finally
        {
            this.setCursor(Cursor.getDefaultCursor());
        }

    }

    /**
     * Opens the dashboard once the user details are set
     *
     *@param e Event
     */
    void gotoB_actionPerformed(ActionEvent e)
    {
        try
        {
            // A user record must exist before the dashboard opens. Otherwise the message asks for
            // the user's details first, and the Configuration menu stays visible so that they can
            // be entered.
            if (DBManager.getUser() == null)
            {
                odialog = new Output_Dialog(this, "Sélection",
                    "MESSAGE", "Veuillez saisir vos coordonnées avant de continuer");
                odialog.getResponse();
            }
            else
            {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // removeAll drops mp1 and mp2, so the start screen cannot come back without
                // rebuilding the window.
                mainjp.removeAll();
                BorderLayout user_bl = new BorderLayout();
                mainjp.setLayout(user_bl);
                UBoard userp = new UBoard(this);
                mainjp.add(userp, BorderLayout.CENTER);
                // This reveals the menus and toolbar hidden in jbInit, and it is the only place in
                // this class that makes them visible.
                tools.setVisible(true);
                files.setVisible(true);
                jToolBar.setVisible(true);
                this.setResizable(true);
                // After the component tree changes, repaint and validate make Swing lay out and
                // draw the new UBoard.
                mainjp.repaint();
                mainjp.validate();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // The finally block still restores the cursor after this return.
            return;
        }
        finally
        {
            this.setCursor(Cursor.getDefaultCursor());

        }
    }

    /**
     * Shows the user details dialog
     *
     *@param e Event
     */
    void jMenuConfig1_actionPerformed(ActionEvent e)
    {
        // Opens the LUser dialog modally, centered over the frame with the same arithmetic as the
        // About box.
        LUser dlg = new LUser(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.show();
    }

    /**
     * Shows the center dialog
     *
     *@param e Event
     */
    void jMenuConfig2_actionPerformed(ActionEvent e)
    {
        // Opens the LCenter dialog modally, centered over the frame in the same way.
        LCenter dlg = new LCenter(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.show();
    }

    /**
     * Shows the new file form
     *
     *@param e Event
     */
    void new_file_actionPerformed(ActionEvent e)
    {
        // The same swap as newB_actionPerformed: a new JPForm replaces whatever mainjp held, and
        // the previous panel is discarded.
        mainjp.removeAll();
        BorderLayout user_bl = new BorderLayout();
        mainjp.setLayout(user_bl);
        JPForm jpf = new JPForm(this);
        mainjp.add(jpf, BorderLayout.CENTER);
        mainjp.repaint();
        mainjp.validate();
    }

    /**
     * Shows the dashboard
     *
     *@param e Event
     */
    void file_open_actionPerformed(ActionEvent e)
    {
        // Each call builds a new UBoard, as homeB_actionPerformed, gotoB_actionPerformed and a
        // successful undo also do.
        mainjp.removeAll();
        BorderLayout user_bl = new BorderLayout();
        mainjp.setLayout(user_bl);
        UBoard userp = new UBoard(this);
        mainjp.add(userp, BorderLayout.CENTER);
        mainjp.repaint();
        mainjp.validate();
    }

    /**
     * Asks for confirmation and exits the program
     *
     *@param e Event
     */
    public void exit(ActionEvent e)
    {
        // Same exit sequence as jMenuFileExit_actionPerformed, but without a wait cursor or a
        // catch. An exception here propagates out to whoever called exit, such as
        // MainFrame_exit_actionAdapter.
        Output_Dialog odialog = new Output_Dialog(this, "Fermeture du programme",
            "CONFIRM", "Voulez-vous vraiment quitter le logiciel");
        int response = odialog.getResponse();
        if (response == 0)
        {
            XMLManager.setSessionXML();
            //incrementing session number...
            int m = DBManager.getSession();
            String map = "" + (m + 1);
            DBManager.convertSession(map);
            CopyManager.copy();
            //exiting app...
            System.exit(0);
        }

    }

    void exports_actionPerformed(ActionEvent e)
    {
    }

    void openB_actionPerformed(ActionEvent e)
    {
    }

    /**
     * Add an entry
     *
     *@param e Event
     */
    void newB_actionPerformed(ActionEvent e)
    {
        // Shows a new JPForm in mainjp, replacing the current panel.
        mainjp.removeAll();
        BorderLayout user_bl = new BorderLayout();
        mainjp.setLayout(user_bl);
        JPForm jpf = new JPForm(this);
        mainjp.add(jpf, BorderLayout.CENTER);
        mainjp.repaint();
        mainjp.validate();
    }

    /**
     * Action on tools button
     *
     *@param e Event
     */
    void toolsB_actionPerformed(ActionEvent e)
    {

    }

    /**
     * view home
     *
     *@param e Event
     */
    void homeB_actionPerformed(ActionEvent e)
    {
        // Rebuilds the dashboard from scratch: a fresh UBoard replaces whatever mainjp held.
        mainjp.removeAll();
        BorderLayout user_bl = new BorderLayout();
        mainjp.setLayout(user_bl);
        UBoard userp = new UBoard(this);
        mainjp.add(userp, BorderLayout.CENTER);
        mainjp.repaint();
        mainjp.validate();
    }

    /**
     * Action on help button
     *
     *@param e Event
     */
    void helpB_actionPerformed(ActionEvent e)
    {
        // The help page path is built from the working directory, so help/c1.html is found only
        // when the program starts from the folder that contains help. The Tutoriel menu opens the
        // same page.
        JBrowser browser = new JBrowser("file:" + System.getProperty("user.dir") + "/help/c1.html");
        browser.show();
    }

    /**
     * Action on save button
     *
     *@param e Event
     */
    void saveB_actionPerformed(ActionEvent e)
    {
        // fname stays empty unless the user approves a file, so cancelling or closing the chooser
        // both end at the length check below.
        String fname = "";

        JFileChooser fchooser = new JFileChooser();
        fchooser.setCurrentDirectory(new File(System.getProperty("user.home")));
        // The XLS filter only limits which files the chooser lists. It does not change the name
        // the user types.
        FileFilter filter = new XLSFileFilter();
        fchooser.setFileFilter(filter);
        int result = fchooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION)
        {
            fname = fchooser.getSelectedFile().getAbsolutePath();
        }
        //nothing chosen: no export
        if (fname.length() == 0)
        {
            return;
        }
        //security adding extension if missing in given name...
        int i = new File(fname).getName().lastIndexOf('.');
        if (i <= 0)
        {
            fname = fname + ".xls";

        }
        try
        {
            // XLExportManager receives this frame and the final path. Any exception, whatever its
            // cause, is reported with the same XLS error dialog.
            XLExportManager xlexp = new XLExportManager(this, fname);
            xlexp.export2xl();
        }
        catch (Exception ioe)
        {
            odialog = new Output_Dialog(this, "Exportation",
                "ERROR", "Erreur XLS.");
            odialog.getResponse();
        }

    }

    /**
     * Action on stats button
     *
     *@param e Event
     */
    void statsB_actionPerformed(ActionEvent e)
    {

    }

    /**
     * Action on help:libs
     *
     *@param e Event
     */
    void libs_actionPerformed(ActionEvent e)
    {
    }

    /**
     * Action on help:system menu
     *
     *@param e Event
     */
    void menuSystem_actionPerformed(ActionEvent e)
    {
        // The size read before pack is overwritten right after it, so only the packed size is used
        // for centering.
        JDialog editdl = new SysInfos(this, "Informations systèmes", true);
        //Validate frames that have preset sizes
        //Pack frames that have useful preset sizes, e.g. from their children
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = editdl.getSize();
        editdl.pack();
        //Center the window
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        frameSize = editdl.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        // Unlike the About box, this dialog is centered on the screen rather than over the frame,
        // with the same clamp-then-halve arithmetic as the loader.
        editdl.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        editdl.show();
    }

    /**
     * Action on DB saving menu
     *
     *@param e Event
     */
    void menuSaveDB_actionPerformed(ActionEvent e)
    {
        // Same chooser flow as saveB_actionPerformed, with the ZIP filter and ".zip" added to
        // names that have no extension.
        String fname = "";

        JFileChooser fchooser = new JFileChooser();
        fchooser.setCurrentDirectory(new File(System.getProperty("user.home")));
        FileFilter filter = new ZIPFileFilter();
        fchooser.setFileFilter(filter);
        int result = fchooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION)
        {
            fname = fchooser.getSelectedFile().getAbsolutePath();
        }
        //nothing chosen: no backup
        if (fname.length() == 0)
        {
            return;
        }
        //security adding extension if missing in given name...
        int i = new File(fname).getName().lastIndexOf('.');
        if (i <= 0)
        {
            fname = fname + ".zip";

        }
        try
        {
            // Unlike the static CopyManager.copy used on exit, this builds a CopyManager for the
            // chosen path. It reports success only when copy returns true, and a false result
            // shows no message.
            CopyManager cm = new CopyManager(fname);
            boolean copied = cm.copy();
            if (copied)
            {
                odialog = new Output_Dialog(this, "Sauvegarde",
                    "MESSAGE", "Sauvegarde effectuée");
                odialog.getResponse();
            }
        }
        catch (Exception ioe)
        {
            odialog = new Output_Dialog(this, "Exportation",
                "ERROR", "Erreur XLS.");
            odialog.getResponse();
        }

    }
    /**
     * Shows the partners box modally, centered over this frame with the same arithmetic as the
     * About box.
     */
    void jmenu_partners_actionPerformed(ActionEvent e) {
        Partners_AboutBox dlg = new Partners_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.show();
    }



    /**
     * Opens the same help page as helpB_actionPerformed, built from the working directory.
     */
    void jMenuTutoriel_actionPerformed(ActionEvent e) {
        JBrowser browser = new JBrowser("file:" + System.getProperty("user.dir") + "/help/c1.html");
        browser.show();

    }

    /**
     * Action on help:references menu
     *
     *@param e Event
     */
    void jmenuRefs_actionPerformed(ActionEvent e)
    {
        // Shows the references dialog, centered on the screen like the system information dialog.
        JDialog editdl = new RefDialog(this, "Notes - Références", true);
        //Validate frames that have preset sizes
        //Pack frames that have useful preset sizes, e.g. from their children
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = editdl.getSize();
        editdl.pack();
        //Center the window
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        frameSize = editdl.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        editdl.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        editdl.show();
    }

    /**
     * Action on help:brochure PNNS menu
     *
     *@param e Event
     */
    void jMenuBrochure_actionPerformed(ActionEvent e)
    {
        try
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Candidate viewer paths are tried in array order, so the first entry that exists
            // wins.
            String[] cmds = new String[4];
            cmds[0] = "C:\\Program Files\\Adobe\\Acrobat 6.0\\Reader\\AcroRd32.exe";
            cmds[1] = "C:\\Program Files\\Adobe\\Acrobat 5.0\\Reader\\AcroRd32.exe";
            cmds[2] = "C:\\Program Files\\Adobe\\Acrobat 4.0\\Reader\\AcroRd32.exe";
            cmds[3] = "C:\\Program Files\\Adobe\\Acrobat\\Reader\\AcroRd32.exe";

            String path = System.getProperty("user.dir");
            // The PDF is looked up under pub in the working directory. Its existence is not
            // checked here, so a missing file shows up only in the viewer.
            File iname = new File(path + File.separator + "pub" + File.separator + "enfant.pdf");
            try
            {
                String cmd = "";
                String osname = System.getProperty("os.name");
                String osversion = System.getProperty("os.version");
                boolean exist = false;
                // This is an exact match on one OS name and one version string. Any other version,
                // including later ones on the same OS, falls to the path list; if nothing is found
                // there, the not-found message appears.
                if(osname.equals("Mac OS X") && osversion.equals("10.3.1"))
                {
                    File f = new File("/Applications/Preview.app/Contents/MacOS/Preview");
                    if (f.exists())
                    {
                        cmd = "/Applications/Preview.app/Contents/MacOS/Preview";
                        exist = true;
                    }
                }
                else
                {
                    for (int i = 0; i < cmds.length; i++)
                    {
                        File f = new File(cmds[i]);
                        if (f.exists())
                        {
                            cmd = cmds[i];
                             exist = true;
                            break;
                        }
                    }

                }
                // Command and file are separate array elements, so paths containing spaces need no
                // quoting. exec starts the viewer and returns without waiting for it.
                if(exist)
                    Runtime.getRuntime().exec(new String[] {cmd, iname.toString()});
                else
                {
                    odialog = new Output_Dialog(this, "Acrobat Reader",
                    "MESSAGE", "Le programme n'a pas pu trouver Adobe Acrobat Reader sur votre ordinateur.\n\r"+
                    "Vous pouvez télécharger le logiciel à l'adresse ci-dessous : \n\r"+
                    "http://www.adobe.fr/products/acrobat/readstep2.html");
                    odialog.getResponse();
                }
            }
            catch (Exception eee)
            {
                eee.printStackTrace();
                odialog = new Output_Dialog(this, "Acrobat Reader",
                    "MESSAGE", "Impossible d'ouvrir le fichier : " + iname);

            }
        }
        finally
        {
            // The cursor is restored here on every path, including after an exception.
            this.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Action on help:courbesIMC menu
     *
     *@param e Event
     */
    void jMenuCourbes_actionPerformed(ActionEvent e)
    {
        try
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Same viewer lookup as jMenuBrochure_actionPerformed; only the PDF name differs.
            String[] cmds = new String[4];
            cmds[0] = "C:\\Program Files\\Adobe\\Acrobat 6.0\\Reader\\AcroRd32.exe";
            cmds[1] = "C:\\Program Files\\Adobe\\Acrobat 5.0\\Reader\\AcroRd32.exe";
            cmds[2] = "C:\\Program Files\\Adobe\\Acrobat 4.0\\Reader\\AcroRd32.exe";
            cmds[3] = "C:\\Program Files\\Adobe\\Acrobat\\Reader\\AcroRd32.exe";

            String path = System.getProperty("user.dir");
            // The file opened here is pub/Imc32.pdf under the working directory.
            File iname = new File(path + File.separator + "pub" + File.separator + "Imc32.pdf");
            try
            {
                String cmd = "";
                String osname = System.getProperty("os.name");
                String osversion = System.getProperty("os.version");
                boolean exist = false;
                if(osname.equals("Mac OS X") && osversion.equals("10.3.1"))
                {
                    File f = new File("/Applications/Preview.app/Contents/MacOS/Preview");
                    if (f.exists())
                    {
                        cmd = "/Applications/Preview.app/Contents/MacOS/Preview";
                        exist = true;
                    }
                }
                else
                {
                    for (int i = 0; i < cmds.length; i++)
                    {
                        File f = new File(cmds[i]);
                        if (f.exists())
                        {
                            cmd = cmds[i];
                            exist = true;
                            break;
                        }
                    }
                }
                // The viewer starts as a separate process, and this handler returns at once.
                if(exist)
                    Runtime.getRuntime().exec(new String[] {cmd, iname.toString()});
                else
                {
                    odialog = new Output_Dialog(this, "Acrobat Reader",
                    "MESSAGE", "Le programme n'a pas pu trouver Adobe Acrobat Reader sur votre ordinateur.\n\r"+
                    "Vous pouvez télécharger le logiciel à l'adresse ci-dessous : \n\r"+
                    "http://www.adobe.fr/products/acrobat/readstep2.html");
                    odialog.getResponse();
                }
            }
            catch (Exception eee)
            {
                eee.printStackTrace();
                odialog = new Output_Dialog(this, "Acrobat Reader",
                    "MESSAGE", "Impossible d'ouvrir le fichier : " + iname);

            }
        }
        finally
        {
            this.setCursor(Cursor.getDefaultCursor());
        }
    }


    /**
     * Action on help:quoti menu
     *
     *@param e Event
     */
    void jMenuQuoti_actionPerformed(ActionEvent e)
    {
        try
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Same viewer lookup as jMenuBrochure_actionPerformed; only the PDF name differs.
            String[] cmds = new String[4];
            cmds[0] = "C:\\Program Files\\Adobe\\Acrobat 6.0\\Reader\\AcroRd32.exe";
            cmds[1] = "C:\\Program Files\\Adobe\\Acrobat 5.0\\Reader\\AcroRd32.exe";
            cmds[2] = "C:\\Program Files\\Adobe\\Acrobat 4.0\\Reader\\AcroRd32.exe";
            cmds[3] = "C:\\Program Files\\Adobe\\Acrobat\\Reader\\AcroRd32.exe";

            String path = System.getProperty("user.dir");
            // The file opened here is pub/HT_MFRC.pdf under the working directory.
            File iname = new File(path + File.separator + "pub" + File.separator + "HT_MFRC.pdf");
            try
            {
                String cmd = "";
                String osname = System.getProperty("os.name");
                String osversion = System.getProperty("os.version");
                boolean exist = false;
                if(osname.equals("Mac OS X") && osversion.equals("10.3.1"))
                {
                    File f = new File("/Applications/Preview.app/Contents/MacOS/Preview");
                    if (f.exists())
                    {
                        cmd = "/Applications/Preview.app/Contents/MacOS/Preview";
                        exist = true;
                    }
                }
                else
                {
                    for (int i = 0; i < cmds.length; i++)
                    {
                        File f = new File(cmds[i]);
                        if (f.exists())
                        {
                            cmd = cmds[i];
                            exist = true;
                            break;
                        }
                    }
                }
                if(exist)
                    Runtime.getRuntime().exec(new String[] {cmd, iname.toString()});
                else
                {
                    odialog = new Output_Dialog(this, "Acrobat Reader",
                    "MESSAGE", "Le programme n'a pas pu trouver Adobe Acrobat Reader sur votre ordinateur.\n\r"+
                    "Vous pouvez télécharger le logiciel à l'adresse ci-dessous : \n\r"+
                    "http://www.adobe.fr/products/acrobat/readstep2.html");
                    odialog.getResponse();
                }
            }
            catch (Exception eee)
            {
                eee.printStackTrace();
                odialog = new Output_Dialog(this, "Acrobat Reader",
                    "MESSAGE", "Impossible d'ouvrir le fichier : " + iname);

            }
        }
        finally
        {
            this.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Undo last deleted dossier
     *
     *@param e Event
     */
    void bUndo_actionPerformed(ActionEvent e)
    {
        String pid = "";
        // The restore pool holds the last deleted dossier: the patient under the key PATIENT and
        // its TableAntro records under ANTRO1, ANTRO2 and so on.
        Hashtable restore_pool = DBManager.getRestorePool();

        odialog = new Output_Dialog(this, "Restauration du dossier",
            "CONFIRM", "Voulez-vous restaurer le dossier supprimé ?");
        int response = odialog.getResponse();
        if (response == 0)
        {
            boolean restored = false;
            // These empty objects are placeholders. The try block below overwrites them with
            // entries from the pool.
            TablePatient to = new TablePatient(null, null, null, null, null);
            TablePatientManager tm = new TablePatientManager();
            TableAntro ta = new TableAntro(null, null, null, null, null);
            TableAntroManager tam = new TableAntroManager();
            try
            {
                // With an empty pool, get returns null and the call below throws, so restored
                // stays false and the rollback branch runs.
                to = (TablePatient) restore_pool.get("PATIENT");
                to.setChecked();
                // pid is kept so that the rollback can delete TableAntro records with this id even
                // when the patient insert failed.
                pid = to.getAttribute(TablePatient.indexPI1).toString();
                //inserting
                if (tm.insert(to))
                {
                    restored = true;
                    // Keys run from ANTRO1 to ANTRO(size - 1) because PATIENT takes one slot. A
                    // pool of size 3 yields ANTRO1 and ANTRO2. The result of each TableAntro
                    // insert is not checked, and only an exception turns restored back to false.
                    if (restore_pool.size() > 1)
                    {
                        //inserting anthro data...
                        for (int i = 1; i < restore_pool.size(); i++)
                        {
                            String key = "ANTRO" + i;
                            ta = (TableAntro) restore_pool.get(key);
                            ta.setChecked();
                            tam.insert(ta);
                        }
                    }
                }
                // restored becomes true only when the patient insert returns true and nothing
                // throws.
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                restored = false;
            }
            //restoring list...
            if (restored)
            {
                odialog = new Output_Dialog(this, "Restauration",
                    "MESSAGE", "Restauration réussie.");
                odialog.getResponse();
                // The pool is cleared only after success, so a failed restore leaves the same data
                // ready for another attempt.
                restore_pool.clear();
                mainjp.removeAll();
                BorderLayout user_bl = new BorderLayout();
                mainjp.setLayout(user_bl);
                UBoard userp = new UBoard(this);
                mainjp.add(userp, BorderLayout.CENTER);
                mainjp.repaint();
                mainjp.validate();

            }
            else
            {
                //in case of failure, removing patient values...
                try
                {
                    // The rollback deletes the patient and then passes a TableAntro with only its
                    // id set to delete, undoing a partial insert. Errors here are only printed,
                    // and the cancellation message is shown either way.
                    to = (TablePatient) restore_pool.get("PATIENT");
                    tm.delete(to);
                    ta = new TableAntro(null, null, null, null, null);
                    ta.setAttribute(TableAntro.indexPI1, pid);
                    tam.delete(ta);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                odialog = new Output_Dialog(this, "Restauration",
                    "ERROR", "Restauration annulée.");
                odialog.getResponse();
            }
        }

    }
}

/**
 * Treats file exiting management
 */
class MainFrame_jMenuFileExit_ActionAdapter implements java.awt.event.ActionListener
{
    /**
     * The frame whose handler this adapter calls. It is set once in the constructor and never
     * changed.
     */
    MainFrame adaptee;

    /**
     * Constructor
     *
     *@param adaptee reference to the window's graphic context
     */
    MainFrame_jMenuFileExit_ActionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Called by Swing on each menu activation. It delegates without inspecting the event.
        adaptee.jMenuFileExit_actionPerformed(e);
    }
}

/**
 * Treats multiple dialog calling (about dialog)
 */
class MainFrame_jMenuHelpAbout_ActionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    /**
     * Constructor
     *
     *@param adaptee reference to the window's graphic context
     */
    MainFrame_jMenuHelpAbout_ActionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Forwards the About menu action to the frame.
        adaptee.jMenuHelpAbout_actionPerformed(e);
    }
}

/**
 * Forwards the Coordonnées menu action to jMenuConfig1_actionPerformed.
 */
class MainFrame_jMenuConfig1_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuConfig1_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuConfig1_actionPerformed(e);
    }
}

/**
 * Action adapter for config center
 */
class MainFrame_jMenuConfig2_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuConfig2_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuConfig2_actionPerformed(e);

    }
}

/**
 * Forwards the Nouveau menu action to new_file_actionPerformed.
 */
class MainFrame_new_file_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_new_file_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.new_file_actionPerformed(e);
    }
}

/**
 * Forwards the Ouvrir menu action to file_open_actionPerformed, which shows the dashboard.
 */
class MainFrame_file_open_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_file_open_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.file_open_actionPerformed(e);
    }
}

/**
 * Forwards to exit, the exit variant without a catch.
 */
class MainFrame_exit_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_exit_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.exit(e);
    }
}

/**
 * Attached to both saveB and the Exporter menu item, so both run the XLS export.
 */
class MainFrame_saveB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_saveB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.saveB_actionPerformed(e);
    }
}

/**
 * Forwards to exports_actionPerformed.
 */
class MainFrame_exports_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_exports_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.exports_actionPerformed(e);
    }
}

/**
 * Attached to openB in jbInit. It forwards to openB_actionPerformed.
 */
class MainFrame_openB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_openB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.openB_actionPerformed(e);
    }
}

/**
 * Attached to the new-entry toolbar button. It forwards to newB_actionPerformed.
 */
class MainFrame_newB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_newB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.newB_actionPerformed(e);
    }
}

/**
 * Attached to toolsB in jbInit. It forwards to toolsB_actionPerformed.
 */
class MainFrame_toolsB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_toolsB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.toolsB_actionPerformed(e);
    }
}

/**
 * Attached to the dashboard toolbar button. It forwards to homeB_actionPerformed.
 */
class MainFrame_homeB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_homeB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.homeB_actionPerformed(e);
    }
}

/**
 * Attached to the help toolbar button. It forwards to helpB_actionPerformed.
 */
class MainFrame_helpB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_helpB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.helpB_actionPerformed(e);
    }
}

/**
 * Attached to the arrow button on the start screen. It forwards to gotoB_actionPerformed.
 */
class MainFrame_gotoB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_gotoB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.gotoB_actionPerformed(e);
    }
}

/**
 * Attached to statsB in jbInit. It forwards to statsB_actionPerformed.
 */
class MainFrame_statsB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_statsB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.statsB_actionPerformed(e);
    }
}

/**
 * Forwards to libs_actionPerformed. The Documents submenu items use their own adapters instead.
 */
class MainFrame_libs_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_libs_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.libs_actionPerformed(e);
    }
}

/**
 * Forwards the system information menu action to menuSystem_actionPerformed.
 */
class MainFrame_menuSystem_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuSystem_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuSystem_actionPerformed(e);
    }
}

/**
 * Forwards the Sauvegarde menu action to menuSaveDB_actionPerformed, the ZIP backup.
 */
class MainFrame_menuSaveDB_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuSaveDB_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuSaveDB_actionPerformed(e);

    }
}
/**
 * Forwards the Tutoriel menu action, which opens the help page.
 */
class MainFrame_jMenuTutoriel_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuTutoriel_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuTutoriel_actionPerformed(e);
    }
}


/**
 * Forwards the Partenaires menu action to the partners box handler.
 */
class MainFrame_jmenu_partners_actionAdapter implements java.awt.event.ActionListener {
    MainFrame adaptee;

    MainFrame_jmenu_partners_actionAdapter(MainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jmenu_partners_actionPerformed(e);
    }
}


/**
 * Forwards the Références menu action to jmenuRefs_actionPerformed.
 */
class MainFrame_jmenuRefs_actionAdapter implements java.awt.event.ActionListener {
    MainFrame adaptee;

    MainFrame_jmenuRefs_actionAdapter(MainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jmenuRefs_actionPerformed(e);
    }
}


/**
 * Forwards the brochure menu action, which opens pub/enfant.pdf.
 */
class MainFrame_jMenuBrochure_actionAdapter implements java.awt.event.ActionListener {
    MainFrame adaptee;

    MainFrame_jMenuBrochure_actionAdapter(MainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuBrochure_actionPerformed(e);
    }
}


/**
 * Forwards the Courbes IMC menu action, which opens pub/Imc32.pdf.
 */
class MainFrame_jMenuCourbes_actionAdapter implements java.awt.event.ActionListener {
    MainFrame adaptee;

    MainFrame_jMenuCourbes_actionAdapter(MainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuCourbes_actionPerformed(e);
    }
}


/**
 * Forwards the quotidien menu action, which opens pub/HT_MFRC.pdf.
 */
class MainFrame_jMenuQuoti_actionAdapter implements java.awt.event.ActionListener {
    MainFrame adaptee;

    MainFrame_jMenuQuoti_actionAdapter(MainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuQuoti_actionPerformed(e);
    }
}

/**
 * Attached to the undo toolbar button. It forwards to bUndo_actionPerformed.
 */
class MainFrame_bUndo_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_bUndo_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.bUndo_actionPerformed(e);
    }
}
