/*
 * Builds one line chart for ages 0 to 3 that overlays reference curves and a patient's own
 * measurements on a single XY plot with two range axes, labelled "Taille (cm)" and "Poids (kg)".
 * createOverlaidChart fetches three record sets over the age window 0 to 3 and passes them to the
 * private builders. Those builders turn the reference rows into two seven-series datasets, and the
 * patient rows into one weight series and one height series. Datasets 0 and 3 are drawn against
 * the left axis and datasets 1 and 2 against the right one. Text annotations name each reference
 * curve, and entries from the identity table fill two subtitles.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableHB;
import daldavia.lib.org.spim.jdata.tableObject.TableHBManager;
import daldavia.lib.org.spim.jdata.tableObject.TableWB;
import daldavia.lib.org.spim.jdata.tableObject.TableWBManager;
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
 * Holds no state: every member is static, and each call to createOverlaidChart builds a new chart
 * from fresh queries.
 */
public class WH5BChart{
  
  /* This part will create a data set and give it to the plot : weight */ 

	private static XYDataset createDataset1(Vector wbRecords) throws Exception{
		// create a dataset...
		XYSeries series1 = new XYSeries("3e");
		// One series per column read in the loop, added to the collection in this order, so they
		// become series indices 0 to 6; renderer2's paints and the renderer(1) strokes in
		// createOverlaidChart address them by those indices.
		XYSeries series2 = new XYSeries("10e");
		XYSeries series3 = new XYSeries("25e");
		XYSeries series4 = new XYSeries("50e");
		XYSeries series5 = new XYSeries("75e");
		XYSeries series6 = new XYSeries("90e");
		XYSeries series7 = new XYSeries("97e");
		
		double age;
		// With no rows the method still returns seven series, all empty.
		if(wbRecords.size()>0){

			for(int i=0;i<wbRecords.size();i++){
				TableWB rem = (TableWB)wbRecords.elementAt(i);
				// The x value is parsed from the string form of DI1, e.g. a Double 1.5 becomes
				// "1.5" and then 1.5; a null attribute raises NullPointerException and a
				// non-numeric one NumberFormatException, both leaving through the throws clause.
				age=(new Double(rem.getAttribute(TableWB.indexDI1).toString())).doubleValue();
				// XYSeries built with a key alone sorts by x and keeps duplicate x values, so the
				// row order from the query does not matter, and each series' last item has its
				// largest age.
				series1.add(age, (new Double(rem.getAttribute(TableWB.indexE3).toString())).doubleValue());
				series2.add(age, (new Double(rem.getAttribute(TableWB.indexE10).toString())).doubleValue());
				series3.add(age, (new Double(rem.getAttribute(TableWB.indexE25).toString())).doubleValue());
				series4.add(age, (new Double(rem.getAttribute(TableWB.indexE50).toString())).doubleValue());
				series5.add(age, (new Double(rem.getAttribute(TableWB.indexE75).toString())).doubleValue());
				series6.add(age, (new Double(rem.getAttribute(TableWB.indexE90).toString())).doubleValue());
				series7.add(age, (new Double(rem.getAttribute(TableWB.indexE97).toString())).doubleValue());				
			}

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

	private static XYDataset createDataset2(Vector hbRecords) throws Exception{
		// create a dataset...
		XYSeries series21 = new XYSeries("-3e.t.");
		// Same layout as createDataset1 for the HB rows: seven series from the HM3 to HP3 columns
		// in this order become indices 0 to 6, which the renderer 0 strokes and the end-of-curve
		// labels rely on.
		XYSeries series22 = new XYSeries("-2e.t.");
		XYSeries series23 = new XYSeries("-1e.t.");
		XYSeries series24 = new XYSeries("M");
		XYSeries series25 = new XYSeries("+1e.t.");
		XYSeries series26 = new XYSeries("+2e.t.");
		XYSeries series27 = new XYSeries("+3e.t.");
		
		double age;
		if(hbRecords.size()>0){

			for(int i=0;i<hbRecords.size();i++){
				TableHB rem = (TableHB)hbRecords.elementAt(i);
				// Parsed the same way as in createDataset1, with the same exceptions on null or
				// non-numeric attributes.
				age=(new Double(rem.getAttribute(TableHB.indexDI1).toString())).doubleValue();
				series21.add(age, (new Double(rem.getAttribute(TableHB.indexHM3).toString())).doubleValue());
				series22.add(age, (new Double(rem.getAttribute(TableHB.indexHM2).toString())).doubleValue());
				series23.add(age, (new Double(rem.getAttribute(TableHB.indexHM1).toString())).doubleValue());
				series24.add(age, (new Double(rem.getAttribute(TableHB.indexHMI).toString())).doubleValue());
				series25.add(age, (new Double(rem.getAttribute(TableHB.indexHP1).toString())).doubleValue());
				series26.add(age, (new Double(rem.getAttribute(TableHB.indexHP2).toString())).doubleValue());
				series27.add(age, (new Double(rem.getAttribute(TableHB.indexHP3).toString())).doubleValue());				
			}

		}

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
	 * Builds the patient's single weight series from antroRecords, taking x from PI10 and y from
	 * PI8; an empty list yields a collection holding one empty series.
	 */
	private static XYDataset createDataset3(Vector records, Vector antroRecords) throws Exception{
		// create a dataset...
		XYSeries series = new XYSeries("Poids");
		
		double age2;
		TableAntro rem2;
		if(antroRecords.size()>0){

			for(int i=0;i<antroRecords.size();i++){
				rem2 = (TableAntro)antroRecords.elementAt(i);
				// The PI10 value is the column the caller's antro query bounds to 0 and 3 and
				// sorts on, so points fall inside the chart's age window.
				age2=(new Double(rem2.getAttribute(TableAntro.indexPI10).toString())).doubleValue();
				series.add(age2, (new Double(rem2.getAttribute(TableAntro.indexPI8).toString())).doubleValue());
			}

		}
		
		return new XYSeriesCollection(series);			
	}
	
	/**
	 * Same as createDataset3, but the y value comes from PI9 and the series is keyed "Taille".
	 */
	private static XYDataset createDataset4(Vector records, Vector antroRecords) throws Exception{
		// create a dataset...
		XYSeries series = new XYSeries("Taille");
		
		double age2;
		TableAntro rem2;
		if(antroRecords.size()>0){

			for(int i=0;i<antroRecords.size();i++){
				rem2 = (TableAntro)antroRecords.elementAt(i);
				age2=(new Double(rem2.getAttribute(TableAntro.indexPI10).toString())).doubleValue();
				series.add(age2, (new Double(rem2.getAttribute(TableAntro.indexPI9).toString())).doubleValue());
			}

		}
		
		return new XYSeriesCollection(series);			
	}

	/**
	 * Returns a chart whose left axis runs from 0 to maxh and right axis from 0 to maxw; the ratio
	 * maxh/maxw also places the weight curve labels, and identity supplies the texts for the two
	 * subtitles.
	 */
	public static JFreeChart createOverlaidChart(String pid, Hashtable identity, double maxh, double maxw) throws Exception{

		// Each select is given a start template and an end template; the age column the datasets
		// use as x is set to 0 in the start one and 3 in the end one.
		TableWB wb = new TableWB(null, null, null, null, null);
		TableWBManager wbManager = new TableWBManager();
		TableWB wbEnd = new TableWB(null, null, null, null, null);
	
		TableHB hb = new TableHB(null, null, null, null, null);
		TableHBManager hbManager = new TableHBManager();
		TableHB hbEnd = new TableHB(null, null, null, null, null);
		
		TableAntro antro = new TableAntro(null, null, null, null, null);
		TableAntro antroEnd = new TableAntro(null, null, null, null, null);
		TableAntroManager antroManager = new TableAntroManager();
	
		// Only the start template carries the patient id; the rows returned here become the two
		// observed series.
		antro.setAttribute(TableAntro.indexPI1, pid);
		antro.setAttribute(TableAntro.indexPI10, new Double(0));
		antroEnd.setAttribute(TableAntro.indexPI10, new Double(3));
		Vector antroRecords = antroManager.select(antro, antroEnd, true, "PI10");
		
		wb.setAttribute(TableWB.indexDI1, new Double(0));
		wbEnd.setAttribute(TableWB.indexDI1, new Double(3));
		hb.setAttribute(TableHB.indexDI1, new Double(0));
		hbEnd.setAttribute(TableHB.indexDI1, new Double(3));
		
		Vector wbRecords = wbManager.select(wb, wbEnd);

		Vector hbRecords = hbManager.select(hb, hbEnd);

	    // Becomes dataset index 0, the one the chart is created with, drawn against the primary
	    // range axis.
	    XYDataset dataset1 = createDataset2(hbRecords);

		// The flags turn off legend, tooltips and URLs, so curves are named only by the text
		// annotations added further down.
		JFreeChart chart1 = ChartFactory.createXYLineChart(
			"Courbes de poids et taille selon l'age - Garçons de 0 à 3 ans*",
			"Age (années)", "Taille (cm)",
			dataset1, PlotOrientation.VERTICAL, false, false, false
            );

      //get the plot within the chart...
      XYPlot plot = (XYPlot) chart1.getPlot();
      // Foreground alpha 0.65 lets overlapping curves and points show through one another.
      plot.setForegroundAlpha(0.65f);
	  	  
		plot.setDomainGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
	  	
	  	//get the renderer (renderer determines how the data are plotted)...
		StandardXYItemRenderer renderer1 = new StandardXYItemRenderer();
		renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());
		renderer1.setSeriesPaint(0, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(1, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(2, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(3, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(4, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(5, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(6, GUIManager.BOY_GRAPH_COLOR);
		plot.setRenderer(renderer1);

		NumberAxis axis1 = new NumberAxis("Taille (cm)");
            	axis1.setAutoRangeIncludesZero(true);
   	    	axis1.setLabelPaint(Color.red);
    	    	axis1.setTickLabelPaint(Color.red);
        	// unit1 gives 5 cm ticks and is applied to the primary range axis below.
        	NumberTickUnit unit1 = new NumberTickUnit(5);	

              plot.setRenderer(0, renderer1);
              // Ties dataset 0 to axis 0, the left axis whose bounds are set next.
              plot.mapDatasetToRangeAxis(0, 0);

              NumberAxis axis2 = (NumberAxis) plot.getRangeAxis();
              // The left axis is pinned to 0..maxh; with maxh 110 and 5 cm ticks that is 22
              // intervals.
              axis2.setUpperBound(maxh);
        		axis2.setLowerBound(0D);
		axis2.setAutoRangeMinimumSize(maxh);
            	axis2.setTickUnit(unit1);

                NumberAxis axis3 = (NumberAxis) plot.getDomainAxis();
                // The age axis ends at 3.25 rather than 3 so the curve labels, placed 0.01 right
                // of each last point, have room; the 0.25 tick unit gives 13 steps up to 3.25.
                axis3.setUpperBound(3.25D);
                NumberTickUnit unit2 = new NumberTickUnit(0.25D);
                axis3.setTickUnit(unit2);
                axis3.setAutoRange(false);

		// Secondary weight axis fixed to 0..maxw with 1 kg ticks; because both axes start at 0, a
		// weight w and a height w*maxh/maxw sit at the same screen height.
		NumberAxis axis1b = new NumberAxis("Poids (kg)");
  	          axis1b.setAutoRangeIncludesZero(true);
   	    	axis1b.setLabelPaint(Color.red);
    	    	axis1b.setTickLabelPaint(Color.red);
            	axis1b.setUpperBound(maxw);
         	axis1b.setLowerBound(0D);
        	NumberTickUnit unit1b = new NumberTickUnit(1);	
            	axis1b.setTickUnit(unit1b);           	

		// Becomes dataset index 1 and is drawn against the weight axis by renderer2.
		XYDataset dataset2 = createDataset1(wbRecords);

		StandardXYItemRenderer renderer2 = new StandardXYItemRenderer();
		renderer2.setToolTipGenerator(new StandardXYToolTipGenerator());
		renderer2.setSeriesPaint(0, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(1, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(2, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(3, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(4, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(5, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(6, GUIManager.BOY_GRAPH_COLOR);

              plot.setRenderer(1, renderer2);
              plot.setDataset(1, dataset2);
              plot.setRangeAxis(1, axis1b);
              // Index 1 is drawn on the right side, opposite the height axis.
              plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
              // Axis index 1 is the weight axis installed just above, so the mapping must come
              // after setRangeAxis.
              plot.mapDatasetToRangeAxis(1, 1);

		// PLOT OBSERVED WEIGHT DATA

		XYDataset dataset3 = createDataset3(wbRecords, antroRecords);
		// The patient's weight points are drawn as a thick black line with shapes and value
		// labels, and are mapped below to the weight axis so they share the reference curves'
		// scale.
		StandardXYItemRenderer renderer3 = new StandardXYItemRenderer();
		renderer3.setSeriesStroke(0, new BasicStroke(3.0F)); 
		renderer3.setSeriesPaint(0, Color.black);
		renderer3.setPlotShapes(true);
		renderer3.setItemLabelsVisible(true);
              plot.setDataset(2, dataset3);
              plot.setRenderer(2, renderer3);
              plot.mapDatasetToRangeAxis(2, 1);

		// PLOT OBSERVED HEIGHT DATA

		XYDataset dataset4 = createDataset4(wbRecords, antroRecords);
		// The patient's height points get the same style but map to axis 0, the height axis.
		StandardXYItemRenderer renderer4 = new StandardXYItemRenderer();
		renderer4.setSeriesPaint(0, Color.black);
		renderer4.setSeriesStroke(0, new BasicStroke(3.0F)); 
		renderer4.setPlotShapes(true);
		renderer4.setItemLabelsVisible(true);
              plot.setDataset(3, dataset4);
              plot.setRenderer(3, renderer4);
              plot.mapDatasetToRangeAxis(3, 0);

		///////////////////////////////////////////////////////////////////////////// STROKE

		plot.getRenderer().setSeriesStroke(0, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 2.0F}, 0.0F)); 
		plot.getRenderer().setSeriesStroke(1, new BasicStroke(2.0F)); 
		plot.getRenderer().setSeriesStroke(2, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 6.0F}, 0.0F)); 
		plot.getRenderer().setSeriesStroke(3, new BasicStroke(2.0F)); 
		plot.getRenderer().setSeriesStroke(4, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 6.0F}, 0.0F)); 
		plot.getRenderer().setSeriesStroke(5, new BasicStroke(2.0F)); 
		plot.getRenderer().setSeriesStroke(6, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 2.0F}, 0.0F)); 

		// Renderer 1 draws the weight curves: series 0, 3 and 6 are solid 2 px lines, and series
		// 1, 2, 4 and 5 use sparse dashes.
		plot.getRenderer(1).setSeriesStroke(0, new BasicStroke(2.0F));
		plot.getRenderer(1).setSeriesStroke(1, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 6.0F}, 0.0F)); 
		plot.getRenderer(1).setSeriesStroke(2, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 6.0F}, 0.0F)); 
		plot.getRenderer(1).setSeriesStroke(3, new BasicStroke(2.0F)); 
		plot.getRenderer(1).setSeriesStroke(4, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 6.0F}, 0.0F)); 
		plot.getRenderer(1).setSeriesStroke(5, new BasicStroke(1.0F, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0F, new float[] {2.0F, 6.0F}, 0.0F)); 
		plot.getRenderer(1).setSeriesStroke(6, new BasicStroke(2.0F));
		
		// A missing key makes Hashtable.get return null, which StringBuffer.append prints as
		// "null" rather than failing.
		String summary = new StringBuffer().append("Age : ")
							.append(identity.get("AGE"))
							.append(" - Poids = ")
							.append(identity.get("WEIGHT"))
							.append(" kg - Taille = ")
							.append(identity.get("HEIGHT"))
							.append(" cm - IMC = ")
							.append(identity.get("IMC"))
							.toString();
		
		// Plot annotations are placed in data units of the domain axis and the primary (height)
		// axis, so (2.5, 5) lies near the bottom of the height scale.
		XYTextAnnotation label1 = new XYTextAnnotation("Taille", 1, 90);
		label1.setFont(new Font("SansSerif", Font.BOLD, 12));
		label1.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(label1);
		
		XYTextAnnotation label2 = new XYTextAnnotation("Poids", 2.5, 5);
		label2.setFont(new Font("SansSerif", Font.BOLD, 12));
		label2.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(label2);
		
		// label each reference curve at its last point
		double d1;
		double d2;
		XYTextAnnotation t;
		// Labels each height curve at its last point, which has the largest age because the series
		// are sorted; each series needs at least one point here. A curve ending at (3.0, 103.5) is
		// labelled at (3.01, 103.5).
		for (int i=0; i<dataset1.getSeriesCount(); i++) {
			 d1 = dataset1.getX(i,dataset1.getItemCount(i)-1).doubleValue();
			 d2 = dataset1.getY(i,dataset1.getItemCount(i)-1).doubleValue();
			 t = new XYTextAnnotation(dataset1.getSeriesName(i), d1 + 0.01D, d2);
			 t.setFont(new Font("SansSerif", Font.BOLD, 8));
			 t.setTextAnchor(TextAnchor.CENTER_LEFT);
			 plot.addAnnotation(t);
		}
		
		// weight labels are scaled onto the height axis, where annotations are placed
		double ratio = maxh/maxw;
		double d3;
		for (int i=0; i<dataset2.getSeriesCount(); i++) {
			 d1 = dataset2.getX(i,dataset2.getItemCount(i)-1).doubleValue();
			 d2 = dataset2.getY(i,dataset2.getItemCount(i)-1).doubleValue();
			 d3 = d2*ratio;
			 t = new XYTextAnnotation(dataset2.getSeriesName(i), d1 + 0.01D, d3);
			 t.setFont(new Font("SansSerif", Font.BOLD, 8));
			 t.setTextAnchor(TextAnchor.CENTER_LEFT);
			 plot.addAnnotation(t);
		}


		//get the chart's title (we'll just change the font)...
		chart1.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
		// add subtitle
		TextTitle subtitle = new TextTitle(new StringBuffer().append(identity.get("NAME").toString())
							   .append(" ")
							   .append(identity.get("FNAME"))
							   .append(" - né(e) le : ")
							   .append(identity.get("BDATE"))
							   .toString());
		// The name and birth-date line is added before the measurement summary line.
		subtitle.setFont(new Font("SansSerif", Font.BOLD, 12));
		chart1.addSubtitle(subtitle);

		// add subtitle
		TextTitle subtitle2 = new TextTitle(summary);
		subtitle2.setFont(new Font("SansSerif", Font.BOLD, 10));
		chart1.addSubtitle(subtitle2);

		//set the background color of the chart...
		chart1.setBackgroundPaint(Color.white);
		
		//return the chart...
		return chart1;

	}
}
