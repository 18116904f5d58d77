/*
 * Shows a dialog for editing one set of user contact details and saving them through the table
 * layer. On construction, jbInit queries TableUserManager, fills the form from the last record it
 * returns, and builds an eleven-row grid of label and input pairs between a title bar and a button
 * bar. Pressing the save button runs brec_actionPerformed. It reads every input into a Hashtable
 * keyed by attribute name, passes that to RecordManager.record, and reports success or failure
 * through Output_Dialog. Closing the window or pressing the close button hides and disposes the
 * dialog.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableObject;
import daldavia.lib.org.spim.jdata.tableObject.TableUser;
import daldavia.lib.org.spim.jdata.tableObject.TableUserManager;
import daldavia.lib.util.RecordManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * Passing only the owner frame to super leaves the dialog modeless, which is the JDialog default.
 * The buttons reach their handlers through the two adapter classes registered in jbInit.
 */
public class LUser extends JDialog implements ActionListener{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel ptitle = new JPanel();
	JPanel pcommand = new JPanel();
	JButton brec = new JButton();
	JButton bquit = new JButton();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	/**
	 * Central form panel. jbInit gives it an eleven-row, one-column grid and adds one row panel
	 * per line, from top to bottom: dp8, dp7, dp6, dp5, dp4, dp3, dp1, dp2, dp10, dp11, dp12. The
	 * panel numbers therefore don't follow screen order.
	 */
	JPanel datasp = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel dp2 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	JPanel dp1 = new JPanel();
	GridLayout gridLayout2 = new GridLayout();
	GridLayout gridLayout4 = new GridLayout();
	JPanel dp3 = new JPanel();
	GridLayout gridLayout5 = new GridLayout();
	JPanel dp4 = new JPanel();
	GridLayout gridLayout6 = new GridLayout();
	JPanel dp5 = new JPanel();
	GridLayout gridLayout7 = new GridLayout();
	JPanel dp6 = new JPanel();
	/**
	 * Labels and inputs pair by row, not by number: dl1/df1 name, dl2/df2 first name, dl3/dcb1
	 * title, dl4/df3 address, dl5/df4 zip, dl6/df5 town, dl7/df6 phone, dl8/df7 fax, dl9/df8 mail.
	 */
	JLabel dl1 = new JLabel();
	JTextField df1 = new JTextField();
	JLabel dl2 = new JLabel();
	JTextField df2 = new JTextField();
	GridLayout gridLayout8 = new GridLayout();
	JPanel dp7 = new JPanel();
	JLabel dl3 = new JLabel();
	/**
	 * Left unset here because jbInit builds it from the title list before anything reads it.
	 */
	JComboBox dcb1;
	JPanel dp8 = new JPanel();
	JLabel dl4 = new JLabel();
	JTextField df3 = new JTextField();
	JLabel dl5 = new JLabel();
	JTextField df4 = new JTextField();
	JLabel dl6 = new JLabel();
	JTextField df5 = new JTextField();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel lsubt = new JLabel();
	GridLayout gridLayout10 = new GridLayout();
	JPanel dp10 = new JPanel();
	GridLayout gridLayout11 = new GridLayout();
	JPanel dp11 = new JPanel();
	GridLayout gridLayout12 = new GridLayout();
	JPanel dp12 = new JPanel();
	JLabel dl7 = new JLabel();
	JTextField df6 = new JTextField();
	JLabel dl8 = new JLabel();
	JTextField df7 = new JTextField();
	JLabel dl9 = new JLabel();
	JTextField df8 = new JTextField();
	
	/**
	 * Owner frame, which is null when the no-argument constructor is used; it is passed to
	 * RecordManager when saving.
	 */
	Frame p;
	/**
	 * Holds the most recent message dialog; each new report replaces it.
	 */
	Output_Dialog odialog;

