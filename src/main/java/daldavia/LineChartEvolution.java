package daldavia;

import daldavia.lib.util.DBManager;
import daldavia.lib.util.GUIManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Window showing the number of new patient files per month (UBoard, "Evolution des suivis").
 * Closing it disposes only this window.
 */
public class LineChartEvolution extends JFrame {
  JPanel pmain = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JFreeChart chart;

  /**
   * Months in calendar order; index i is month i+1 as stored in ST2.
   */
  static final String[] months = {"Janv", "Févr", "Mars", "Avr", "Mai", "Juin",
      "Juil", "Août", "Sept", "Oct", "Nov", "Déc"};

  /**
   * Errors while building, database errors included, are only printed; the frame is still created,
   * possibly without the chart.
   */
  public LineChartEvolution(String title) {
    super(title);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // The counts are read from the database once, here; the chart does not refresh while the
    // window stays open.
    chart = createChart(createDataset());
    // Turns on the properties, save, print and zoom menu entries and the tooltips.
    ChartPanel cpanel = new ChartPanel(chart,true,true,true,true,true);
    cpanel.setPreferredSize(new Dimension(560, 340));
    pmain.setLayout(borderLayout1);
    pmain.add(cpanel, BorderLayout.CENTER);
    this.getContentPane().add(pmain, BorderLayout.CENTER);
  }

  /**
   * One value per month: the files whose first visit falls in that month, all years together.
   */
  private CategoryDataset createDataset() throws Exception {
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    // Categories show in the order they are added, so January comes first on the axis. There is
    // one database call per month, twelve in all.
    for (int i = 0; i < months.length; i++) {
      dataset.addValue(DBManager.numOfPatientByMonth(i+1), "Nouveaux dossiers", months[i]);
    }
    return dataset;
  }

  private JFreeChart createChart(CategoryDataset dataset) {
    JFreeChart lchart = ChartFactory.createLineChart(
        "Nouveaux dossiers par mois",
        "Mois",
        "Dossiers",
        dataset,
        PlotOrientation.VERTICAL,
        false,
        true,
        false);
    lchart.setBackgroundPaint(Color.white);
    CategoryPlot plot = lchart.getCategoryPlot();
    plot.setBackgroundPaint(Color.white);
    plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
    // counts of files: whole numbers only on the axis
    plot.getRangeAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    // Series 0 is the only series, "Nouveaux dossiers".
    plot.getRenderer().setSeriesPaint(0, GUIManager.BOY_GRAPH_COLOR);
    return lchart;
  }
}
