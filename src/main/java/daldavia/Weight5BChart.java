/*
 * Builds a weight-for-age chart for boys from birth to five years. createOverlaidChart queries
 * reference rows (TableWB, with 0 and 5 on DI1) and the patient's anthropometric rows (TableAntro,
 * pid on PI1, 0 and 5 on PI10). createDataset1 turns the reference rows into seven percentile
 * curves and createDataset2 turns the patient's rows into one child curve, and both datasets go on
 * a single XYPlot. The paint, stroke and label steps address the percentile curves by index 0 to
 * 6, in the order createDataset1 adds them. Values from the identity hashtable become two
 * subtitles.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableWB;
import daldavia.lib.org.spim.jdata.tableObject.TableWBManager;
import daldavia.lib.util.GUIManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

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

public class Weight5BChart extends JPanel {
	/**
	 * Each reference row adds one point to every percentile curve, all at the row's DI1 value as
	 * x. A null attribute fails on toString and a non-numeric one throws NumberFormatException,
	 * which ends the whole chart build.
	 */
	private static XYDataset createDataset1(Vector v) throws Exception {
		XYSeries series1 = new XYSeries("3e");
		XYSeries series2 = new XYSeries("10e");
		XYSeries series3 = new XYSeries("25e");
		XYSeries series4 = new XYSeries("50e");
		XYSeries series5 = new XYSeries("75e");
		XYSeries series6 = new XYSeries("90e");
		XYSeries series7 = new XYSeries("97e");

		double age;

		// An empty vector yields seven empty series, and the label loop in createOverlaidChart
		// then asks each of them for item -1.
		if (v.size() > 0) {
			for (int i = 0; i < v.size(); i++) {
				TableWB to = (TableWB) v.elementAt(i);
				age = (new Double(to.getAttribute(TableWB.indexDI1).toString()))
						.doubleValue();

				series1.add(age, (new Double(to.getAttribute(TableWB.indexE3).toString()))
						.doubleValue());
				series2.add(age, (new Double(to.getAttribute(TableWB.indexE10).toString()))
						.doubleValue());
				series3.add(age, (new Double(to.getAttribute(TableWB.indexE25).toString()))
						.doubleValue());
				series4.add(age, (new Double(to.getAttribute(TableWB.indexE50).toString()))
						.doubleValue());
				series5.add(age, (new Double(to.getAttribute(TableWB.indexE75).toString()))
						.doubleValue());
				series6.add(age, (new Double(to.getAttribute(TableWB.indexE90).toString()))
						.doubleValue());
				series7.add(age, (new Double(to.getAttribute(TableWB.indexE97).toString()))
						.doubleValue());
			}
		}

		// Series go in percentile order, so dataset index 0 is 3e and index 6 is 97e; the
		// per-index paints and strokes depend on this.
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
	 * Builds the single child curve with PI10 of each anthropometric row as x and PI8 as y.
	 */
	private static XYDataset createDataset2(Vector v, Vector va)
			throws Exception {
		XYSeries series5 = new XYSeries("Enfant");

		double age2;
		if (va.size() > 0) {
			for (int i = 0; i < va.size(); i++) {
				TableAntro ta = (TableAntro) va.elementAt(i);

				age2 = (new Double(ta.getAttribute(TableAntro.indexPI10).toString()))
						.doubleValue();

				series5.add(age2, (new Double(ta.getAttribute(TableAntro.indexPI8).toString()))
						.doubleValue());
			}
		}

		return (new XYSeriesCollection(series5));
	}

	public static JFreeChart createOverlaidChart(String pid, Hashtable identity)
			throws Exception {

		TableWB to = new TableWB(null, null, null, null, null);
		TableWBManager tm = new TableWBManager();
		TableWB to2 = new TableWB(null, null, null, null, null);

		// La nouvelle table d'antropometrie
		TableAntro ta = new TableAntro(null, null, null, null, null);
		TableAntro ta2 = new TableAntro(null, null, null, null, null);
		TableAntroManager tam = new TableAntroManager();
		boolean inverse = true;
		// Only the lower template carries the patient id, while the two templates hold 0 and 5 on
		// PI10, the same span as the age axis.
		ta.setAttribute(TableAntro.indexPI1, pid);
		ta.setAttribute(TableAntro.indexPI10, new Double(0));
		ta2.setAttribute(TableAntro.indexPI10, new Double(5));

		Vector va = tam.select(ta, ta2, inverse, "PI10");

		// Remplir le vecteur v par les donnees de la table de reference
		to.setAttribute(TableWB.indexDI1, new Double(0));
		to2.setAttribute(TableWB.indexDI1, new Double(5));
		Vector v = tm.select(to, to2);

		XYDataset data1 = createDataset1(v);
		ValueAxis domainAxis = new NumberAxis("Age (années)");
		ValueAxis rangeAxis = new NumberAxis("Poids(kg)");
		final XYItemRenderer renderer1 = new StandardXYItemRenderer();
		renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());

		// All seven curves share one colour and are told apart only by the strokes set further
		// down.
		renderer1.setSeriesPaint(0, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(1, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(2, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(3, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(4, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(5, GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(6, GUIManager.BOY_GRAPH_COLOR);

		final XYPlot plot = new XYPlot(data1, domainAxis, rangeAxis, renderer1);

		// Auto-range is off, so the weight axis stays fixed from its default lower bound of 0 up
		// to 25 kg, whatever the data holds.
		NumberAxis raxis = (NumberAxis) plot.getRangeAxis();
		raxis.setUpperBound(25);
		raxis.setAutoRangeMinimumSize(25);
		raxis.setAutoRange(false);

		// Ticks every quarter year, with the axis ending at 5.25 rather than 5: a curve that ends
		// at age 5 gets its label at x = 5.1, which is still inside the plot.
		NumberAxis daxis = (NumberAxis) plot.getDomainAxis();
		NumberTickUnit dtck = new NumberTickUnit(0.25);
		daxis.setTickUnit(dtck);
		daxis.setUpperBound(5.25);
		daxis.setAutoRangeMinimumSize(1);
		daxis.setAutoRange(false);

		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR);

		// Nom du percentile a la fin de chaque courbe
		for (int i = 0; i < data1.getSeriesCount(); i++) {
			// Takes the item with the highest index, which is the right end of the curve because
			// XYSeries keeps points sorted by x by default; the label sits 0.1 years to its right.
			double x1 = data1.getX(i, data1.getItemCount(i) - 1)
					.doubleValue();
			double y1 = data1.getY(i, data1.getItemCount(i) - 1)
					.doubleValue();
			XYTextAnnotation pointer = new XYTextAnnotation(data1
					.getSeriesName(i), x1 + 0.1, y1);
			pointer.setFont(new Font("SansSerif", Font.BOLD, 9));
			plot.addAnnotation(pointer);
		}

		// ---------------------------Second data------------------------------
		final XYDataset data3 = createDataset2(v, va);
		final StandardXYItemRenderer renderer3 = new StandardXYItemRenderer();
		renderer3.setSeriesStroke(0, new BasicStroke(3f));
		renderer3.setPlotShapes(true);
		renderer3.setItemLabelsVisible(true);
		renderer3.setSeriesPaint(0, Color.black);

		// Dataset slot 1 shares the plot's axes, and the matching setRenderer index gives it the
		// black 3 px line with point markers and item labels.
		plot.setDataset(1, data3);
		plot.setRenderer(1, renderer3);

		String lm = "Age : " + identity.get("AGE") + " - Poids = "
				+ identity.get("WEIGHT") + " kg - Taille = "
				+ identity.get("HEIGHT") + " cm - IMC = " + identity.get("IMC");

		// getRenderer() returns the slot 0 renderer, renderer1, so these strokes style the
		// percentile curves. Indexes 0, 3 and 6 (3e, 50e, 97e) get solid 2 px lines, and the
		// others get 1 px dotted lines with dashes of 2 and gaps of 6.
		plot.getRenderer().setSeriesStroke(0, new BasicStroke(2f));
		plot.getRenderer().setSeriesStroke(1,
				new BasicStroke(1f, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f,
								6.0f }, 0.0f));

		plot.getRenderer().setSeriesStroke(2,
				new BasicStroke(1f, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f,
								6.0f }, 0.0f));
		plot.getRenderer().setSeriesStroke(3, new BasicStroke(2f));

		plot.getRenderer().setSeriesStroke(4,
				new BasicStroke(1f, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f,
								6.0f }, 0.0f));

		plot.getRenderer().setSeriesStroke(5,
				new BasicStroke(1f, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, new float[] { 2.0f,
								6.0f }, 0.0f));
		plot.getRenderer().setSeriesStroke(6, new BasicStroke(2f));

		// ----------------------Final Plot-------------------------------
		final JFreeChart chart = new JFreeChart(
				"Courbes de poids selon l'age - Garçons de 0 à 5 ans*",
				JFreeChart.DEFAULT_TITLE_FONT, plot, false);
		chart.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
		// NAME is the only identity value dereferenced with toString, so it must be present; the
		// other values are concatenated and print "null" when missing.
		TextTitle subtitle = new TextTitle(identity.get("NAME").toString()
				+ " " + identity.get("FNAME") + " - né(e) le : "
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