	//Construct the dialog
	public LUser()throws HeadlessException{
		// Builds the form with no owner. A failure inside jbInit is only printed, so the dialog
		// can be returned partly built.
		try{
			jbInit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the dialog owned by p; the window-event mask lets processWindowEvent see close
	 * requests. If reading or building fails, the stack trace is printed and an error dialog owned
	 * by p is shown, and the partly built dialog is still returned.
	 */
	public LUser(java.awt.Frame p){
		super(p);
		this.p = p;
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try{
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
			odialog = new Output_Dialog(p, "Erreur de données", "ERROR", "Erreur durant la lecture des données utilisateur");
			odialog.getResponse();
		}
	}

	/**
	 * On WINDOW_CLOSING the dialog is hidden and disposed before the superclass handles the event,
	 * so closing works whatever default close operation is set. Calling super still delivers the
	 * event to any registered WindowListener.
	 */
	protected void processWindowEvent(WindowEvent e){
		if(e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
		super.processWindowEvent(e);

	}

	/**
	 * Hiding first and then disposing releases the dialog's native window resources.
	 */
	void cancel(){
		setVisible(false);
		dispose();
	}

	/**
	 * Reacts only to events whose source is the close button; the save button is wired through its
	 * own adapter instead.
	 */
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == bquit) cancel();
	}


	//Component initialization
	private void jbInit() throws Exception{

		// The combo box must exist before the prefill selects a title in it. With this
		// non-editable list, the first entry stays selected until the prefill changes it.
		String[] cblist = {"Professeur", "Docteur", "Madame", "Mademoiselle", "Monsieur"};
		dcb1 = new JComboBox<>(cblist);
		dcb1.setBackground(Color.white);
		dcb1.setName("TITLE");
		
		// Component names equal the TableUser attribute names used in the prefill and in
		// brec_actionPerformed, and matchDatas matches components by these names.
		df1.setName("NAME");
		df2.setName("FNAME");
		df3.setName("ADRESS");
		df4.setName("ZIP");
		df5.setName("TOWN");
		df6.setName("PHONE");
		df7.setName("FAX");
		df8.setName("MAIL");
		
		// A TableUser built from five nulls is the query passed to select, and the returned Vector
		// is read as TableUser rows.
		TableUser tu = new TableUser(null, null, null, null, null);
		TableUserManager tum = new TableUserManager();
		Vector u = tum.select(tu);
		// Prefill the form with the last stored user record
		if(u.size() > 0) {
			// Only the last row returned is shown; with several stored users the others are
			// ignored. A null attribute makes toString throw, which aborts jbInit before any
			// layout is done and lands in the constructor's catch.
			tu = (TableUser)u.lastElement();
			// On a non-editable combo box, setSelectedItem leaves the selection unchanged when the
			// stored title is not one of the five entries.
			dcb1.setSelectedItem(tu.getAttribute(tu.getAttributeIndex("TITLE")).toString());
			df1.setText(tu.getAttribute(tu.getAttributeIndex("NAME")).toString());
			df2.setText(tu.getAttribute(tu.getAttributeIndex("FNAME")).toString());
			df3.setText(tu.getAttribute(tu.getAttributeIndex("ADRESS")).toString());
			df4.setText(tu.getAttribute(tu.getAttributeIndex("ZIP")).toString());
			df5.setText(tu.getAttribute(tu.getAttributeIndex("TOWN")).toString());
			df6.setText(tu.getAttribute(tu.getAttributeIndex("PHONE")).toString());
			df7.setText(tu.getAttribute(tu.getAttributeIndex("FAX")).toString());
			df8.setText(tu.getAttribute(tu.getAttributeIndex("MAIL")).toString());
		}
		
		getContentPane().setBackground(SystemColor.inactiveCaption);
		this.setResizable(true);
		this.setTitle("Coordonnées utilisateur");
		getContentPane().setLayout(borderLayout1);
		getContentPane().setSize(new Dimension(640, 480));
		brec.setText("Enregistrer");
		brec.addActionListener(new LUser_brec_actionAdapter(this));
		bquit.setToolTipText("");
		bquit.setText("Fermer");
		bquit.addActionListener(new LUser_bquit_actionAdapter(this));
		ptitle.setBackground(Color.white);
		ptitle.setLayout(borderLayout2);
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel1.setForeground(new Color(10, 78, 152));
		jLabel1.setBorder(BorderFactory.createEtchedBorder());
		jLabel1.setText("Paramètres utilisateur");
		pcommand.setBackground(Color.white);
		pcommand.setBorder(BorderFactory.createEtchedBorder());
		datasp.setBackground(new Color(50, 106, 197));
		datasp.setAlignmentX((float) 0.5);
		datasp.setBorder(BorderFactory.createEtchedBorder());
		datasp.setMaximumSize(new Dimension(600, 240));
		datasp.setMinimumSize(new Dimension(320, 240));
		datasp.setPreferredSize(new Dimension(600, 240));
		datasp.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Eleven rows match the eleven row panels added below, including the empty dp12 spacer;
		// GridLayout gives every row the same height.
		gridLayout1.setRows(11);
		dp2.setLayout(gridLayout3);
		dp2.setBackground(new Color(50, 106, 197));
		// GridLayout() starts with one row, and a nonzero row count overrides the column setting.
		// The number of children then decides the columns, so two children give two equal cells:
		// label left, input right.
		gridLayout3.setColumns(2);
		dp1.setBackground(new Color(50, 106, 197));
		dp1.setLayout(gridLayout2);
		gridLayout2.setColumns(2);
		gridLayout4.setColumns(2);
		dp3.setBackground(new Color(50, 106, 197));
		dp3.setAlignmentY((float) 0.5);
		dp3.setLayout(gridLayout4);
		gridLayout5.setColumns(2);
		dp4.setBackground(new Color(50, 106, 197));
		dp4.setLayout(gridLayout5);
		gridLayout6.setColumns(2);
		dp5.setBackground(new Color(50, 106, 197));
		dp5.setLayout(gridLayout6);
		gridLayout7.setColumns(2);
		dp6.setBackground(new Color(50, 106, 197));
		dp6.setLayout(gridLayout7);
		dl1.setBackground(new Color(50, 106, 197));
		dl1.setFont(new Font("Dialog", Font.BOLD, 11));
		dl1.setForeground(Color.white);
		dl1.setRequestFocusEnabled(true);
		dl1.setHorizontalAlignment(SwingConstants.LEFT);
		dl1.setText(" Nom * : ");
		dl1.setVerticalAlignment(SwingConstants.CENTER);
		dl1.setVerticalTextPosition(SwingConstants.CENTER);
		// GridLayout stretches each child to fill its cell, so these sizes only feed the
		// container's preferred-size calculation.
		df1.setMinimumSize(new Dimension(6, 75));
		df1.setPreferredSize(new Dimension(6, 75));
		dl2.setVerticalTextPosition(SwingConstants.CENTER);
		dl2.setVerticalAlignment(SwingConstants.CENTER);
		dl2.setText(" Prénom * : ");
		dl2.setHorizontalAlignment(SwingConstants.LEFT);
		dl2.setRequestFocusEnabled(true);
		dl2.setForeground(Color.white);
		dl2.setBackground(new Color(50, 106, 197));
		dl2.setFont(new Font("Dialog", Font.BOLD, 11));
		df2.setPreferredSize(new Dimension(6, 75));
		df2.setMinimumSize(new Dimension(6, 75));
		gridLayout8.setColumns(2);
		dp7.setLayout(gridLayout8);
		dp7.setBackground(new Color(50, 106, 197));
		dl3.setVerticalTextPosition(SwingConstants.CENTER);
		dl3.setVerticalAlignment(SwingConstants.CENTER);
		dl3.setText(" Titre * : ");
		dl3.setHorizontalAlignment(SwingConstants.LEFT);
		dl3.setRequestFocusEnabled(true);
		dl3.setForeground(Color.white);
		dl3.setBackground(new Color(50, 106, 197));
		dl3.setFont(new Font("Dialog", Font.BOLD, 11));
		dp8.setLayout(borderLayout3);
		dp8.setBackground(new Color(50, 106, 197));
		dl4.setBackground(new Color(50, 106, 197));
		dl4.setFont(new Font("Dialog", Font.BOLD, 11));
		dl4.setForeground(Color.white);
		dl4.setRequestFocusEnabled(true);
		dl4.setHorizontalAlignment(SwingConstants.LEFT);
		dl4.setText(" Adresse * : ");
		dl4.setVerticalAlignment(SwingConstants.CENTER);
		dl4.setVerticalTextPosition(SwingConstants.CENTER);
		df3.setMinimumSize(new Dimension(6, 75));
		df3.setPreferredSize(new Dimension(6, 75));
		dl5.setVerticalTextPosition(SwingConstants.CENTER);
		dl5.setVerticalAlignment(SwingConstants.CENTER);
		dl5.setText(" Code postal * : ");
		dl5.setHorizontalAlignment(SwingConstants.LEFT);
		dl5.setRequestFocusEnabled(true);
		dl5.setForeground(Color.white);
		dl5.setBackground(new Color(50, 106, 197));
		dl5.setFont(new Font("Dialog", Font.BOLD, 11));
		df4.setPreferredSize(new Dimension(6, 75));
		df4.setMinimumSize(new Dimension(6, 75));
		dl6.setBackground(new Color(50, 106, 197));
		dl6.setFont(new Font("Dialog", Font.BOLD, 11));
		dl6.setForeground(Color.white);
		dl6.setRequestFocusEnabled(true);
		dl6.setHorizontalAlignment(SwingConstants.LEFT);
		dl6.setText(" Ville * : ");
		dl6.setVerticalAlignment(SwingConstants.CENTER);
		dl6.setVerticalTextPosition(SwingConstants.CENTER);
		df5.setMinimumSize(new Dimension(6, 75));
		df5.setPreferredSize(new Dimension(6, 75));
		df5.setSelectionStart(0);
		lsubt.setFont(new Font("Dialog", Font.PLAIN, 12));
		lsubt.setForeground(Color.white);
		lsubt.setToolTipText("");
		String txt = "Veuillez renseigner les champs ci-dessous.";
		lsubt.setText(txt);
		gridLayout10.setColumns(2);
		dp10.setBackground(new Color(50, 106, 197));
		dp10.setLayout(gridLayout10);
		gridLayout11.setColumns(2);
		dp11.setBackground(new Color(50, 106, 197));
		dp11.setLayout(gridLayout11);
		gridLayout12.setColumns(2);
		dp12.setBackground(new Color(50, 106, 197));
		dp12.setLayout(gridLayout12);
		dl7.setVerticalTextPosition(SwingConstants.CENTER);
		dl7.setVerticalAlignment(SwingConstants.CENTER);
		dl7.setText(" Téléphone * :  ");
		dl7.setHorizontalAlignment(SwingConstants.LEFT);
		dl7.setRequestFocusEnabled(true);
		dl7.setForeground(Color.white);
		dl7.setBackground(new Color(50, 106, 197));
		dl7.setFont(new Font("Dialog", Font.BOLD, 11));
		df6.setPreferredSize(new Dimension(6, 75));
		df6.setMinimumSize(new Dimension(6, 75));
		dl8.setBackground(new Color(50, 106, 197));
		dl8.setFont(new Font("Dialog", Font.BOLD, 11));
		dl8.setForeground(Color.white);
		dl8.setRequestFocusEnabled(true);
		dl8.setHorizontalAlignment(SwingConstants.LEFT);
		dl8.setText(" Fax  : ");
		dl8.setVerticalAlignment(SwingConstants.CENTER);
		dl8.setVerticalTextPosition(SwingConstants.CENTER);
		df7.setMinimumSize(new Dimension(6, 75));
		df7.setPreferredSize(new Dimension(6, 75));
		dl9.setVerticalTextPosition(SwingConstants.CENTER);
		dl9.setVerticalAlignment(SwingConstants.CENTER);
		dl9.setText(" Email : ");
		dl9.setHorizontalAlignment(SwingConstants.LEFT);
		dl9.setRequestFocusEnabled(true);
		dl9.setToolTipText("");
		dl9.setForeground(Color.white);
		dl9.setBackground(new Color(50, 106, 197));
		dl9.setFont(new Font("Dialog", Font.BOLD, 11));
		df8.setPreferredSize(new Dimension(6, 75));
		df8.setToolTipText("");
		df8.setMinimumSize(new Dimension(6, 75));
		// The order of adding sets the visible order in the one-column grid: subtitle, title,
		// name, first name, address, zip, town, phone, fax, mail, then the empty dp12.
		datasp.add(dp8, null);
		// BorderLayout.WEST keeps the subtitle left-aligned at its preferred width instead of
		// stretching it.
		dp8.add(lsubt, BorderLayout.WEST);
		datasp.add(dp7, null);
		dp7.add(dl3, null);
		dp7.add(dcb1, null);
		datasp.add(dp6, null);
		dp6.add(dl1, null);
		dp6.add(df1, null);
		datasp.add(dp5, null);
		dp5.add(dl2, null);
		dp5.add(df2, null);
		datasp.add(dp4, null);
		dp4.add(dl4, null);
		dp4.add(df3, null);
		datasp.add(dp3, null);
		dp3.add(dl5, null);
		dp3.add(df4, null);
		datasp.add(dp1, null);
		dp1.add(dl6, null);
		dp1.add(df5, null);
		datasp.add(dp2, null);
		dp2.add(dl7, null);
		dp2.add(df6, null);
		datasp.add(dp10, null);
		dp10.add(dl8, null);
		dp10.add(df7, null);
		datasp.add(dp11, null);
		dp11.add(dl9, null);
		dp11.add(df8, null);
		datasp.add(dp12, null);
		// The title bar goes north and the buttons south, and the form takes the remaining center
		// space.
		getContentPane().add(ptitle, BorderLayout.NORTH);
		ptitle.add(jLabel1, BorderLayout.CENTER);
		getContentPane().add(pcommand, BorderLayout.SOUTH);
		pcommand.add(brec, null);
		pcommand.add(bquit, null);
		getContentPane().add(datasp, BorderLayout.CENTER);
	}

	/**
	 * Reached through LUser_brec_actionAdapter when the save button is pressed.
	 */
	void brec_actionPerformed(ActionEvent e) {
		try{
			TableUser tu = new TableUser(null, null, null, null, null);
			TableUserManager tum = new TableUserManager();
			// Keys must equal TableUser attribute names. Hashtable refuses null values, but
			// getText never returns null, so required inputs are stored exactly as typed, even
			// when empty.
			Hashtable datas = new Hashtable();
			// The non-editable combo always has one of its five titles selected, so
			// getSelectedItem yields a string here.
			datas.put("TITLE", dcb1.getSelectedItem().toString());
			datas.put("NAME", df1.getText());
			datas.put("FNAME", df2.getText());
			datas.put("ADRESS", df3.getText());
			datas.put("ZIP", df4.getText());
			datas.put("TOWN", df5.getText());
			datas.put("PHONE", df6.getText());
			// Empty optional inputs are stored as the literal string NULL rather than an empty
			// string. For example, an empty fax gives FAX=NULL, while a blank town gives TOWN as
			// an empty string.
			if(df7.getText().equals("")) datas.put("FAX", "NULL");
			else datas.put("FAX", df7.getText());
			if(df8.getText().equals("")) datas.put("MAIL", "NULL");
			else datas.put("MAIL", df8.getText());

			// A fresh TableUser and manager are built for each save; the owner frame p and the
			// false flag are handed to RecordManager as they stand.
			RecordManager rm = new RecordManager(tum, tu, p, false);
			// A return of 0 counts as success; any other value is reported as a save error.
			int message = rm.record(datas);
			if(message == 0){
				String msg = "Données utilisateur enregistrées";
				// Message dialogs here take the content pane as parent, while the constructor's
				// error dialog takes the frame.
				odialog = new Output_Dialog(this.getContentPane(),
						"Enregistrement réussi", "MESSAGE", msg);
				odialog.getResponse();
			}
			else {
				String msg = "Erreur durant la procédure d'enregistrement";
				odialog = new Output_Dialog(this.getContentPane(), "Erreur de données", "ERROR", msg);
				odialog.getResponse();
			}
		}catch (Exception exc) {
			exc.printStackTrace();
			odialog = new Output_Dialog(this.getContentPane(), "Erreur de données", "ERROR", "Erreur durant la procédure d'enregistrement");
			odialog.getResponse();
		}
	}

	// Collects the values of named input components, keyed by matching attribute name
	private Hashtable matchDatas(JComponent p, TableObject to){
		Hashtable datas = new Hashtable();
		String pname = "";
		String value = "";

		// For each attribute, every direct child of p is scanned. A child whose name equals the
		// attribute puts its value into datas, and a later child with the same name overwrites an
		// earlier one.
		for ( int i = 0 ; i < to.getNbOfAttributes() ; i++ ){
			String aname = to.getAttributeName(i);
			System.out.println("aname :" + aname);
			Component[] jc = p.getComponents();
			for ( int k = 0 ; k < jc.length ; k++ ){
				if (jc[k] instanceof JTextField){
					JTextField tf = (JTextField)jc[k];
					pname = tf.getName();
					value = tf.getText();
					if(aname.equals(pname)) datas.put(aname, value);
				}
				else if (jc[k] instanceof JRadioButton){
					JRadioButton rb = (JRadioButton)jc[k];
					ButtonModel bm = rb.getModel();
					boolean state = bm.isSelected();
					if ( (state == false) && (rb.isEnabled() == true) )
						value = "YES";
					else if( (state == true) && (rb.isEnabled() == true) )
						value = "NO";
					else if(rb.isEnabled() == false) value = "Null";
					pname = rb.getName();
					if(aname.equals(pname)) datas.put(aname, value);
				}
				else if(jc[k] instanceof JComboBox) {
					value = ((JComboBox)jc[k]).getSelectedItem().toString();
					pname = ((JComboBox)jc[k]).getName();
					if(aname.equals(pname)) datas.put(aname, value);
				}
				else if (jc[k] instanceof JPanel){
					matchDatas((JPanel)jc[k], to);
				}
				else if (jc[k] instanceof JScrollPane){
					JScrollPane jsp = (JScrollPane)jc[k];
					matchDatas(jsp, to);
				}
				else if (jc[k] instanceof JViewport){
					JViewport jvp = (JViewport)jc[k];
					matchDatas(jvp, to);
				}
				else if (jc[k] instanceof JTabbedPane){
					matchDatas((JTabbedPane)jc[k], to);
				}
			}
			System.out.println("avalue :" + aname);
		}
		return datas;
	}

	/**
	 * Reached through LUser_bquit_actionAdapter; it closes the dialog the same way as the window's
	 * close box.
	 */
	void bquit_actionPerformed(ActionEvent e) {
		cancel();
	}
}
