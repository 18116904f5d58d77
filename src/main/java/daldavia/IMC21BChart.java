/*
 * Builds the boys' body-mass-index chart from 0 to 18 years, with three layers: seven reference
 * curves read from the reference table, the child's values computed from weight and height, and a
 * fixed curve named iotf. createOverlaidChart first queries both tables and builds the three
 * datasets. It then calls checkObesityRange, which compares the child's points with the iotf curve
 * and leaves its answer in the static raxis, and only after that sets the top of the IMC axis from
 * raxis. The datasets sit at plot indices 0, 1 and 2, each with its own renderer, and text
 * annotations name the curves and zones. Titles are built from the identity table.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableIMCB;
import daldavia.lib.org.spim.jdata.tableObject.TableIMCBManager;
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
import org.jfree.ui.TextAnchor;

public class IMC21BChart
{
	/**
	 * Upper bound of the IMC axis: 32 by default, 40 once a child's point lies above the iotf
	 * curve. It is written by checkObesityRange and read by createOverlaidChart, so those calls
	 * must stay in that order.
	 */
	static double raxis = 32;

	public static XYDataset createDataset1(Vector v) throws Exception
	{
		XYSeries series1 = new XYSeries("3e");
		XYSeries series2 = new XYSeries("10e");
		XYSeries series3 = new XYSeries("25e");
		XYSeries series4 = new XYSeries("50e");
		XYSeries series5 = new XYSeries("75e");
		XYSeries series6 = new XYSeries("90e");
		XYSeries series7 = new XYSeries("97e");
		// With no reference rows, all seven series stay empty.
		if (v.size() > 0)
		{
			for (int i = 0; i < v.size(); i++)
			{
				TableIMCB to = (TableIMCB)v.elementAt(i);
				// DI1 gives the x value of one point on each of the seven series, so a row adds
				// seven points at the same age.
				double age = new Double(to.getAttribute(TableIMCB.indexDI1).toString()).doubleValue();
				series1.add(age, new Double(to.getAttribute(TableIMCB.indexP3).toString()).doubleValue());
				series2.add(age, new Double(to.getAttribute(TableIMCB.indexP10).toString()).doubleValue());
				series3.add(age, new Double(to.getAttribute(TableIMCB.indexP25).toString()).doubleValue());
				series4.add(age, new Double(to.getAttribute(TableIMCB.indexP50).toString()).doubleValue());
				series5.add(age, new Double(to.getAttribute(TableIMCB.indexP75).toString()).doubleValue());
				series6.add(age, new Double(to.getAttribute(TableIMCB.indexP90).toString()).doubleValue());
				series7.add(age, new Double(to.getAttribute(TableIMCB.indexP97).toString()).doubleValue());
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

	private static XYDataset createDataset2(Vector v, Vector va) throws Exception
	{
		XYSeries series8 = new XYSeries("Enfant");

		if (va.size() > 0)
		{
			for (int i = 0; i < va.size(); i++)
			{
				TableAntro ta = (TableAntro)va.elementAt(i);
				double age2 = new Double(ta.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
				double w = new Double(ta.getAttribute(TableAntro.indexPI8).toString()).doubleValue();
				// PI9 holds height in cm, so it is divided by 100 to get metres. For example, PI8
				// = 20 kg and PI9 = 110 gives 20 / (1.1 × 1.1) ≈ 16.53.
				double h = new Double(ta.getAttribute(TableAntro.indexPI9).toString()).doubleValue() / 100;
				double imc = w / (h * h);
				series8.add(age2, imc);
			}
		}
		return new XYSeriesCollection(series8);
	}

	private static XYDataset createIOTF() throws Exception
	{
		XYSeries series = new XYSeries("iotf");
		double[] iotf =
		{
				20.09, 19.80, 19.57, 19.39, 19.29, 19.26, 19.30, 19.47, 19.78, 20.23,
				20.63, 21.09, 21.60, 22.17, 22.77, 23.39, 24.00, 24.57, 25.10, 25.58,
				26.02, 26.43, 26.84, 27.25, 27.63, 27.98, 28.30, 28.60, 28.88, 29.14,
				29.41
		};

		// The 31 ages pair one to one with the 31 iotf values: index i maps to 2 + 0.5 i, so index
		// 0 is age 2 and index 30 is age 17.
		double[] age = new double[31];
		for (int i = 0; i < age.length; i++)
		{
			age[i] = i * 0.5d + 2.0d;
		}

		for (int i = 0; i < iotf.length; i++)
		{
			series.add(age[i], iotf[i]);
		}
		// Closes the curve at age 18, giving 32 items in all. The last index, 31, is the one
		// checkObesityRange clamps to.
		series.add(18, 30);
		return new XYSeriesCollection(series);
	}

	/* Changer la valeur de raxis si nécessaire */
	private static void checkObesityRange(XYDataset iotf, XYDataset imc)
	{
		// Reset on every call so a previous chart's 40 does not carry over. With no child points
		// the loop is skipped and 32 stays.
		raxis = 32;
		for (int i = 0; i < imc.getItemCount(0); i++)
		{
			// The reference items run from age 2 to 17 in half-year steps, then 18, so the child's
			// age gives the index of the nearest item, the last one past 17; no item lies below 2.
			// Both values are truncated to int before the comparison.
			int x = (int) Math.round((imc.getX(0, i).doubleValue() - 2) * 2);
			int y = imc.getY(0, i).intValue();
			// Ages under 1.75 round to a negative index and are not compared. For example, age 1.5
			// gives -1, while age 1.8 gives -0.4, which rounds to 0.
			if (x < 0)
				continue;
			// Worked case: age 10.3 gives round(16.6) = 17, the item for age 10.5, whose value
			// 24.57 truncates to 24. A child IMC of 24.9 (24) keeps 32, but 25.1 (25) switches to
			// 40. Age 18 gives 32, clamped to 31.
			int y1 = iotf.getY(0, Math.min(x, iotf.getItemCount(0) - 1)).intValue();
			if (y > y1)
			{
				// One point above the curve is enough, so the loop stops there.
				raxis = 40;
				break;
			}
		}
	}

	public static JFreeChart createOverlaidChart(String pid,
			Hashtable identity)throws Exception
	{
		TableIMCB to = new TableIMCB(null,null,null,null,null);
		TableIMCBManager tm = new TableIMCBManager();
		TableIMCB to2 = new TableIMCB(null,null,null,null,null);
		TableAntro ta = new TableAntro(null,null,null,null,null);
		TableAntro ta2 = new TableAntro(null,null,null,null,null);
		TableAntroManager tam = new TableAntroManager();

		ta.setAttribute(TableAntro.indexPI1, pid);
		ta.setAttribute(TableAntro.indexPI10, new Double(0));
		ta2.setAttribute(TableAntro.indexPI10, new Double(18));
		// ta carries the patient id and the lower PI10 bound of 0, ta2 the upper bound of 18. Rows
		// come back ordered by PI10, which is the order the child's line joins its points.
		Vector va = tam.select(ta,ta2,true,"PI10");

		to.setAttribute(TableIMCB.indexDI1, new Double(0));
		to2.setAttribute(TableIMCB.indexDI1, new Double(18));

		// Reference rows are limited to DI1 from 0 to 18, the same window as the child's measures.
		Vector v = tm.select(to, to2);
		// create dataset 1...
		XYDataset data1 = createDataset1(v);
		ValueAxis domainAxis = new NumberAxis("Age (années)");
		ValueAxis rangeAxis = new NumberAxis("IMC (Poids (kg)/Taille\u00b2(m))");
		XYDataset iotf = createIOTF();
		XYDataset data3 = createDataset2(v,va);
		// Must run before the axis is configured at the setUpperBound call below, because it
		// decides raxis.
		checkObesityRange(iotf, data3);
		XYItemRenderer renderer1 = new StandardXYItemRenderer();
		renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());
		renderer1.setSeriesPaint(0,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(1,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(2,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(3,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(4,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(5,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(6,GUIManager.BOY_GRAPH_COLOR);
		XYPlot plot = new XYPlot(data1, domainAxis, rangeAxis, renderer1);
		NumberAxis naxis = (NumberAxis)plot.getRangeAxis();
		
		NumberTickUnit tck = new NumberTickUnit(1.0);
		naxis.setTickUnit(tck);
		naxis.setUpperBound(raxis);
		// The axis runs from 10 to raxis in steps of 1 IMC unit, with auto-range off so the scale
		// does not follow the data.
		naxis.setLowerBound(10);
		naxis.setAutoRangeMinimumSize(raxis);
		naxis.setAutoRange(false);
		
		NumberAxis daxis = (NumberAxis)plot.getDomainAxis();
		// Stops at 19 rather than 18, leaving room for the curve labels placed 0.5 year past each
		// curve's last point.
		daxis.setUpperBound(19);
		daxis.setAutoRangeMinimumSize(19);
		daxis.setAutoRange(false);
		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		// Reads each reference series' last item, so it assumes every series has at least one
		// item; an empty series gives index -1.
		for (int i = 0; i < data1.getSeriesCount(); i++)
		{
			double x1 = data1.getX(i, data1.getItemCount(i) - 1)
			.doubleValue();
			double y1 = data1.getY(i, data1.getItemCount(i) - 1)
			.doubleValue();
			XYTextAnnotation pointer = new XYTextAnnotation(data1
					.getSeriesName(i), x1 + 0.5, y1);
			pointer.setFont(new Font("SansSerif", Font.BOLD, 9));
			plot.addAnnotation(pointer);
		}
		StandardXYItemRenderer renderer3 = new StandardXYItemRenderer();
		renderer3.setSeriesStroke(0, new BasicStroke(3));
		renderer3.setPlotShapes(true);
		renderer3.setItemLabelsVisible(true);
		renderer3.setSeriesPaint(0, Color.black);
		plot.setDataset(1, data3);
		plot.setRenderer(1, renderer3);
		StandardXYItemRenderer renderer4 = new StandardXYItemRenderer();
		renderer4.setSeriesStroke(0, new BasicStroke(2f));
		renderer4.setPlotShapes(false);
		renderer4.setItemLabelsVisible(true);
		renderer4.setSeriesPaint(0,GUIManager.BOY_GRAPH_COLOR);
		// Index 2 draws the iotf curve above the reference curves at index 0 and the child at
		// index 1, each with its own renderer.
		plot.setDataset(2, iotf);
		plot.setRenderer(2, renderer4);
		String lm = "Age : " + identity.get("AGE")
		+ " - Poids = " + identity.get("WEIGHT")
		+ " kg - Taille = " + identity.get("HEIGHT")
		+ " cm - IMC = " + identity.get("IMC");

		// Placed just past the iotf curve's final point (18, 30). The zone labels below use data
		// coordinates, so they keep their values whether the axis tops out at 32 or 40.
		XYTextAnnotation iotf30 = new XYTextAnnotation("iotf30**",17.9,30.1);
		iotf30.setFont(new Font("SansSerif", Font.BOLD, 8));

		iotf30.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(iotf30);

		XYTextAnnotation deg1 = new XYTextAnnotation("degré 1",10,22.0);
		deg1.setFont(new Font("SansSerif", Font.BOLD, 10));

		deg1.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(deg1);

		XYTextAnnotation deg2 = new XYTextAnnotation("degré 2",7,26.0);
		deg2.setFont(new Font("SansSerif", Font.BOLD, 10));
		deg2.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(deg2);

		XYTextAnnotation ob = new XYTextAnnotation("Obésité",11,25.0);
		ob.setFont(new Font("SansSerif", Font.BOLD, 12));
		ob.setTextAnchor(TextAnchor.BASELINE_CENTER);
		plot.addAnnotation(ob);

		// Sits at IMC 11, just above the axis floor of 10.
		XYTextAnnotation ip = new XYTextAnnotation("Insuffisance Pondérale",9,11);
		ip.setFont(new Font("SansSerif", Font.BOLD, 12));
		ip.setTextAnchor(TextAnchor.BASELINE_CENTER);
		plot.addAnnotation(ip);
		// plot.getRenderer() is renderer1, so these strokes style the reference curves: 3e, 50e
		// and 97e solid at width 2, the four others dotted.
		plot.getRenderer().setSeriesStroke(0, new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(1, new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2f,6f},0f));
		plot.getRenderer().setSeriesStroke(2, new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2f,6f},0f));
		plot.getRenderer().setSeriesStroke(3, new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(4, new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2f,6f},0f));
		plot.getRenderer().setSeriesStroke(5, new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2f,6f},0f));
		plot.getRenderer().setSeriesStroke(6, new BasicStroke(2.0f));

		// Replaces the 2f stroke set on renderer4 earlier, so the iotf curve is drawn dotted.
		plot.getRenderer(2).setSeriesStroke(0, new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2f,6f},0f));
		JFreeChart chart = new JFreeChart(
				"Courbes de Corpulence chez les Garçons de 0 à 18 ans*", // title
				JFreeChart.DEFAULT_TITLE_FONT,
				plot, false);
		chart.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
		// toString is called on NAME, so that entry must be present. Other missing entries are
		// printed as null.
		TextTitle subtitle = new TextTitle(identity.get("NAME").toString() + " "
				+ identity.get("FNAME") + " - " + "né(e) le : "
				+ identity.get("BDATE"));
		subtitle.setFont(new Font("SansSerif", Font.BOLD, 12));
		chart.addSubtitle(subtitle);
		TextTitle subtitle2 = new TextTitle(lm);
		subtitle2.setFont(new Font("SansSerif", Font.BOLD, 10));
		chart.addSubtitle(subtitle2);

		chart.setBackgroundPaint(Color.white);
		return chart;
	}
}
