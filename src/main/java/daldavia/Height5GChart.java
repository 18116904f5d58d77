package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableHG;
import daldavia.lib.org.spim.jdata.tableObject.TableHGManager;
import daldavia.lib.util.GUIManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Height-for-age chart for girls from 0 to 5 years, with the child's measures overlaid.
 *
 */
public class Height5GChart {
	

	/**
	* Creates the reference curves dataset.
	*
	* @return the dataset.
	*/
	public static XYDataset createDataset1(Vector v) throws Exception{
		// Series order is fixed: indices 0 to 6 here must match the paint and stroke indices set
		// in createOverlaidChart.
		XYSeries series1 = new XYSeries("-3e.t.");
		XYSeries series2 = new XYSeries("-2e.t.");
		XYSeries series3 = new XYSeries("-1e.t.");
		XYSeries series4 = new XYSeries("M");
		XYSeries series5 = new XYSeries("+1e.t.");
		XYSeries series6 = new XYSeries("+2e.t.");
		XYSeries series7 = new XYSeries("+3e.t.");
		
		double age;
		TableHG to;		
		
		// With an empty vector all seven series stay empty, and the last-point labelling in
		// createOverlaidChart then fails.
		if(v.size()>0)
			/* Création des séries pour la taille */
			for(int i=0;i<v.size() ;i++){
				// Every element must be a TableHG, or the cast throws ClassCastException.
				to= (TableHG)v.elementAt(i);
				// Each attribute goes through toString and Double parsing, so a null or
				// non-numeric value throws instead of being skipped.
				age=new Double(to.getAttribute(TableHG.indexDI1).toString()).doubleValue();
				// Columns map in order HM3, HM2, HM1, HMI, HP1, HP2, HP3 to the series -3e.t.
				// through +3e.t. These XYSeries sort by x and keep duplicate ages, so the select's
				// row order does not matter.
				series1.add(age,new Double(to.getAttribute(TableHG.indexHM3).toString()).doubleValue() );
				series2.add(age,new Double(to.getAttribute(TableHG.indexHM2).toString()).doubleValue() );
				series3.add(age,new Double(to.getAttribute(TableHG.indexHM1).toString()).doubleValue() );
				series4.add(age,new Double(to.getAttribute(TableHG.indexHMI).toString()).doubleValue() );
				series5.add(age,new Double(to.getAttribute(TableHG.indexHP1).toString()).doubleValue() );
				series6.add(age,new Double(to.getAttribute(TableHG.indexHP2).toString()).doubleValue() );
				series7.add(age,new Double(to.getAttribute(TableHG.indexHP3).toString()).doubleValue() );
			}
			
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
	 * Creates the child's measures dataset.
	 *
	 * @return the dataset.
	 */
	private static XYDataset createDataset2(Vector v,Vector va) throws Exception  {

		 XYSeries series5=new XYSeries("Enfant");
		TableAntro ta;
		
		
		// The v parameter is not read; only the child's rows in va feed the series.
		if(va.size()>0)
			/* Création de la série pour la taille */
			for(int i=0;i<va.size() ;i++){
				// Every element must be a TableAntro. A row with a null PI10 or PI9 throws while
				// parsing.
				ta= (TableAntro)va.elementAt(i);
				// PI10 is used as the x value (age) and PI9 as the y value (height), matching the
				// chart's axes.
				double age2=new Double(ta.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
				series5.add(age2,new Double(ta.getAttribute(TableAntro.indexPI9).toString()).doubleValue() );
			}
		
		// This is a single series at index 0, which the settings on renderer3 below address.
		return new XYSeriesCollection(series5);
	}

	/**
	 * Creates a chart.
	 *
	 * @param pid  the patient id.
	 * @param identity  the patient's identity and current measures.
	 *
	 * @return The chart.
	 */
	

	public static JFreeChart createOverlaidChart(String pid,Hashtable identity) throws Exception {
		
		// to and to2 start with every attribute null, and only DI1 is set below. They therefore
		// bound the reference select on age alone.
		TableHG to=new TableHG(null,null,null,null,null);
		TableHGManager tm=new TableHGManager();
		TableHG to2=new TableHG(null,null,null,null,null);
		
		
		TableAntro ta=new TableAntro(null,null,null,null,null);
		TableAntro ta2=new TableAntro(null,null,null,null,null);
		TableAntroManager tam=new TableAntroManager();
				
		// ta and ta2 act as lower and upper bounds: this patient's rows with PI10 from 0 to 5,
		// ordered by PI10.
		ta.setAttribute(TableAntro.indexPI1,pid);
		ta.setAttribute(TableAntro.indexPI10,new Double(0));
		ta2.setAttribute(TableAntro.indexPI10,new Double(5));
		
		Vector va=tam.select(ta,ta2,true,"PI10");
		
		// Reference rows are limited to DI1 between 0 and 5, the same age window as the child's
		// measures.
		to.setAttribute(TableHG.indexDI1,new Double(0));
		to2.setAttribute(TableHG.indexDI1,new Double(5));
		
                // No ordering is asked for here because the reference series sort themselves by
                // age.
                Vector v=tm.select(to,to2);
		XYDataset data1 =createDataset1(v);
		
		
		/* Composition du graphique*/
		
		ValueAxis domainAxis = new NumberAxis("Age (années)");
		ValueAxis rangeAxis = new NumberAxis("Taille (cm)");

		XYItemRenderer renderer1 = new StandardXYItemRenderer();
		renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());
		
		// All seven curves share one colour. Only the strokes set further down tell them apart.
		renderer1.setSeriesPaint(0, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(1, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(2, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(3, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(4, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(5, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(6, GUIManager.GIRL_GRAPH_COLOR);
		
		
		// renderer1 becomes renderer 0, the one plot.getRenderer() returns when the strokes are
		// set below.
		XYPlot plot = new XYPlot(data1, domainAxis, rangeAxis, renderer1);
		
		NumberAxis naxis=(NumberAxis)plot.getRangeAxis();
		// The height axis is fixed at an upper bound of 130 cm with auto-range off, so every chart
		// shares one scale.
		naxis.setUpperBound(130);
		// Only the upper bound is set here; the lower bound stays at the axis default.
		naxis.setAutoRangeMinimumSize(130);
		naxis.setAutoRange(false);

		NumberAxis daxis=(NumberAxis)plot.getDomainAxis();
		// Quarter-year ticks. The age axis stops at 5.25 rather than 5, leaving room for the labels
		// placed 0.1 past each curve's end.
		NumberTickUnit dtck = new NumberTickUnit(0.25);
		daxis.setTickUnit(dtck);
		daxis.setUpperBound(5.25);
		daxis.setAutoRangeMinimumSize(1);
		
		daxis.setAutoRange(false);
		
		// The 0.65 alpha applies to every dataset on the plot, including the child's line.
		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
		// On indique le dernier point de chaque série
		
		double x1,y1;
		// Each curve is labelled with its name at its last point, shifted 0.1 year right; a series
		// with no items gives index -1 and fails.
		for(int i=0;i<data1.getSeriesCount();i++){
			x1=data1.getX(i,data1.getItemCount(i)-1).doubleValue();
			y1=data1.getY(i,data1.getItemCount(i)-1).doubleValue();
			
			// Labels use the series names, so renaming a series changes the text drawn on the
			// chart.
			XYTextAnnotation ta1 = new XYTextAnnotation(data1.getSeriesName(i),x1+0.1,y1);
			ta1.setFont(new Font("SansSerif",Font.BOLD,9));
			plot.addAnnotation(ta1);
		}	
			
				
		// The child's series is drawn as secondary dataset 1 with its own thick black renderer,
		// over the reference curves.
		XYDataset data3 = createDataset2(v,va);

		// now alter renderer 3 (enfant)
		StandardXYItemRenderer renderer3 = new StandardXYItemRenderer();
	
		// Width 3 keeps the child's line thicker than the 2.0 reference strokes.
		renderer3.setSeriesStroke(0, new BasicStroke(3f));
		renderer3.setPlotShapes(true);
		renderer3.setItemLabelsVisible(true);
		renderer3.setSeriesPaint(0, Color.black);

				
		plot.setDataset(1, data3);
		plot.setRenderer(1, renderer3);
		
		// Missing keys print as null here too. This text becomes the second subtitle.
		String lm="Age : "+identity.get("AGE")+
				" - Poids = "+identity.get("WEIGHT")+" kg"+
				" - Taille = "+identity.get("HEIGHT")+" cm"+
				" - IMC = "+identity.get("IMC");
				
			
		// Strokes follow the series order: the ±3 curves are finely dashed, the ±1 curves sparsely
		// dashed, and the ±2 curves and median solid at 2.0.
		plot.getRenderer().setSeriesStroke(0,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,2.0f},0.0f));
		plot.getRenderer().setSeriesStroke(1,new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(2,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
		plot.getRenderer().setSeriesStroke(3,new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(4,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));	
		plot.getRenderer().setSeriesStroke(5,new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(6,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,2.0f},0.0f));	
		
		
		
		// The final false disables the legend, since curves are named by the end-of-line
		// annotations instead.
		JFreeChart chart = new JFreeChart("Courbes de Taille selon l'age - Filles de 0 à 5 ans*",JFreeChart.DEFAULT_TITLE_FONT,plot,false);
		// This overrides the default title font passed to the constructor.
		chart.getTitle().setFont(new Font("SansSerif",Font.BOLD,14));

		// NAME is dereferenced with toString, so a missing NAME key throws; other missing keys
		// just print as null.
		TextTitle subtitle=new TextTitle(identity.get("NAME").toString()+" "+identity.get("FNAME")+" - né(e) le : "+identity.get("BDATE"));
		subtitle.setFont(new Font("SansSerif",Font.BOLD,12));
		// Subtitles stack in the order they are added: the identity line first, then the measures
		// line.
		chart.addSubtitle(subtitle);
	
		TextTitle subtitle2=new TextTitle(lm);
		subtitle2.setFont(new Font("SansSerif",Font.BOLD,10));
		chart.addSubtitle(subtitle2);
		
		chart.setBackgroundPaint(Color.white);
		
	
		return chart;

	}


}
