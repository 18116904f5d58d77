/*
 * Builds one JFreeChart line chart that lays reference height bands and weight percentiles for
 * ages 0 to 18 under one patient's measured weight and height points. createOverlaidChart loads
 * rows through three table managers, turns them into four datasets with the createDataset methods,
 * and binds each dataset index 0 to 3 to its own renderer and to range axis 0 (cm) or axis 1 (kg).
 * Text annotations are placed against the height axis, so labels for weight curves are rescaled by
 * maxh/maxw. The identity table supplies the title and subtitle text.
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
 * 
 * Classe qui gère les graphiques avec l'age.
 * 
 */
public class WH18BChart
{

	/**
	 * Creates the weight percentile dataset.
	 * 
	 * @return the dataset.
	 */
	private static XYDataset createDataset1(Vector wbRows) throws Exception
	{
		// Seven percentile series, one point per row, each at (age attribute, percentile
		// attribute). The order matters: renderer2 styles them by index 0 to 6, and the label loop
		// reads their keys as label text. Each attribute is parsed through toString, so a null
		// attribute raises NullPointerException and a non-numeric one raises
		// NumberFormatException, both passed to the caller.
		XYSeries series1 = new XYSeries("3e");
		XYSeries series2 = new XYSeries("10e");
		XYSeries series3 = new XYSeries("25e");
		XYSeries series4 = new XYSeries("50e");
		XYSeries series5 = new XYSeries("75e");
		XYSeries series6 = new XYSeries("90e");
		XYSeries series7 = new XYSeries("97e");
		// With no rows this returns seven empty series, but the label loop in createOverlaidChart
		// reads the last item of every series and so needs at least one row.
		if (wbRows.size()>0){
			for (int i=0; i<wbRows.size(); i++)
			{
				TableWB to =  (TableWB)wbRows.elementAt(i);
				double age = new Double(to.getAttribute(TableWB.indexDI1).toString()).doubleValue();
				series1.add(age,(new Double(to.getAttribute(TableWB.indexE3).toString())).doubleValue());
				series2.add(age,(new Double(to.getAttribute(TableWB.indexE10).toString())).doubleValue());
				series3.add(age,(new Double(to.getAttribute(TableWB.indexE25).toString())).doubleValue());
				series4.add(age,(new Double(to.getAttribute(TableWB.indexE50).toString())).doubleValue());
				series5.add(age,(new Double(to.getAttribute(TableWB.indexE75).toString())).doubleValue());
				series6.add(age,(new Double(to.getAttribute(TableWB.indexE90).toString())).doubleValue());
				series7.add(age,(new Double(to.getAttribute(TableWB.indexE97).toString())).doubleValue());
			}
		}


		XYSeriesCollection collection = new XYSeriesCollection();
		collection.addSeries(series1);
		collection.addSeries(series2);
		collection.addSeries(series3);
		collection.addSeries(series4);
		collection.addSeries(series5);
		collection.addSeries(series6);
		collection.addSeries(series7);
		return collection;
	}


	/**
	 * Same shape as createDataset1 but for the height band table, seven series from "-3e.t."
	 * through "M" to "+3e.t.", ending up as dataset 0 on the cm axis.
	 */
	private static XYDataset createDataset2(Vector hbRows) throws Exception
	{
		XYSeries series21 = new XYSeries("-3e.t.");
		XYSeries series22 = new XYSeries("-2e.t.");
		XYSeries series23 = new XYSeries("-1e.t.");
		XYSeries series24 = new XYSeries("M");
		XYSeries series25 = new XYSeries("+1e.t.");
		XYSeries series26 = new XYSeries("+2e.t.");
		XYSeries series27 = new XYSeries("+3e.t.");
		if (hbRows.size()>0){
			for (int i=0; i<hbRows.size(); i++)
			{
				TableHB th =  (TableHB)hbRows.elementAt(i);
				double age = new Double(th.getAttribute(TableHB.indexDI1).toString()).doubleValue();
				// XYSeries built with only a key keeps its items sorted by x, so rows can arrive
				// in any order and the last item is the highest age.
				series21.add(age,(new Double(th.getAttribute(TableHB.indexHM3).toString())).doubleValue());
				series22.add(age,(new Double(th.getAttribute(TableHB.indexHM2).toString())).doubleValue());
				series23.add(age,(new Double(th.getAttribute(TableHB.indexHM1).toString())).doubleValue());
				series24.add(age,(new Double(th.getAttribute(TableHB.indexHMI).toString())).doubleValue());
				series25.add(age,(new Double(th.getAttribute(TableHB.indexHP1).toString())).doubleValue());
				series26.add(age,(new Double(th.getAttribute(TableHB.indexHP2).toString())).doubleValue());
				series27.add(age,(new Double(th.getAttribute(TableHB.indexHP3).toString())).doubleValue());
			}
		}

		XYSeriesCollection collection = new XYSeriesCollection();
		collection.addSeries(series21);
		collection.addSeries(series22);
		collection.addSeries(series23);
		collection.addSeries(series24);
		collection.addSeries(series25);
		collection.addSeries(series26);
		collection.addSeries(series27);
		return collection;
	}

