/*
 * Reads and writes small XML files under the working directory (user.dir) with JDOM.
 * conf/session.xml holds the date and time of the last recorded session, and help/help.xml holds
 * help menu titles, entries and their value attributes. Each method parses its file afresh on
 * every call, and the class keeps no state. Parse and I/O errors are printed and swallowed, so
 * callers get partial or default results rather than exceptions.
 */
package daldavia.lib.util;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Class permettant d'effectuer divers traitements XML
 * lors de l'execution d'un programme JAVA
 *
 */
public class XMLManager {
	/**
	 * Retourne la date et l'heure de la session enregistrée
	 * dans conf/session.xml (jour/mois/annee-heure:minute:seconde)
	 * @return String
	 */
    public static String getSessionXML(){  
       // Collects every grandchild of the root as name to text. If several child elements exist, a
       // later grandchild with the same name overwrites an earlier one.
       Hashtable ht = new Hashtable();
       
       
		try { 
					SAXBuilder xmlbuilder = new SAXBuilder();
					Document doc = xmlbuilder.build(
						new StringBuffer()
						.append(System.getProperty("user.dir"))
						.append("/conf/session.xml")
						.toString()
					); 
					Element root = doc.getRootElement(); 
					List concepts = root.getChildren();
					int numofchilds = concepts.size();  
					for(int i=0; i < numofchilds; i++) {
						Element concept = (Element)concepts.get(i);  
						List child = concept.getChildren();
					// Now iterate the children
						Iterator iterator = child.iterator();
						while (iterator.hasNext()) { 
							Element element = (Element)iterator.next();  
							ht.put(element.getName(),element.getText());
						}
					}
					
					
					
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				 
				// Missing keys come back null, and StringBuffer appends them as the text null, so
				// an unreadable file yields null/null/null-null:null:null. Fields appear exactly
				// as stored, without padding.
				String session =
				new StringBuffer()
				.append(ht.get("day"))
				.append("/")
				.append(ht.get("month"))
				.append("/")
				.append(ht.get("year"))
				.append("-")
				.append(ht.get("hour"))
				.append(":")
				.append(ht.get("minute"))
				.append(":")
				.append(ht.get("seconde"))
				
				.toString();
				return session;
				
		
    }
    
    /**
     * Enregistre la date et l'heure courantes dans conf/session.xml
     *
	 */
    public static void setSessionXML(){
    	// The file is parsed before it is rewritten, so it must already exist and be well formed;
    	// otherwise the exception is printed and nothing is written.
    	try { 
    		SAXBuilder xmlbuilder = new SAXBuilder();
			Document doc = xmlbuilder.build(
				new StringBuffer()
				.append(System.getProperty("user.dir"))
				.append("/conf/session.xml")
				.toString()
			); 
			Element root = doc.getRootElement(); 
			List concepts = root.getChildren();
			Element session  = null;
			Element day  = null;
			Element month = null;
			Element year = null;
			Element hour = null;
			Element minute = null;
			Element seconde = null;
			int numofchilds = concepts.size();  
			//on enleve toutes les anciennes series !
			for(int i=0; i < numofchilds; i++) {
					// JDOM child lists are live, so removing index 0 a fixed numofchilds times
					// empties the root. Using index i would skip every other element as the list
					// shrinks.
					Element concept = (Element)concepts.get(0);  
					root.removeContent(concept); 
			}
			
			//on initialise les nouvelles serie 
			//avec leurs sauvegardes
			session  = new Element("session");
			root.addContent(session);
			Calendar cal = new GregorianCalendar(); 
			day  = new Element("day");
			day.setText(""+cal.get(Calendar.DATE));
			session.addContent(day);  
			month  = new Element("month");
			// Calendar.MONTH counts from 0, so January is stored as 1.
			month.setText(""+(cal.get(Calendar.MONTH) + 1));
			session.addContent(month); 
			year  = new Element("year");
			year.setText(""+cal.get(Calendar.YEAR));
			session.addContent(year); 
			hour  = new Element("hour");
			hour.setText(""+cal.get(Calendar.HOUR_OF_DAY));
			session.addContent(hour); 
			minute  = new Element("minute");
			minute.setText(""+cal.get(Calendar.MINUTE));
			session.addContent(minute); 
			seconde  = new Element("seconde");
			seconde.setText(""+cal.get(Calendar.SECOND));
			session.addContent(seconde); 
	       	// Writes with a one-space indent and new lines on. The whole document replaces the
	       	// file, leaving the root with exactly one session element.
	       	XMLOutputter xmlout = new XMLOutputter(" ",true);
	       	FileOutputStream fos= new FileOutputStream(
	       			new StringBuffer()
					.append(System.getProperty("user.dir"))
					.append("/conf/session.xml")
					.toString()

			);
	       	xmlout.output(doc, fos);
	       	fos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
				
    }
    
    /**
     * Builds a flat Vector that alternates each top-level element's name attribute with a Vector
     * of its children's texts, for example [title1, [item, item], title2, [item]]. A missing name
     * or value attribute throws, stopping the walk and returning the entries built so far.
     */
    public static Vector getHelpMenuXML(){  
		 
		Vector menu = new Vector();
		Hashtable ht = new Hashtable();
		try { 
					SAXBuilder xmlbuilder = new SAXBuilder();
					Document doc = xmlbuilder.build(
						new StringBuffer()
						.append(System.getProperty("user.dir"))
						.append("/help/help.xml")
						.toString()
					); 
					Element root = doc.getRootElement();
					List concepts = root.getChildren();
					String ctitle  ="";
					Vector submenu;
					int numofchilds = concepts.size();  
					for(int i=0; i < numofchilds; i++) {
						Element concept = (Element)concepts.get(i);
						ctitle = concept.getAttribute("name").getValue();
						menu.addElement(ctitle);
						List child = concept.getChildren();
					// Now iterate the children
						Iterator iterator = child.iterator();
						submenu = new Vector(); 
						while (iterator.hasNext()) { 
							Element element = (Element)iterator.next(); 
							ht.put(element.getAttribute("value").getValue(),element.getText());
							submenu.addElement(element.getText());
						}  
						menu.addElement(submenu);
						
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				return menu;
		
    }
	/**
     * Retourne le lien associé au titre de menu d'aide donné
     *@param title : String
	 * @return String
     */
    public static String getLinkMenuXML(String title){  
		// Returns the value attribute of the top-level element whose name equals title, or of a
		// child whose text equals title. The loop never stops early, so the last match in document
		// order wins, and no match leaves the empty string.
		String link = "";
		String ctitle = "";
		try { 
					SAXBuilder xmlbuilder = new SAXBuilder();
					Document doc = xmlbuilder.build(
						new StringBuffer()
						.append(System.getProperty("user.dir"))
						.append("/help/help.xml")
						.toString()
					); 
					Element root = doc.getRootElement();
					List concepts = root.getChildren();
					
					int numofchilds = concepts.size(); 
					for(int i=0; i < numofchilds; i++) {
						Element concept = (Element)concepts.get(i);  
						 ctitle = concept.getAttribute("name").getValue().toString();
						if(!title.equals(ctitle)){
							List child = concept.getChildren();
						// Now iterate the children
							Iterator iterator = child.iterator(); 
							while (iterator.hasNext()) { 
								Element element = (Element)iterator.next(); 		 
								ctitle = element.getText();
								if (ctitle.equals(title))
								link = element.getAttribute("value").getValue().toString();
							}
						}else{
							link = concept.getAttribute("value").getValue().toString();
						} 
						
					}
					
					
				} catch(Exception e) {
					e.printStackTrace();
				}
				return link;
		
    }
 
}
