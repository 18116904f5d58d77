/*
 * Exports patient records and their visit measurements to an Excel .xls workbook at the path given
 * to the constructor, with a modal progress dialog shown while it runs. export2xl opens XLDialog.
 * The dialog's constructor builds the label and progress bar and stores them in this object's l1
 * and pb fields, then builds the Start button. Pressing Start calls progressExport on the event
 * thread, which writes one sheet row per visit, or one row for a patient with no visit, and then
 * saves the file. Because the button is created after pb, pb always exists by the time
 * progressExport can run.
 */
package daldavia.lib.util;

import daldavia.Output_Dialog;
import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Holds the state shared by the export routine and its dialog. f is fixed at construction, while
 * the query objects and widgets are only created when progressExport and XLDialog run.
 */
public class XLExportManager { 
	/**
	 * Tableau de données
	 */
private TablePatient to; 
/**
 * tm and tam run the selects, with to and ta as the search keys. All four are recreated on each
 * progressExport call and then reassigned to rows returned by the selects.
 */
private TablePatientManager tm;
private TableAntro ta;
private TableAntroManager tam;
/**
 * Destination workbook; the FileOutputStream that replaces any existing file of this name is
 * opened only after the whole sheet has been built in memory.
 */
private File f;
protected JDialog dialog ;
   /**
    * pb and l1 are assigned by XLDialog's constructor rather than here, so pb stays null until the
    * dialog has been built.
    */
   protected JProgressBar pb ;  
   protected JLabel l1 ;
   protected JFrame jf =new JFrame(); 
   static Output_Dialog odialog;
 
	/**
	 * Constructeur
	 * @param jf : JFrame
	 */
	public XLExportManager(JFrame jf,String path) {
		super();
		// The path is only wrapped in a File; nothing is checked or created until progressExport
		// writes to it.
		this.f = new File(path);
		this.jf = jf;
	}
	
	/**
	 * Methode principal permet d'exporter les données sous Excel
	 *
	 */
	public void export2xl(){
		try{
		 // The dialog drives the export itself. If building it throws, a message dialog is shown
		 // on jf and its response is awaited instead.
		 this.dialog = new XLDialog(this, jf, " Progression de l'enregistrement ", true);
		} catch(Exception e) { 
			odialog = new Output_Dialog(
					jf,
					"Sélection", 
					"MESSAGE",
					"Veuillez sélectionner une mesure"); 
			odialog.getResponse();
				} 
	}
	
	/**
	 * Methode Permet de convertir les données (divers)
	 * @param dbvalue : String 
	 * @return String
	 */
	private String convertDatas(String dbvalue){
		if(dbvalue.equals("NO")){
			return "Non";
		} else if(dbvalue.equals("YES")){
			return "Oui";
		} else if(dbvalue.equals("NULL")){
			return "nc";
		} else if(dbvalue.equals("Null")){
			return "nc";
		} else if(dbvalue.equals("ND")){
			return "nr";
		}else
			return dbvalue;
		
		
	}
	