	/**
	 * Only antroRows is read; wbRows is ignored. Each row gives one point, x from PI10 and y from
	 * PI8, as the single series "Poids" that is later mapped to the kg axis.
	 */
	private static XYDataset createDataset3(Vector wbRows, Vector antroRows) throws Exception
	{
		XYSeries series = new XYSeries("Poids");
		
		if (antroRows.size()>0){
			for (int i=0; i<antroRows.size(); i++)
			{
			   TableAntro ta =  (TableAntro)antroRows.elementAt(i);
			   double age2 = new Double(ta.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
			   series.add(age2,(new Double(ta.getAttribute(TableAntro.indexPI8).toString())).doubleValue());
			}
		}
		return new XYSeriesCollection(series);
	}
	/**
	 * Mirror of createDataset3 with PI9 as y, giving the single "Taille" series that is mapped to
	 * the cm axis.
	 */
	private static XYDataset createDataset4(Vector wbRows, Vector antroRows) throws Exception
	{
		XYSeries series = new XYSeries("Taille");
		
		if (antroRows.size()>0){
			for (int i=0; i<antroRows.size(); i++)
			{
			   TableAntro ta =  (TableAntro)antroRows.elementAt(i);
			   double age2 = new Double(ta.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
			   series.add(age2,(new Double(ta.getAttribute(TableAntro.indexPI9).toString())).doubleValue());
			}
		}
		return new XYSeriesCollection(series);
	}
	/**
	 * Creates an overlaid chart, i.e. a chart with several datasets overlaid
	 * on the same domain axis, with height and weight range axes.
	 *
	 * @return The chart.
	 */
	public static JFreeChart createOverlaidChart(String pid, Hashtable identity,double maxh,double maxw) throws Exception
	{
		// Each pair of template rows is passed to a select call, the first carrying 0.0 and the
		// second 18.0 in the age attribute.
		TableWB to = new TableWB(null,null,null,null,null);
		TableWBManager tm = new TableWBManager();
		TableWB to2 = new TableWB(null,null,null,null,null);
		TableHB th = new TableHB(null,null,null,null,null);
		TableHBManager thm = new TableHBManager();
		TableHB th2 = new TableHB(null,null,null,null,null);
		TableAntro ta = new TableAntro(null,null,null,null,null);
		TableAntro ta2 = new TableAntro(null,null,null,null,null);
		TableAntroManager tam = new TableAntroManager();
		// Only the antro template carries pid, so only the measured points are limited to one
		// patient; the WB and HB templates carry just the age values.
		ta.setAttribute(TableAntro.indexPI1,pid);
		ta.setAttribute(TableAntro.indexPI10,new Double(0.0));
		ta2.setAttribute(TableAntro.indexPI10,new Double(18.0));
		Vector antroRows = tam.select(ta,ta2,true,"PI10");
		to.setAttribute(TableWB.indexDI1,new Double("0.0"));
		to2.setAttribute(TableWB.indexDI1,new Double("18.0"));
		th.setAttribute(TableHB.indexDI1,new Double("0.0"));
		th2.setAttribute(TableHB.indexDI1,new Double("18.0"));
		Vector wbRows = tm.select(to,to2);
		Vector hbRows = thm.select(th,th2);
		// create a dataset...
		XYDataset data1 = createDataset2(hbRows);

		// create a chart...
		JFreeChart chart = ChartFactory.createXYLineChart(
				"Courbes de poids et taille selon l'age - Garçons de 0 à 18 ans*",
				"Age (années)",
				"Taille (cm)",
				data1,
				PlotOrientation.VERTICAL,
				false, // legend
				false, // tooltips
				false // urls
		);

		// The factory has already put data1 at dataset index 0 with range axis 0, which is titled
		// "Taille (cm)".
		XYPlot plot = chart.getXYPlot();
		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.BOY_GRAPH_COLOR); // abscisse des traits de grille
		plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR); // ordonnee des traits de grille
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

		NumberAxis axis = new NumberAxis("Taille (cm)");
		axis.setAutoRangeIncludesZero(true);
		axis.setLabelPaint(Color.red);
		axis.setTickLabelPaint(Color.red);
		NumberTickUnit rtck = new NumberTickUnit(5);

		plot.setRenderer(0,renderer1);

		// Range axis 0 is fixed to 0..maxh; the lower bound of 0 is one of the conditions the
		// weight label scaling below depends on.
		plot.mapDatasetToRangeAxis(0, 0);
		NumberAxis naxis = (NumberAxis)plot.getRangeAxis();
		naxis.setUpperBound(maxh);
		naxis.setLowerBound(0);
		naxis.setAutoRangeMinimumSize(maxh);

		// One tick every 5 cm, so maxh = 200 gives 40 intervals.
		naxis.setTickUnit(rtck);

		// The upper bound of 19 leaves one unit past the 18 query value, where the series labels
		// (placed at x + 0.1 and anchored on their left) are drawn.
		NumberAxis domainAxis =(NumberAxis)plot.getDomainAxis();
		domainAxis.setUpperBound(19);
		NumberTickUnit dtck = new NumberTickUnit(1);
		domainAxis.setTickUnit(dtck);
		domainAxis.setAutoRange(false);

		// Second range axis for kg, fixed to 0..maxw with 5 kg ticks, drawn on the right once it
		// is attached at index 1.
		NumberAxis axis2 = new NumberAxis("Poids (kg)");

		axis2.setAutoRangeIncludesZero(true);
		axis2.setLabelPaint(Color.red);
		axis2.setTickLabelPaint(Color.red);
		axis2.setUpperBound(maxw);
		axis2.setLowerBound(0);


		NumberTickUnit rtck2 = new NumberTickUnit(5);

		axis2.setTickUnit(rtck2);

		// second plot...
		XYDataset data2 = createDataset1(wbRows);
		StandardXYItemRenderer renderer2 = new StandardXYItemRenderer();
		renderer2.setToolTipGenerator(new StandardXYToolTipGenerator());
		renderer2.setSeriesPaint(0, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(1, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(2, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(3, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(4, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(5, GUIManager.BOY_GRAPH_COLOR);
		renderer2.setSeriesPaint(6, GUIManager.BOY_GRAPH_COLOR);

		// Renderer, dataset and axis share index 1, and mapDatasetToRangeAxis(1, 1) makes the
		// percentiles use the kg scale instead of the cm scale.
		plot.setRenderer(1, renderer2);
		plot.setDataset(1, data2);
		plot.setRangeAxis(1, axis2);
		plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
		plot.mapDatasetToRangeAxis(1, 1);

		// third plot
		XYDataset data3 = createDataset3(wbRows,antroRows);
		StandardXYItemRenderer renderer3 = new StandardXYItemRenderer();
		// Measured points get a 3-pixel black line with shapes and item labels, which sets them
		// apart from the thinner reference curves in BOY_GRAPH_COLOR.
		renderer3.setSeriesStroke(0, new BasicStroke(3.0f));
		renderer3.setSeriesPaint(0, Color.black);
		renderer3.setPlotShapes(true);
		renderer3.setItemLabelsVisible(true);
		plot.setDataset(2, data3);
		plot.setRenderer(2, renderer3);
		// The patient's weights go on the kg axis, like the percentiles.
		plot.mapDatasetToRangeAxis(2, 1);

		// fourth plot
		XYDataset data4 = createDataset4(wbRows,antroRows);
		StandardXYItemRenderer renderer4 = new StandardXYItemRenderer();
		renderer4.setSeriesPaint(0, Color.black);
		renderer4.setSeriesStroke(0, new BasicStroke(3.0f));
		renderer4.setPlotShapes(true);
		renderer4.setItemLabelsVisible(true);
		plot.setDataset(3, data4);
		plot.setRenderer(3, renderer4);
		// The patient's heights go on the cm axis (index 0), like the height bands.
		plot.mapDatasetToRangeAxis(3, 0);

		// getRenderer() with no index returns renderer1, so these strokes apply to the height
		// bands: 0 and 6 (±3) dotted with 2/2 dashes, 2 and 4 (±1) dashed with 2/6, and 1, 3 and 5
		// solid at width 2.
		plot.getRenderer().setSeriesStroke(0, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 2.0f }, 0.0f));
		plot.getRenderer().setSeriesStroke(1, new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(2, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 0.0f));
		plot.getRenderer().setSeriesStroke(3, new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(4, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 0.0f));
		plot.getRenderer().setSeriesStroke(5, new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(6, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 2.0f }, 0.0f));

		// Percentile strokes on renderer2: series 0, 3 and 6 ("3e", "50e", "97e") are solid at
		// width 2 and the rest are dashed with 2/6.
		plot.getRenderer(1).setSeriesStroke(0, new BasicStroke(2.0f));
		plot.getRenderer(1).setSeriesStroke(1, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 0.0f));
		plot.getRenderer(1).setSeriesStroke(2, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 0.0f));
		plot.getRenderer(1).setSeriesStroke(3, new BasicStroke(2.0f));
		plot.getRenderer(1).setSeriesStroke(4, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 0.0f));
		plot.getRenderer(1).setSeriesStroke(5, new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f, 6.0f }, 0.0f));
		plot.getRenderer(1).setSeriesStroke(6, new BasicStroke(2.0f));

		// StringBuffer.append writes "null" for a missing key, so absent AGE, WEIGHT, HEIGHT or
		// IMC entries show up as that word instead of failing.
		String lm = new StringBuffer().append("Age : ").append(identity.get("AGE")).append(" - Poids = ").append(identity.get("WEIGHT")).append(" kg - Taille = ").append(identity.get("HEIGHT")).append(" cm - IMC = ").append(identity.get("IMC")).toString();

		// top level annotation
		XYTextAnnotation hl = new XYTextAnnotation("Taille", 4.0,140.0);
		// Annotation coordinates use the domain axis and the primary (cm) range axis, so (4, 140)
		// means age 4 at 140 cm.
		hl.setFont(new Font("SansSerif", Font.BOLD, 12));
		hl.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(hl);

		// bottom level annotation
		XYTextAnnotation wl = new XYTextAnnotation("Poids", 15,30);
		// (15, 30) is also on the cm scale, not the kg scale, even though this label is for
		// weight.
		wl.setFont(new Font("SansSerif", Font.BOLD, 12));
		wl.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(wl);

		// series labels at the last point, positioned with the range axis scale of the first plot
		for (int i=0; i<data1.getSeriesCount(); i++)
		{
			// Because the series are sorted by x, the last item is the highest-age point; the
			// label goes 0.1 year to its right at the same height.
			double x1 = data1.getX(i, data1.getItemCount(i)-1).doubleValue();
			double y1 = data1.getY(i, data1.getItemCount(i)-1).doubleValue();
			XYTextAnnotation pointer = new XYTextAnnotation(data1.getSeriesName(i), x1+.1,y1);
			pointer.setFont(new Font("SansSerif", Font.BOLD, 8));
			pointer.setTextAnchor(TextAnchor.CENTER_LEFT);
			plot.addAnnotation(pointer);
		}
		// Weight labels have to be turned into cm positions: with maxh = 200 and maxw = 100 the
		// ratio is 2, so the 60 kg end of a curve is labelled at y = 120, which lines up with 60
		// on the kg axis because both axes start at 0. maxw must be nonzero.
		double ratio = maxh/maxw;
		for (int i=0; i<data2.getSeriesCount(); i++)
		{
			double x1 = data2.getX(i, data2.getItemCount(i)-1).doubleValue();
			double y1 = data2.getY(i, data2.getItemCount(i)-1).doubleValue()*ratio;
			XYTextAnnotation pointer = new XYTextAnnotation(data2.getSeriesName(i), x1+.1,y1);
			pointer.setFont(new Font("SansSerif", Font.BOLD, 8));
			pointer.setTextAnchor(TextAnchor.CENTER_LEFT);
			plot.addAnnotation(pointer);
		}
		chart.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
		// Unlike the other keys, NAME has toString called on it directly, so a missing NAME raises
		// NullPointerException instead of printing "null".
		TextTitle subtitle = new TextTitle(new StringBuffer().append(identity.get("NAME").toString()).append(" ").append(identity.get("FNAME")).append(" - né(e) le : ").append(identity.get("BDATE")).toString());
		subtitle.setFont(new Font("SansSerif", Font.BOLD, 12));
		chart.addSubtitle(subtitle);

		TextTitle subtitle2 = new TextTitle(lm);
		subtitle2.setFont(new Font("SansSerif", Font.BOLD, 10));
		chart.addSubtitle(subtitle2);
		chart.setBackgroundPaint(Color.white);
		return chart;
	}


}
