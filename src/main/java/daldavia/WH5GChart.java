/*
 * Builds a JFreeChart growth chart for ages 0 to 3 that overlays reference height curves, weight
 * percentile curves and one individual's own height and weight measurements. createOverlaidChart
 * queries three table managers for rows whose age field lies between 0 and 3, turns the rows into
 * XY datasets through the four private builders, then wires each dataset to a renderer and to one
 * of two range axes by index. Height data use range axis 0 on the left and weight data use range
 * axis 1 on the right. All methods are static and share no state; each call builds a new chart.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableHG;
import daldavia.lib.org.spim.jdata.tableObject.TableHGManager;
import daldavia.lib.org.spim.jdata.tableObject.TableWG;
import daldavia.lib.org.spim.jdata.tableObject.TableWGManager;
import daldavia.lib.util.GUIManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.TextAnchor;

/**
 * Les courbes centiles de DALDAVIA
 * 
 */
public class WH5GChart {
	
	/**
	 * Le DataSet des percentiles poids/age
	 * @param table La vecteur des percentils poids/age
	 * @return Le dataset
	 * @throws Exception Une exception
	 */
	private static XYDataset createDataset1(Vector table) throws Exception {

		// The order of these seven series fixes their indices 0 to 6 in the dataset, and
		// createOverlaidChart relies on those indices for both the stroke styles and the curve
		// labels.
		XYSeries series1 = new XYSeries("3e");
		XYSeries series2 = new XYSeries("10e");
		XYSeries series3 = new XYSeries("25e");
		XYSeries series4 = new XYSeries("50e");
		XYSeries series5 = new XYSeries("75e");
		XYSeries series6 = new XYSeries("90e");
		XYSeries series7 = new XYSeries("97e");
	
		// Traitement des resultats
		if (table.size() > 0) {
			// Each row adds one point to every series, so all seven series always have the same
			// number of points. An empty vector yields seven empty series.
			for (int i=0; i<table.size(); i++) {
			  
			    TableWG to = (TableWG)table.elementAt(i);
			    // Each value is read through toString and parsed as a Double. A null attribute or
			    // a non-numeric string raises an exception that propagates to the caller.
			    double age = new Double(to.getAttribute(TableWG.indexDI1).toString()).doubleValue();
							
				// On cree la serie a ajouter
				series1.add(age, new Double(to.getAttribute(TableWG.indexE3).toString()).doubleValue());
				series2.add(age, new Double(to.getAttribute(TableWG.indexE10).toString()).doubleValue());
				series3.add(age, new Double(to.getAttribute(TableWG.indexE25).toString()).doubleValue());
				series4.add(age, new Double(to.getAttribute(TableWG.indexE50).toString()).doubleValue());
				series5.add(age, new Double(to.getAttribute(TableWG.indexE75).toString()).doubleValue());
				series6.add(age, new Double(to.getAttribute(TableWG.indexE90).toString()).doubleValue());
				series7.add(age, new Double(to.getAttribute(TableWG.indexE97).toString()).doubleValue());
				
			} // Fin du for					
		} // fin du if
		
		// The series are added in the order 3e to 97e, so index 0 is the lowest percentile and
		// index 6 the highest.
		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series1);
		dataset.addSeries(series2);
		dataset.addSeries(series3);
		dataset.addSeries(series4);
		dataset.addSeries(series5);
		dataset.addSeries(series6);
		dataset.addSeries(series7);
		return dataset;
	}
	
	/**
	 * Le DataSet des percentiles taille/age
	 * @param table La vecteur des percentils taille/age
	 * @return Le dataset  
	 * @throws Exception Une exception
	 */
	private static XYDataset createDataset2(Vector table) throws Exception {

		// Index 3 ("M") is the median curve. The curves on either side of it are one, two and
		// three steps below or above it, and the stroke settings in createOverlaidChart pair them
		// symmetrically.
		XYSeries series21 = new XYSeries("-3e.t.");
		XYSeries series22 = new XYSeries("-2e.t.");
		XYSeries series23 = new XYSeries("-1e.t.");
		XYSeries series24 = new XYSeries("M");
		XYSeries series25 = new XYSeries("+1e.t.");
		XYSeries series26 = new XYSeries("+2e.t.");
		XYSeries series27 = new XYSeries("+3e.t.");
	
		// Traitement des resultats
		if (table.size() > 0) {
			for (int i=0; i<table.size(); i++) {
				
			    // Every element must be a TableHG, or the cast throws ClassCastException. The age
			    // column is the same DI1 index that the weight table uses.
			    TableHG to = (TableHG)table.elementAt(i);					
			    double age = new Double(to.getAttribute(TableHG.indexDI1).toString()).doubleValue();
				// On cree la serie a ajouter
				series21.add(age, new Double(to.getAttribute(TableHG.indexHM3).toString()).doubleValue());
				series22.add(age, new Double(to.getAttribute(TableHG.indexHM2).toString()).doubleValue());
				series23.add(age, new Double(to.getAttribute(TableHG.indexHM1).toString()).doubleValue());
				series24.add(age, new Double(to.getAttribute(TableHG.indexHMI).toString()).doubleValue());
				series25.add(age, new Double(to.getAttribute(TableHG.indexHP1).toString()).doubleValue());
				series26.add(age, new Double(to.getAttribute(TableHG.indexHP2).toString()).doubleValue());
				series27.add(age, new Double(to.getAttribute(TableHG.indexHP3).toString()).doubleValue());
			
			} // fin du for				
		} // fin du if
		
		// Insertion order sets the indices: 0 is "-3e.t.", 3 is "M" and 6 is "+3e.t.".
		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series21);
		dataset.addSeries(series22);
		dataset.addSeries(series23);
		dataset.addSeries(series24);
		dataset.addSeries(series25);
		dataset.addSeries(series26);
		dataset.addSeries(series27);
		return dataset;
	}
	
	/**
	 * Le DataSet des poids relavees pour un individu
	 * @param table La vecteur des percentils poids/age (non utilise)
	 * @param antroRecords Les mesures anthropometriques de l'individu
	 * @return Le dataset
	 * @throws Exception Une exception
	 */
	private static XYDataset createDataset3(Vector table, Vector antroRecords) throws Exception {

		// Holds one point per anthropometric record: x is the PI10 attribute, which is also the
		// field the age bounds in createOverlaidChart are set on, and y is PI8.
		XYSeries series = new XYSeries("Poids");
		
		// Traitement des resultats
		if (antroRecords.size() > 0) {
			for (int i=0; i<antroRecords.size(); i++) {
				
			    TableAntro to = (TableAntro)antroRecords.elementAt(i);
			    
			    // The same parsing rule applies here: a null or non-numeric PI10 or PI8 raises an
			    // exception out of this method.
			    double age = new Double(to.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
				// On cree la serie a ajouter
				series.add(age, new Double(to.getAttribute(TableAntro.indexPI8).toString()).doubleValue());				
			
			} // fin du for				
		} // fin du if
		

		// The result holds exactly one series, so it is series 0 for the renderer that
		// createOverlaidChart attaches to it.
		return new XYSeriesCollection(series);
	}
	
	/**
	 * Le DataSet des tailles relavees pour un individu
	 * @param table La vecteur des percentils poids/age (non utilise)
	 * @param antroRecords Les mesures anthropometriques de l'individu
	 * @return Le dataset 
	 * @throws Exception Une exception
	 */
	private static XYDataset createDataset4(Vector table, Vector antroRecords) throws Exception {

		// Same construction as the weight builder, but y comes from PI9 instead of PI8. The x
		// column PI10 is the same, so both of the individual's curves share one age scale.
		XYSeries series = new XYSeries("Taille");
		
		// Traitement des resultats
		if (antroRecords.size() > 0) {
			for (int i=0; i<antroRecords.size(); i++) {
				
			  TableAntro to = (TableAntro)antroRecords.elementAt(i);
			    
				double age = new Double(to.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
				// On cree la serie a ajouter
				series.add(age, new Double(to.getAttribute(TableAntro.indexPI9).toString()).doubleValue());				
			
			} // fin du for				
		} // fin du if
		

		// One series at index 0, which createOverlaidChart maps to the height axis.
		return new XYSeriesCollection(series);
	}

	
	/**
	 * Creation du chart
	 * @return JFreeChart
	 * @throws Exception Exception
	 */
	public static JFreeChart createOverlaidChart(String pid, Hashtable identity, double maxh, double maxw) throws Exception {
	
		// Preparation des donnees avant de construire graphe
		TableWG to = new TableWG(null, null, null, null, null);
		// These managers run the three queries. The paired table objects that go with each manager
		// carry the lower and upper bound values.
		TableWGManager tm = new TableWGManager();
		TableWG to2 = new TableWG(null, null, null, null, null);
		TableHG th = new TableHG(null, null, null, null, null);
		TableHGManager thm = new TableHGManager();
		TableHG th2 = new TableHG(null, null, null, null, null);
		TableAntro ta = new TableAntro(null, null, null, null, null);
		TableAntro ta2 = new TableAntro(null, null, null, null, null);
		TableAntroManager tam = new TableAntroManager();
		
		// The first bound record carries the pid and the value 0 in PI10; the second carries 3 in
		// PI10. Both go to tam.select, together with the flag and the column name "PI10".
		ta.setAttribute(TableAntro.indexPI1, pid);
		ta.setAttribute(TableAntro.indexPI10, new Double(0));
		ta2.setAttribute(TableAntro.indexPI10, new Double(3));
		Vector va = tam.select(ta, ta2, true, "PI10");
		
		// The reference rows are bounded on DI1 from 0 to 3, the same column the dataset builders
		// use as x.
		to.setAttribute(TableWG.indexDI1, new Double(0));
		to2.setAttribute(TableWG.indexDI1, new Double(3));
		th.setAttribute(TableHG.indexDI1, new Double(0));
		th2.setAttribute(TableHG.indexDI1, new Double(3));
		Vector v = tm.select(to,to2);
	    Vector v2 = thm.select(th,th2);
		// Creation du dataset d'abord
		XYDataset dataset = createDataset2(v2);
		// Puis du graphe
		JFreeChart jfreechart = ChartFactory.createXYLineChart("Courbes de poids et taille selon l'age - Filles de 0 à 3 ans*", "Age (années)", "Taille (cm)", dataset, PlotOrientation.VERTICAL, false, false, false);
		XYPlot xyplot = jfreechart.getXYPlot();
		// Partial transparency lets the overlapping curve families on the two axes show through
		// each other.
		xyplot.setForegroundAlpha(0.65F);
		// Couleurs de la grille
		xyplot.setDomainGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
        xyplot.setRangeGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);		
	    // Personnalisation des lignes
	    StandardXYItemRenderer xyitemrenderer = new StandardXYItemRenderer();
        xyitemrenderer.setToolTipGenerator(new StandardXYToolTipGenerator());
        // All seven reference curves share one colour, so they are told apart only by the stroke
        // patterns set further down.
        xyitemrenderer.setSeriesPaint(0, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer.setSeriesPaint(1, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer.setSeriesPaint(2, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer.setSeriesPaint(3, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer.setSeriesPaint(4, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer.setSeriesPaint(5, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer.setSeriesPaint(6, GUIManager.GIRL_GRAPH_COLOR);
        xyplot.setRenderer(xyitemrenderer);
          
        /** REGLAGE DES AXES **/
        // Liee a la taille
        NumberAxis numberaxis = new NumberAxis("Taille (cm)");
        numberaxis.setAutoRangeIncludesZero(true);
        // Couleur de la police
        numberaxis.setLabelPaint(Color.red);
        numberaxis.setTickLabelPaint(Color.red);
        NumberTickUnit rtck = new NumberTickUnit(5);
        // Dataset 0, the height reference curves, is tied to range axis 0, the axis that
        // ChartFactory created.
        xyplot.setRenderer(0, xyitemrenderer);
        xyplot.mapDatasetToRangeAxis(0, 0);
        NumberAxis n = (NumberAxis)xyplot.getRangeAxis();
        // The height axis always spans at least 0 to 110 cm. A larger maxh stretches it so the
        // individual's tallest measurement still fits.
        if (maxh < 110) maxh = 110;
        n.setUpperBound(maxh); // max dependra de la taille maximale de l'enfant sur la serie
        n.setLowerBound(0);
        // Setting the minimum auto-range size to maxh keeps the axis from shrinking below the full
        // span if it auto-ranges again.
        n.setAutoRangeMinimumSize(maxh);
        n.setTickUnit(rtck);
        // Pour l'age
        NumberAxis na = (NumberAxis)xyplot.getDomainAxis();
        // The age axis is fixed with a 0.25 tick. An upper bound of 3.25 leaves room past age 3
        // for the curve labels, which are placed at x + 0.02.
        na.setUpperBound(3.25); // l'age ne dependra pas de rien du coup
        NumberTickUnit dtck = new NumberTickUnit(0.25);
        na.setTickUnit(dtck);
        na.setAutoRange(false); 
        /** REGLAGE AXE DU POIDS **/
        if (maxw < 30) maxw = 30;
        NumberAxis numberaxis2 = new NumberAxis("Poids (kg)");
        numberaxis2.setAutoRangeIncludesZero(true);
        numberaxis2.setLabelPaint(Color.red);
        numberaxis2.setTickLabelPaint(Color.red);
        numberaxis2.setUpperBound(maxw);
        numberaxis2.setLowerBound(0);
        NumberTickUnit rtck2 = new NumberTickUnit(1);
        numberaxis2.setTickUnit(rtck2);
        
        /** CREATION DE LA SERIE POIDS **/
        XYDataset dataset2 = createDataset1(v);
        // Personnalisation des lignes
	    StandardXYItemRenderer xyitemrenderer2 = new StandardXYItemRenderer();
        xyitemrenderer2.setToolTipGenerator(new StandardXYToolTipGenerator());
        xyitemrenderer2.setSeriesPaint(0, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer2.setSeriesPaint(1, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer2.setSeriesPaint(2, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer2.setSeriesPaint(3, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer2.setSeriesPaint(4, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer2.setSeriesPaint(5, GUIManager.GIRL_GRAPH_COLOR);
        xyitemrenderer2.setSeriesPaint(6, GUIManager.GIRL_GRAPH_COLOR);
        xyplot.setRenderer(1, xyitemrenderer2);
        xyplot.setDataset(1, dataset2);
        // The weight axis becomes range axis 1 and is placed on the right, opposite the height
        // axis.
        xyplot.setRangeAxis(1, numberaxis2);
        xyplot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
        // Dataset 1, the weight percentiles, is drawn against the kg axis, not the cm axis.
        xyplot.mapDatasetToRangeAxis(1, 1);
        
        /** CREATION DU POIDS INTERROGE **/
        XYDataset dataset3 = createDataset3(v, va);
        StandardXYItemRenderer xyitemrenderer3 = new StandardXYItemRenderer();
        xyitemrenderer3.setSeriesStroke(0, new BasicStroke(3F));
        xyitemrenderer3.setSeriesPaint(0, Color.black);
        xyitemrenderer3.setPlotShapes(true);
        xyitemrenderer3.setItemLabelsVisible(true);
        xyplot.setDataset(2, dataset3);
        xyplot.setRenderer(2, xyitemrenderer3);
        xyplot.mapDatasetToRangeAxis(2, 1);
        
        /** CREATION DE LA TAILLE INTERROGEE **/
        XYDataset dataset4 = createDataset4(v, va);
        StandardXYItemRenderer xyitemrenderer4 = new StandardXYItemRenderer();
        xyitemrenderer4.setSeriesPaint(0, Color.black);
        xyitemrenderer4.setSeriesStroke(0, new BasicStroke(3F));
        xyitemrenderer4.setPlotShapes(true);
        xyitemrenderer4.setItemLabelsVisible(true);
        xyplot.setDataset(3, dataset4);
        xyplot.setRenderer(3, xyitemrenderer4);
        xyplot.mapDatasetToRangeAxis(3, 0);
        
        // reglage de l'epaisseur des traits 
        // TAILLE centiles
        xyplot.getRenderer().setSeriesStroke(0,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 2.0f}, 0.0f));
        xyplot.getRenderer().setSeriesStroke(1,new BasicStroke(2.0f));
        xyplot.getRenderer().setSeriesStroke(2,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
        xyplot.getRenderer().setSeriesStroke(3,new BasicStroke(2.0f));
        xyplot.getRenderer().setSeriesStroke(4,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
        xyplot.getRenderer().setSeriesStroke(5,new BasicStroke(2.0f));
        xyplot.getRenderer().setSeriesStroke(6,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 2.0f}, 0.0f));
        // POIDS centiles
        xyplot.getRenderer(1).setSeriesStroke(0,new BasicStroke(2.0f));
        xyplot.getRenderer(1).setSeriesStroke(1,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
        xyplot.getRenderer(1).setSeriesStroke(2,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
        xyplot.getRenderer(1).setSeriesStroke(3,new BasicStroke(2.0f));
        xyplot.getRenderer(1).setSeriesStroke(4,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
        xyplot.getRenderer(1).setSeriesStroke(5,new BasicStroke(
                1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
        xyplot.getRenderer(1).setSeriesStroke(6,new BasicStroke(2.0f));
        // Annotation des courbes
        String caption = "Age : "+identity.get("AGE")+" - Poids = "+identity.get("WEIGHT")+" kg - Taille = "+identity.get("HEIGHT")+" cm - IMC = "+identity.get("IMC");
        // Libelles des deux familles de courbes
        XYTextAnnotation tl = new XYTextAnnotation("Taille", 1, 90);
        tl.setFont(new Font("SansSerif", Font.BOLD, 12));
        tl.setTextAnchor(TextAnchor.BASELINE_LEFT);
        xyplot.addAnnotation(tl);
        XYTextAnnotation wl = new XYTextAnnotation("Poids", 2.5, 35);
        wl.setFont(new Font("SansSerif", Font.BOLD, 12));
        wl.setTextAnchor(TextAnchor.BASELINE_LEFT);
        xyplot.addAnnotation(wl);
        
        // Pour chaque serie on ajoute un label
        for (int i=0; i<dataset.getSeriesCount(); i++) {
        	double x = dataset.getX(i, dataset.getItemCount(i)-1).doubleValue();
        	double y = dataset.getY(i, dataset.getItemCount(i)-1).doubleValue();
        	XYTextAnnotation l = new XYTextAnnotation(dataset.getSeriesName(i), x + 0.02, y);
        	l.setFont(new Font("SansSerif", Font.BOLD, 9));
        	l.setTextAnchor(TextAnchor.CENTER_LEFT);
        	xyplot.addAnnotation(l);
        }
        
       // Pour chaque serie on ajoute un label, ramene a l'echelle de l'axe des tailles
       double ratio = maxh/maxw;
        for (int i=0; i<dataset2.getSeriesCount(); i++) {
	       	double x = dataset2.getX(i, dataset2.getItemCount(i)-1).doubleValue();
	       	double y = dataset2.getY(i, dataset2.getItemCount(i)-1).doubleValue()*ratio;
	       	XYTextAnnotation l = new XYTextAnnotation(dataset2.getSeriesName(i), x + 0.02, y);
	       	l.setFont(new Font("SansSerif", Font.BOLD, 9));
	       	l.setTextAnchor(TextAnchor.CENTER_LEFT);
	       	xyplot.addAnnotation(l);
        }
        // TITRE
        jfreechart.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
        // NAME must be present, because toString is called on it directly. The other identity
        // values go through concatenation and would show as "null" if missing.
        TextTitle title = new TextTitle(identity.get("NAME").toString()+" "+identity.get("FNAME")+" - né(e) le : "+identity.get("BDATE"));
        title.setFont(new Font("SansSerif", Font.BOLD, 12));
        jfreechart.addSubtitle(title);
        TextTitle ctitle = new TextTitle(caption);
        ctitle.setFont(new Font("SansSerif", Font.BOLD, 10));
        jfreechart.addSubtitle(ctitle);
        // The subtitles are added below the main title in order: first the name and birth line,
        // then the measurement caption.
        jfreechart.setBackgroundPaint(Color.white);
        
        return jfreechart;		
	}
}