	/**
	 * Methode principal de la transaction d'extraction des données
	 */
	 private boolean progressExport(){

		boolean exported = false;  
		int total = 0;		 
		
		// Any exception in this block stops the rest of the export and makes the method return
		// false. That includes a NumberFormatException from a non-numeric weight, height or birth
		// field.
		try{ 
	 
			// Fresh query objects built from all-null arguments, so each call starts without state
			// left over from an earlier export.
			to = new TablePatient(null,null,null,null,null);
			tm = new TablePatientManager();  
			ta = new TableAntro(null,null,null,null,null);
			tam = new TableAntroManager();  			
			   HSSFWorkbook workbook = new HSSFWorkbook();
			   HSSFSheet customSheet = workbook.createSheet("DOSSIERS");
			   HSSFRow row = customSheet.createRow(0);
			   // One shared style (centred, solid light-orange fill) is applied to the nine header
			   // cells only; data cells keep the default style.
			   HSSFCellStyle style = workbook.createCellStyle(); 
			   style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			   style.setFillForegroundColor(HSSFColor.LIGHT_ORANGE.index); 
	            style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND); 
	            
	            HSSFCell cell = row.createCell((short) 0);				 
				cell.setCellValue("ID"); 
				cell.setCellStyle(style);
				 
				 cell = row.createCell((short) 1); 
				cell.setCellValue("N° de dossier"); 
				cell.setCellStyle(style);
 
				cell = row.createCell((short) 2); 
				cell.setCellValue("Jour de visite"); 
				cell.setCellStyle(style);
				
				cell = row.createCell((short) 3); 
				cell.setCellValue("Visite n°"); 
				cell.setCellStyle(style);
				
				cell = row.createCell((short) 4); 
				cell.setCellValue("Sexe"); 
				cell.setCellStyle(style);
				
				cell = row.createCell((short) 5); 
				cell.setCellValue("Age"); 
				cell.setCellStyle(style);
				
				cell = row.createCell((short) 6); 
				cell.setCellValue("Poids"); 
				cell.setCellStyle(style);
				cell = row.createCell((short) 7); 
				cell.setCellValue("Taille"); 
				cell.setCellStyle(style);
				
				cell = row.createCell((short) 8); 
				cell.setCellValue("IMC"); 
				cell.setCellStyle(style);			
				
				 
					// v holds every patient row returned, and total drives both the loop and the
					// progress bar maximum. With no patients the loop and bar updates are skipped,
					// and a workbook containing only the header row is still written.
					Vector v=tm.select(to,true);
					total =v.size(); 
					// la ligne 0 contient les en-tetes
					int nr=1;
					if(total>0){
						pb.setMaximum(total);
						for(int i=0; i<total;i++){
						 
							// to is rebound to the returned row, so the reset at the end of this
							// iteration applies to that element, not to the original search key.
							to = (TablePatient)v.elementAt(i);  
							String pid= to.getAttribute(to.indexPI1).toString();							
							// The patient's PI1 value is the link used to select that patient's
							// visits through tam.
							ta.setAttribute(TableAntro.indexPI1,pid);
								//recherche des infos antro
								Vector va = tam.select(ta,true);
								 // len visits give len rows, numbered Visite 1 to len in select
								 // order. Zero visits fall through to a single row built from
								 // patient fields only, with Visite set to 1.
								 int len = va.size();
								 if(len>0){
									 
									 //on parcourt la liste des visites
									 for(int j=0;j<len;j++){
										 System.out.println("nr :"+nr);
										 // ta is reassigned to each visit, so after the loop it
										 // points to the last visit. That is the object ta.reset()
										 // later clears and reuses as the search key for the next
										 // patient.
										 ta = (TableAntro)va.elementAt(j);		
										// create a row
										 row = customSheet.createRow(nr);
										 					
										  cell = row.createCell((short) 0); 
										   
										 cell.setCellValue(to.getIdDB());
										 
										  cell = row.createCell((short) 1); 
										   
										  cell.setCellValue(to.getAttribute(to.indexPI1).toString()); 
										  
										  cell = row.createCell((short) 2); 
											StringBuffer vdate = new StringBuffer(); 
											// The visit date is the three ST fields joined with
											// slashes in ST1/ST2/ST3 order. It is taken from the
											// visit here and from the patient in the no-visit
											// branch.
											vdate.append(ta.getAttribute(TableAntro.indexST1).toString())
											.append("/");
											vdate.append(ta.getAttribute(TableAntro.indexST2).toString())
											.append("/");
											vdate.append(ta.getAttribute(TableAntro.indexST3).toString())
											;
											cell.setCellValue(vdate.toString()); 
										  
										  cell = row.createCell((short) 3); 
										 
										  cell.setCellValue(""+(j+1));
										 
										  cell = row.createCell((short) 4);  
										  cell.setCellValue(to.getAttribute(to.indexPI4).toString()); 
										  
										  cell = row.createCell((short) 5); 
										  // With visits, Age comes from the visit's PI10 field,
										  // and weight and height come from PI8 and PI9 as stored
										  // text.
										  cell.setCellValue(ta.getAttribute(ta.indexPI10).toString()); 
										  
										  cell = row.createCell((short) 6); 
										  cell.setCellValue(ta.getAttribute(ta.indexPI8).toString()); 
										  
										  cell = row.createCell((short) 7); 
										  cell.setCellValue(ta.getAttribute(ta.indexPI9).toString()); 
											
										  double w = 0d;
										  double h = 0d;
										  double rs = 0d;
										 // IMC is weight over height squared, with height divided
										 // by 100 first. For example, weight 70 and height 175
										 // give h = 1.75 and rs = 70 / 3.0625 ≈ 22.857, which
										 // doubleToString receives with 2 as its second argument.
										 // A height of 0 makes rs infinite (NaN if weight is also
										 // 0) rather than throwing.
										 w = new Double(
												 ta.getAttribute(ta.indexPI8).toString()
												 ).doubleValue();
										  h = new Double(
												 ta.getAttribute(ta.indexPI9).toString()
												 ).doubleValue()/100;
										  // imc
										  rs = w/(h*h);
										  cell = row.createCell((short) 8); 
										  cell.setCellValue(DBManager.doubleToString(
												  new Double(rs), 2)); 
										
										  
										 // nr, not i or j, is the sheet row index. It starts at 1
										 // below the header and grows by one per written row, so a
										 // patient with 3 visits fills three consecutive rows.
										 nr++;
									 	}	 
								 
								 }else{
									// on ne trouve pas de de visites
									// donc on a que les info patients
									// pour creer une ligne.. 
									 row = customSheet.createRow(nr);
											  
									  cell = row.createCell((short) 0); 
									   
									 cell.setCellValue(to.getIdDB());
									 
									  cell = row.createCell((short) 1); 
									   
									  cell.setCellValue(to.getAttribute(to.indexPI1).toString()); 
									  
									  cell = row.createCell((short) 2); 
										StringBuffer vdate = new StringBuffer(); 
										vdate.append(to.getAttribute(to.indexST1).toString())
										.append("/");
										vdate.append(to.getAttribute(to.indexST2).toString())
										.append("/");
										vdate.append(to.getAttribute(to.indexST3).toString())
										;
									  cell.setCellValue(vdate.toString()); 
									 
									  cell = row.createCell((short) 3);  
									  cell.setCellValue("1");
									  
									  cell = row.createCell((short) 4); 
									  cell.setCellValue(to.getAttribute(to.indexPI4).toString()); 
									  
									  //age : 5
									  
									  int bd = 
										  new Integer(to.getAttribute(to.indexPT1).toString()).intValue();
									  int bm = 
										  new Integer(to.getAttribute(to.indexPT2).toString()).intValue();
									  int by = 
										  new Integer(to.getAttribute(to.indexPT3).toString()).intValue();
									  // Without a visit, age comes from DBManager.getAge, given
									  // the patient's PT1, PT2 and PT3 fields parsed as integers,
									  // in that order.
									  int age = DBManager.getAge(
												 bd,
												  bm,
												 by);
									  cell = row.createCell((short) 5); 
									  cell.setCellValue(""+age);
									  
									  // Weight, height and IMC cells are created but left empty,
									  // so every data row has nine cells.
									  cell = row.createCell((short) 6); 
									  cell.setCellValue(""); 
									  
									  cell = row.createCell((short) 7); 
									  cell.setCellValue(""); 
										
									  cell = row.createCell((short) 8); 
									  cell.setCellValue(""); 
									 nr++;
								 } 
							
							// The bar is set to i after the zero-based i-th patient, one step
							// behind the count done. paintImmediately forces a repaint because
							// this runs inside the button handler, where queued repaints would
							// wait until the export finishes.
							pb.setValue(i); 
							pb.setStringPainted(true); 
							Dimension d = pb.getSize();
							pb.paintImmediately(0, 0, d.width, d.height);
						//    reset l'objet ta 
							ta.reset();
						// reset l'objet to
							to.reset();
						}
						 
						Runtime.getRuntime().gc();
						Dimension d = pb.getSize();
						// After the loop the bar is set to total so it shows full.
						pb.setValue(total); 
								pb.setStringPainted(true);
								pb.paintImmediately(0, 0, d.width, d.height);
					}  
				
					Runtime.getRuntime().gc();
					// write the contents of the workbook
					
					  FileOutputStream out = new FileOutputStream(f);
					  try {
					  workbook.write(out); 
					  out.flush();
					  } finally {
				      out.close();
					  }
					  exported = true;
					
		} catch (Exception e) { 
			exported = false;
			e.printStackTrace();
		   
			} 
	
