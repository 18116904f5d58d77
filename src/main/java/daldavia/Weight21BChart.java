/*
 * Builds a weight-for-age chart for one patient from two table queries. Seven reference curves are
 * read from TableWB rows and drawn in GUIManager.BOY_GRAPH_COLOR. The patient's own measurements,
 * read from TableAntro rows, are overlaid as a thick black line with point shapes.
 * createOverlaidChart is the entry point: it runs both queries, hands the rows to createDataset1
 * and createDataset2, then styles one XYPlot that holds the two datasets at indices 0 and 1. The
 * identity table only supplies title text.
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

import org.jfree.chart.JFreeChart;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Weight21BChart {

	// --------------------------------------------------------------------------------------------//
	// Courbes normales
	// --------------------------------------------------------------------------------------------//
	public static XYDataset createDataset1(Vector v) throws Exception {

		// Crée une serie pour chaque classe
		XYSeries s1 = new XYSeries("3e");
		// Each row of v adds one point to all seven series, so they share the same x values; the
		// order s1 to s7 becomes dataset indices 0 to 6, which the paint and stroke settings in
		// createOverlaidChart refer to.
		XYSeries s2 = new XYSeries("10e");
		XYSeries s3 = new XYSeries("25e");
		XYSeries s4 = new XYSeries("50e");
		XYSeries s5 = new XYSeries("75e");
		XYSeries s6 = new XYSeries("90e");
		XYSeries s7 = new XYSeries("97e");

		// chaque fois on ajoute en parametre l'objet composé de x et y
		double x = 0.0;
		double y1 = 0.0;
		double y2 = 0.0;
		double y3 = 0.0;
		double y4 = 0.0;
		double y5 = 0.0;
		double y6 = 0.0;
		double y7 = 0.0;

		TableWB obj;

		// An empty v leaves all seven series empty, which the label loop in createOverlaidChart
		// cannot handle because it reads each series' last item.
		if (v.size() > 0) {
			for (int i = 0; i < v.size(); i++) {
				obj = (TableWB) v.elementAt(i);
				// Values are turned to text and parsed back, so a non-numeric column throws
				// NumberFormatException and a null one throws NullPointerException, aborting the
				// dataset; an attribute "2.5" gives x = 2.5.
				x = new Double(obj.getAttribute(TableWB.indexDI1).toString()).doubleValue();
				y1 = new Double(obj.getAttribute(TableWB.indexE3).toString()).doubleValue();
				s1.add(x, y1);
				y2 = new Double(obj.getAttribute(TableWB.indexE10).toString()).doubleValue();
				s2.add(x, y2);
				y3 = new Double(obj.getAttribute(TableWB.indexE25).toString()).doubleValue();
				s3.add(x, y3);
				y4 = new Double(obj.getAttribute(TableWB.indexE50).toString()).doubleValue();
				s4.add(x, y4);
				y5 = new Double(obj.getAttribute(TableWB.indexE75).toString()).doubleValue();
				s5.add(x, y5);
				y6 = new Double(obj.getAttribute(TableWB.indexE90).toString()).doubleValue();
				s6.add(x, y6);
				y7 = new Double(obj.getAttribute(TableWB.indexE97).toString()).doubleValue();
				s7.add(x, y7);
			}
		}

		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(s1);
		dataset.addSeries(s2);
		dataset.addSeries(s3);
		dataset.addSeries(s4);
		dataset.addSeries(s5);
		dataset.addSeries(s6);
		dataset.addSeries(s7);

		return dataset;
	}

	// --------------------------------------------------------------------------------------------//
	// Courbe du patient
	// --------------------------------------------------------------------------------------------//
	private static XYDataset createDataset2(Vector v, Vector va) throws Exception {

		// Builds the single patient series: PI10 of each TableAntro row is x, plotted on the age
		// axis, and PI8 is y, on the weight axis, taken in the order select returned them.
		XYSeries s = new XYSeries("Enfant");
		TableAntro obj;

		double x;
		double y = 0.0;
		if (va.size() > 0) {
			for (int i = 0; i < va.size(); i++) {
				obj = (TableAntro) va.elementAt(i);
				x = new Double(obj.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
				y = new Double(obj.getAttribute(TableAntro.indexPI8).toString()).doubleValue();
				s.add(x, y);
			}
		}

		// The collection holds this one series at index 0, which renderer2's per-series settings
		// target.
		return new XYSeriesCollection(s);
	}

	/**
	 * pid picks the patient's TableAntro rows; identity must map NAME to a non-null value and
	 * should hold FNAME, BDATE, AGE, WEIGHT, HEIGHT and IMC. Any exception from the queries or
	 * parsing reaches the caller and no chart is built.
	 */
	public static JFreeChart createOverlaidChart(String pid, Hashtable identity) throws Exception {
		// Transforme les parametres du formulaire en Objet Java

		TableWB wb1 = new TableWB(null, null, null, null, null);
		TableWBManager mgr = new TableWBManager();

		TableWB wb2 = new TableWB(null, null, null, null, null);


		TableAntro m1 = new TableAntro(null, null, null, null, null);
		TableAntro m2 = new TableAntro(null, null, null, null, null);
		TableAntroManager mgrA = new TableAntroManager();

		// m1 carries the patient id plus 0 on PI10 and m2 carries 18 on PI10; this pair, with
		// "PI10" as the last argument, is what select receives.
		m1.setAttribute(TableAntro.indexPI1, pid);
		m1.setAttribute(TableAntro.indexPI10, new Double(0));
		m2.setAttribute(TableAntro.indexPI10, new Double(18));


		Vector va = mgrA.select(m1, m2, true, "PI10");


		// The reference rows are fetched with 0 and 18 on DI1, the column createDataset1 reads as
		// x.
		wb1.setAttribute(TableWB.indexDI1, new Double(0));
		wb2.setAttribute(TableWB.indexDI1, new Double(18));

		Vector v = mgr.select(wb1, wb2);

		XYDataset dataset1 = createDataset1(v);

		// X-Axis
		ValueAxis xaxis = new NumberAxis("Age (années)");

		// Y-Axis
		ValueAxis yaxis = new NumberAxis("Poids(kg)");

		// Renderer 1

		XYItemRenderer r = new StandardXYItemRenderer();

		// Set tooltips
		r.setToolTipGenerator(new StandardXYToolTipGenerator());
		// All seven reference series share one colour; they are told apart by stroke style, set
		// further down, and by the text labels at their ends.
		r.setSeriesPaint(0, GUIManager.BOY_GRAPH_COLOR);
		r.setSeriesPaint(1, GUIManager.BOY_GRAPH_COLOR);
		r.setSeriesPaint(2, GUIManager.BOY_GRAPH_COLOR);
		r.setSeriesPaint(3, GUIManager.BOY_GRAPH_COLOR);
		r.setSeriesPaint(4, GUIManager.BOY_GRAPH_COLOR);
		r.setSeriesPaint(5, GUIManager.BOY_GRAPH_COLOR);
		r.setSeriesPaint(6, GUIManager.BOY_GRAPH_COLOR);

		XYPlot plot = new XYPlot(dataset1, xaxis, yaxis, r);

		// Fixing the upper bound and turning auto-range off keeps the weight axis topped at 100
		// whatever the data hold.
		NumberAxis na = (NumberAxis) plot.getRangeAxis();
		na.setUpperBound(100);
		na.setAutoRangeMinimumSize(100);
		na.setAutoRange(false);

		NumberAxis daxis = (NumberAxis) plot.getDomainAxis();
		// 19 rather than 18 leaves room for the series labels placed at x + 0.5 after the last
		// reference point.
		daxis.setUpperBound(19);
		daxis.setAutoRangeMinimumSize(19);
		daxis.setAutoRange(false);


		// At alpha 0.65 the overlapping reference lines stay partly transparent.
		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR);

		// put markers to identify each series


		for (int i = 0; i < dataset1.getSeriesCount(); i++) {
			// Each label, the series key such as "50e", sits at its series' last point shifted 0.5
			// right: a series ending at (18, 70) is labelled at (18.5, 70). Index getItemCount(i)
			// - 1 requires each series to hold at least one item.
			double x1 = dataset1.getX(i, dataset1.getItemCount(i) - 1).doubleValue();
			double y1 = dataset1.getY(i, dataset1.getItemCount(i) - 1).doubleValue();
			XYTextAnnotation xyt = new XYTextAnnotation(dataset1.getSeriesName(i), x1+0.5, y1);
			xyt.setFont(new Font("SansSerif", Font.BOLD, 9));
			plot.addAnnotation(xyt);
		}


		// The patient data become dataset 1 with their own renderer, so the reference styling on
		// renderer 0 does not reach them.
		XYDataset dataset2 = createDataset2(v, va);

		// Renderer 2
		StandardXYItemRenderer renderer2;
		renderer2 = new StandardXYItemRenderer();

		// A 3-unit black line with a shape and an item label at each measurement.
		renderer2.setSeriesStroke(0, new BasicStroke(3f));
		renderer2.setPlotShapes(true);
		renderer2.setItemLabelsVisible(true);
		renderer2.setSeriesPaint(0, Color.black);
		plot.setDataset(1, dataset2);
		plot.setRenderer(1, renderer2);

		// Create chart
		//Bar des paramétres du patient

		String lm= "Age : " + identity.get("AGE")+ " - Poids = " + identity.get("WEIGHT")+ " kg - Taille = "+ identity.get("HEIGHT") +" cm - IMC = " + identity.get("IMC") ;

		// plot.getRenderer() returns the index-0 renderer r, so these strokes style the reference
		// curves only: indices 0, 3 and 6 (3e, 50e, 97e) get a solid 2-unit line, and 1, 2, 4 and
		// 5 a 1-unit dotted line of 2-unit dashes and 6-unit gaps.
		plot.getRenderer().setSeriesStroke(0, new BasicStroke(2f));
		plot.getRenderer().setSeriesStroke(1,
						new BasicStroke(
							1f,
							BasicStroke.CAP_ROUND,
							BasicStroke.JOIN_ROUND,
							1f,
							new float[] { 2f, 6f },
							0f));
		plot.getRenderer().setSeriesStroke(2,
				new BasicStroke(
					1f,
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND,
					1f,
					new float[] { 2f, 6f },
					0f));
		plot.getRenderer().setSeriesStroke(3, new BasicStroke(2f));
		plot.getRenderer().setSeriesStroke(4,
				new BasicStroke(
					1f,
					BasicStroke.CAP_ROUND,
					BasicStroke.JOIN_ROUND,
					1f,
					new float[] { 2f, 6f },
					0f));
		plot.getRenderer().setSeriesStroke(5,
						new BasicStroke(
							1f,
							BasicStroke.CAP_ROUND,
							BasicStroke.JOIN_ROUND,
							1f,
							new float[] { 2f, 6f },
							0f));
		plot.getRenderer().setSeriesStroke(6, new BasicStroke(2f));



		// The false argument turns the legend off; the text annotations name the series instead.
		JFreeChart chart = new JFreeChart(
				"Courbes de poids selon l'age - Garçons de 0 à 18 ans*",
				JFreeChart.DEFAULT_TITLE_FONT,
				plot,
				false);

		// In the first subtitle, identity.get("NAME") is dereferenced with toString, so a missing
		// NAME throws NullPointerException, while other absent keys, here and in lm, are joined by
		// string concatenation and show as "null".
		chart.getTitle().setFont(new Font("SansSerif", Font.BOLD, 14));
		// create subtitle 1
		TextTitle tt1 =
				new TextTitle((identity.get("NAME").toString() + ' ' + identity.get("FNAME") + " - né(e) le : " + identity.get("BDATE")));
		tt1.setFont(new Font("SansSerif", Font.BOLD, 12));
		chart.addSubtitle(tt1);
		// create subtitle 2
		TextTitle tt2 = new TextTitle(lm);
		// Subtitles stack in the order added: the name line first, then the measurement line held
		// in lm.
		tt2.setFont(new Font("SansSerif", Font.BOLD, 10));
		chart.addSubtitle(tt2);


		chart.setBackgroundPaint(Color.white);


		return chart;
	}
}
