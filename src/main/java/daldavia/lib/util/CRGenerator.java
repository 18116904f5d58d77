package daldavia.lib.util;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TablePatient;
import daldavia.lib.org.spim.jdata.tableObject.TablePatientManager;
import daldavia.lib.org.spim.jdata.tableObject.TableUser;
import daldavia.lib.org.spim.jdata.tableObject.TableUserManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Writes the consultation report of a patient as an HTML page: the practitioner, the date,
 * the child's identity and the measures table as the patient file shows it.
 */
public class CRGenerator {

	/**
	 * Report file, or null for repports/&lt;pid&gt;.html in the working directory
	 */
	private String fname;

	/**
	 * Constructeur : le compte rendu est écrit dans repports/&lt;pid&gt;.html
	 */
	public CRGenerator() {
		super();
	}

	/**
	 * Constructeur
	 * @param fname : fichier du compte rendu
	 */
	public CRGenerator(String fname) {
		super();
		this.fname = fname;
	}

	/**
	 * Writes the report of the given patient.
	 * @param pid : numéro de dossier
	 */
	public void createCR(String pid) throws Exception {
		String path = fname;
		if (path == null) {
			// The repports folder is not created here. If it is missing, FileWriter throws and no
			// page is written.
			path = System.getProperty("user.dir") + "/repports/" + pid + ".html";
		}

		TablePatient to = new TablePatient(null,null,null,null,null);
		TablePatientManager tm = new TablePatientManager();
		to.setAttribute(to.indexPI1, pid);
		to = (TablePatient) tm.selectUnique(to);
		// Only "H" is shown as Garçon. Any other value prints Fille.
		String sex = to.getAttribute(to.indexPI4).toString();
		String bdate = DBManager.date2String(to.getAttribute(to.indexPT1).toString(),
				to.getAttribute(to.indexPT2).toString(), to.getAttribute(to.indexPT3).toString());
		String vdate = DBManager.date2String(to.getAttribute(to.indexST1).toString(),
				to.getAttribute(to.indexST2).toString(), to.getAttribute(to.indexST3).toString());

		// The writer uses the default charset. Every non-ASCII character goes through html()
		// first, so the page bytes stay ASCII.
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(path)));
		out.println("<html>");
		out.println("<head><title>" + html("Compte rendu de consultation") + "</title></head>");
		out.println("<body>");

		// practitioner: the last details saved (Configuration > Coordonnées)
		TableUser tu = new TableUser(null,null,null,null,null);
		TableUserManager tum = new TableUserManager();
		Vector users = tum.select(tu);
		out.println("<table width=\"100%\"><tr><td valign=\"top\">");
		if (users.size() > 0) {
			// With no user row, the practitioner cell stays empty but the date is still printed.
			tu = (TableUser) users.lastElement();
			out.println("<b>" + html(tu.getAttribute(tu.indexTITLE) + " " + tu.getAttribute(tu.indexNAME)
					+ " " + tu.getAttribute(tu.indexFNAME)) + "</b><br>");
			out.println(html(tu.getAttribute(tu.indexADRESS).toString()) + "<br>");
			out.println(html(tu.getAttribute(tu.indexZIP) + " " + tu.getAttribute(tu.indexTOWN)) + "<br>");
			out.println(html("Tél : " + tu.getAttribute(tu.indexPHONE)));
		}
		out.println("</td><td align=\"right\" valign=\"top\">" + html("Le " + DBManager.frenchDate()) + "</td></tr></table>");

		out.println("<h2 align=\"center\">" + html("Compte rendu de consultation") + "</h2>");

		// identity of the child
		out.println("<p><b>" + html(to.getAttribute(to.indexPI2) + " " + to.getAttribute(to.indexPI3)) + "</b><br>");
		out.println(html("Sexe : " + (sex.equals("H") ? "Garçon" : "Fille")) + "<br>");
		out.println(html("Né(e) le : " + bdate) + "<br>");
		out.println(html("Dossier n° : " + pid + " - N° dossier Hospitalier NIP : "
				+ to.getAttribute(to.indexPI6)) + "<br>");
		out.println(html("Première visite le : " + vdate) + "</p>");

		// measures, as in the table of the patient file
		String[] headers = {"Mesure","Date de visite","Age (années)",
				"Poids (kg)","Taille (cm)","DS Taille","IMC","Zscore"};
		// measures() returns null when there are no rows. The header row is still written, so the
		// table is never missing.
		String[][] datas = measures(pid, sex, bdate);
		out.println("<h3>Mesures</h3>");
		out.println("<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">");
		out.print("<tr>");
		for (int j = 0; j < headers.length; j++) out.print("<th>" + html(headers[j]) + "</th>");
		out.println("</tr>");
		if (datas != null) {
			for (int i = 0; i < datas.length; i++) {
				out.print("<tr>");
				for (int j = 0; j < datas[i].length; j++)
					out.print("<td align=\"center\">" + html(datas[i][j]) + "</td>");
				out.println("</tr>");
			}
		}
		out.println("</table>");
		out.println("</body>");
		out.println("</html>");
		// close() flushes the buffered writer. Without it the end of the page would not reach the
		// file.
		out.close();
	}

	/**
	 * The measures of the patient ordered by age, one row per measure; the birth row (visit 0)
	 * is shown as "Naissance" with age, DS Taille and Zscore at "0".
	 * @return null when the patient has no measure
	 */
	private String[][] measures(String pid, String sex, String bdate) throws Exception {
		TableAntro antro = new TableAntro(null,null,null,null,null);
		TableAntro antro_limit = new TableAntro(null,null,null,null,null);
		TableAntroManager tm = new TableAntroManager();
		antro.setAttribute(antro.indexPI1,pid);
		// The two objects give the lower and upper PI7 (visits 0 to 100) for the select. The rows
		// come back sorted on PI10.
		antro.setAttribute(antro.indexPI7,new Integer("0"));
		antro_limit.setAttribute(antro_limit.indexPI7,new Integer("100"));
		Vector v = tm.select(antro,antro_limit,true,"PI10");

		int bd = DBManager.getBday(bdate);
		int bm = DBManager.getBmonth(bdate);
		int by = DBManager.getByear(bdate);
		Vector rows = new Vector();
		for (int i = 0; i < v.size(); i++) {
			antro = (TableAntro) v.elementAt(i);
			String[] row = new String[8];
			String vid = antro.getAttribute(antro.indexPI7).toString();
			double w = (new Double(antro.getAttribute(antro.indexPI8).toString())).doubleValue();
			double h = (new Double(antro.getAttribute(antro.indexPI9).toString())).doubleValue();
			// Height goes from cm to metres for IMC = w / h². For example, 12.4 kg at 86.5 cm
			// gives 12.4 / 0.748225 ≈ 16.57.
			h = h/100;
			double imc = w / (h*h);
			row[3] = antro.getAttribute(antro.indexPI8).toString();
			row[4] = antro.getAttribute(antro.indexPI9).toString();
			row[6] = DBManager.doubleToString(new Double(imc),2);
			// Visit 0 is the birth measure. It gets no age, DS or Zscore computation, only the
			// fixed "0" values.
			if (vid.equals("0")) {
				row[0] = "Naissance";
				row[1] = bdate;
				row[2] = "0";
				row[5] = "0";
				row[7] = "0";
			} else {
				row[0] = vid;
				int vd = (new Integer(antro.getAttribute(antro.indexST1).toString())).intValue();
				int vm = (new Integer(antro.getAttribute(antro.indexST2).toString())).intValue();
				int vy = (new Integer(antro.getAttribute(antro.indexST3).toString())).intValue();
				row[1] = DBManager.date2String(vd,vm,vy);
				// The printed age comes from the birth and visit dates. DS and Zscore use the
				// stored PI10 age instead.
				row[2] = DBManager.doubleToString(new Double(DBManager.getAge4DB(bd,bm,by,vd,vm,vy)),2);
				double age = new Double(antro.getAttribute(antro.indexPI10).toString()).doubleValue();
				// h is in metres here, not the centimetres shown in row[4].
				row[5] = DBManager.tds(sex, age, h);
				row[7] = DBManager.zscore(sex, age, imc);
			}
			rows.addElement(row);
		}
		return DBManager.datas4Table(rows);
	}

	/**
	 * Text for the page: markup characters escaped, accents as character references, so the
	 * page reads the same whatever the default charset.
	 */
	private static String html(String text) {
		// Each char above 127 becomes its decimal reference, so "Zoé" becomes "Zo&#233;".
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') buf.append("&lt;");
			else if (c == '>') buf.append("&gt;");
			else if (c == '&') buf.append("&amp;");
			else if (c > 127) buf.append("&#").append((int) c).append(';');
			else buf.append(c);
		}
		return buf.toString();
	}
}