			return exported;
			
	 }
	
	/**
	 * Fenetre d'information sur la progression de l'exportation
	 *
	 */
	static class XLDialog extends JDialog 
				implements ActionListener { 
		/**
		 * The export manager whose l1, pb, jf and f this dialog reads and writes, and whose
		 * progressExport the Start button runs.
		 */
		private final XLExportManager owner;
		
		public XLDialog(XLExportManager owner, JFrame frame, String title, boolean modal){ 
						super(frame, title, modal);
						this.owner = owner;
						getContentPane().setBackground(Color.lightGray);
						JPanel pmain = new JPanel(new BorderLayout());
						
						  // The label and bar are stored on owner rather than in this dialog so
						  // that progressExport, which belongs to owner, can update them.
						  owner.l1 = new JLabel("Progression de l'exportation");
						
							pmain.add(owner.l1, BorderLayout.NORTH); 
							owner.pb = new JProgressBar(); 
							owner.pb.setBorder(new EtchedBorder());
						 
							owner.pb.setBackground(Color.white);
							owner.pb.setForeground(Color.blue); 
							owner.pb.setMinimum(0); 
							pmain.add(owner.pb,BorderLayout.CENTER); 
							
							// The button's text doubles as its state (Start, then Stop, then
							// Fermer), and actionPerformed dispatches on that text.
							JButton exit = new JButton("Start"); 
							
							exit.addActionListener(this);
						
							pmain.add(exit, BorderLayout.SOUTH);
						
							getContentPane().add(pmain,BorderLayout.CENTER);
						 
							setSize(300,150); 
							Dimension dim = getSize();
							Dimension jfdim = owner.jf.getSize();
							Dimension screen = getToolkit().getScreenSize();
							Point loc = owner.jf.getLocation();
							//placer la window ouverte en pleo centre par rapport à la frame principale
							loc.translate(
									(jfdim.width - dim.width)/2,
									(jfdim.height - dim.height)/2);  
							// Centres the 300x150 dialog on the main frame, then clamps it to the
							// screen. A frame at (100,100) sized 800x600 gives (100+250, 100+225)
							// = (350,325). A result below 0, or past the right or bottom edge, is
							// pulled back so the dialog stays fully on screen.
							loc.x = Math.max(0, Math.min(loc.x, screen.width - getSize().width));
							loc.y = Math.max(0, Math.min(loc.y, screen.height- getSize().height)); 
							setLocation(loc.x,loc.y);
							
							// For a modal dialog, show() blocks until the dialog is hidden, so
							// this constructor, and with it export2xl, returns only after the
							// dialog closes.
							show();
			
					} 
		public void actionPerformed(ActionEvent e) {
						
						JButton src = (JButton)e.getSource(); 
						boolean status = false;
					
						if(src.getText() == "Start"){ 
								src.setText("Stop");   
								// The export runs synchronously here, so the label and button
								// change only after progressExport returns. Both outcomes leave
								// the button reading Fermer.
								status = owner.progressExport();
								if(status){   
									owner.l1.setText("Export terminer");
									src.setText("Fermer");
									// On success the confirmation shows the absolute path of f and
									// is parented to the main frame; the error message below is
									// parented to this dialog instead.
									JOptionPane.showConfirmDialog(
										owner.jf,
										"L'extraction de vos données a été effectuée " +	
										"dans le répertoire :\n"+	
										owner.f.getAbsolutePath(),
										"Confirmation",
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.INFORMATION_MESSAGE);
								}else{  
									src.setText("Fermer");
									JOptionPane.showConfirmDialog(
										this,
										"Une erreur est survenue durant la procédure d'exportation " +	
										"\nVeuillez réessayer.",
										"Attention",
										JOptionPane.DEFAULT_OPTION,
										JOptionPane.ERROR_MESSAGE);
								}
						}else if(src.getText() == "Stop"){ 
								// Stop and Fermer both just hide and dispose the dialog, which
								// ends the modal show() in the constructor.
								this.setVisible(false);
								this.dispose();
						}else if(src.getText() == "Fermer"){   
							this.setVisible(false);
							this.dispose();
						}
		 }		 
	}
}
