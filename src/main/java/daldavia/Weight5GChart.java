/*
 * Builds the girls' weight-for-age chart for ages 0 to 5. It reads reference percentiles from
 * TableWG and the patient's own measurements from TableAntro, then overlays the seven percentile
 * curves with one child curve on a shared XYPlot. The flow is that createOverlaidChart runs both
 * queries, hands the rows to createDataset1 and createDataset2, and styles the curves by series
 * index. The titles and subtitles come from the identity hashtable. Only the table classes, the
 * colour constant and the title text differ from the boys' builder.
 */
package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableWG;
import daldavia.lib.org.spim.jdata.tableObject.TableWGManager;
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

public class Weight5GChart {
	/**
	 * Maps each TableWG row to seven points sharing its DI1 value as x, one per percentile column.
	 * Every attribute is parsed from its string form, so a null or non-numeric value throws and
	 * stops the chart.
	 */
	public static XYDataset createDataset1(Vector v) throws Exception {
		XYSeries series1 = new XYSeries("3e");
		XYSeries series2 = new XYSeries("10e");
		XYSeries series3 = new XYSeries("25e");
		XYSeries series4 = new XYSeries("50e");
		XYSeries series5 = new XYSeries("75e");
		XYSeries series6 = new XYSeries("90e");
		XYSeries series7 = new XYSeries("97e");

		double age;

		// With no rows, all seven series stay empty, and the labelling loop in createOverlaidChart
		// then requests item -1 of each.
		if (v.size() > 0) {
			for (int i = 0; i < v.size(); i++) {
				TableWG to = (TableWG) v.elementAt(i);
				age = (new Double(to.getAttribute(TableWG.indexDI1).toString()))
						.doubleValue();

				series1.add(age, (new Double(to.getAttribute(TableWG.indexE3).toString()))
						.doubleValue());
				series2.add(age, (new Double(to.getAttribute(TableWG.indexE10).toString()))
						.doubleValue());
				series3.add(age, (new Double(to.getAttribute(TableWG.indexE25).toString()))
						.doubleValue());
				series4.add(age, (new Double(to.getAttribute(TableWG.indexE50).toString()))
						.doubleValue());
				series5.add(age, (new Double(to.getAttribute(TableWG.indexE75).toString()))
						.doubleValue());
				series6.add(age, (new Double(to.getAttribute(TableWG.indexE90).toString()))
						.doubleValue());
				series7.add(age, (new Double(to.getAttribute(TableWG.indexE97).toString()))
						.doubleValue());
			}
		}

		// The add order fixes dataset indexes 0 to 6 as 3e to 97e, which the paint and stroke
		// calls rely on.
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
	 * One point per anthropometric row, with PI10 as x and PI8 as y, all in a single black series.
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

		TableWG to = new TableWG(null, null, null, null, null);
		TableWGManager tm = new TableWGManager();
		TableWG to2 = new TableWG(null, null, null, null, null);

		// La nouvelle table d'antropometrie
		TableAntro ta = new TableAntro(null, null, null, null, null);
		TableAntro ta2 = new TableAntro(null, null, null, null, null);
		TableAntroManager tam = new TableAntroManager();
		boolean inverse = true;
		// The patient id goes on the lower template only, and PI10 is bounded by 0 and 5 to match
		// the five-year axis.
		ta.setAttribute(TableAntro.indexPI1, pid);
		ta.setAttribute(TableAntro.indexPI10, new Double(0));
		ta2.setAttribute(TableAntro.indexPI10, new Double(5));

		Vector va = tam.select(ta, ta2, inverse, "PI10");

		// Remplir le vecteur v par les donnees de la table de reference
		to.setAttribute(TableWG.indexDI1, new Double(0));
		to2.setAttribute(TableWG.indexDI1, new Double(5));
		Vector v = tm.select(to, to2);

		XYDataset data1 = createDataset1(v);
		ValueAxis domainAxis = new NumberAxis("Age (années)");
		ValueAxis rangeAxis = new NumberAxis("Poids(kg)");
		final XYItemRenderer renderer1 = new StandardXYItemRenderer();
		renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());

		// One shared colour for all percentile curves; the dotted and solid strokes below are what
		// set them apart.
		renderer1.setSeriesPaint(0, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(1, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(2, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(3, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(4, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(5, GUIManager.GIRL_GRAPH_COLOR);
		renderer1.setSeriesPaint(6, GUIManager.GIRL_GRAPH_COLOR);

		final XYPlot plot = new XYPlot(data1, domainAxis, rangeAxis, renderer1);

		// With auto-range off, the weight axis spans 0 to 25 kg regardless of the data.
		NumberAxis naxis = (NumberAxis) plot.getRangeAxis();
		naxis.setUpperBound(25);
		naxis.setAutoRangeMinimumSize(25);
		naxis.setAutoRange(false);

		// Quarter-year ticks, with the axis running to 5.25 so that labels placed at x + 0.1 after
		// a curve ending at 5 still fit inside the plot.
		NumberAxis daxis = (NumberAxis) plot.getDomainAxis();
		NumberTickUnit dtck = new NumberTickUnit(0.25);
		daxis.setTickUnit(dtck);
		daxis.setUpperBound(5.25);
		daxis.setAutoRangeMinimumSize(1);
		daxis.setAutoRange(false);

		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);

		// Nom du percentile a la fin de chaque courbe
		for (int i = 0; i < data1.getSeriesCount(); i++) {
			// The highest-index item is the largest age, since XYSeries sorts by x by default, so
			// each percentile name lands just past the curve's right end.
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

		// Uses the same slot index as setRenderer, so the child series is drawn by renderer3,
		// thick and black with markers.
		plot.setDataset(1, data3);
		plot.setRenderer(1, renderer3);

		String lm = "Age : " + identity.get("AGE") + " - Poids = "
				+ identity.get("WEIGHT") + " kg - Taille = "
				+ identity.get("HEIGHT") + " cm - IMC = " + identity.get("IMC");

		// These calls reach renderer1 through slot 0. The 3e, 50e and 97e curves get solid 2 px
		// lines, and the 10e, 25e, 75e and 90e curves get 1 px dotted lines (dash 2, gap 6).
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
				"Courbes de poids selon l'age - Filles de 0 à 5 ans*",
				JFreeChart.DEFAULT_TITLE_FONT, plot, false);
		chart.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
		// toString on NAME requires that key to be set, while the other identity values only print
		// "null" when absent.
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
