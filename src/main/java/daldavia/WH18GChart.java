/*
 * Builds a girls' growth chart for ages 0 to 18 that overlays reference height and weight curves
 * with one patient's own measurements. createOverlaidChart queries three tables: reference height
 * rows, reference weight rows, and the patient's measurement rows filtered by the id pid. The
 * private createDataset helpers turn each row vector into XY series. Datasets 0 (reference height)
 * and 3 (patient height) use the left height axis, topped at maxh. Datasets 1 (reference weight)
 * and 2 (patient weight) use a right weight axis, topped at maxw. The identity table supplies the
 * subtitle text.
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
 * WH18GChart - permet de creer deux courbes selon 
 * les donnees integrees dans la base de donnees de daldavia
 */

public class WH18GChart {
 

    /* SETS the dataset for a series on the line axe : weight-for-age 
     */
   private static XYDataset createDataset1(Vector vwg) throws Exception {
        
        
        // cree 7 series selon les parametres specifies
        XYSeries series1 = new XYSeries("3e");
        // The series names are also used at the end of createOverlaidChart as the text labels
        // drawn beside the last point of each curve.
        XYSeries series2 = new XYSeries("10e");
        XYSeries series3 = new XYSeries("25e");
        XYSeries series4 = new XYSeries("50e");
        XYSeries series5 = new XYSeries("75e");
        XYSeries series6 = new XYSeries("90e");
        XYSeries series7 = new XYSeries("97e");

            // An empty vector leaves all seven series empty, but the chart code later reads the
            // last item of each series, so the reference table must return at least one row.
            if (vwg.size()>0)
            {
                for (int i=0;i<vwg.size();i++)
                 {
                     TableWG te = (TableWG) vwg.elementAt(i);
                     // Every attribute is read through toString and reparsed as a Double, so a
                     // null cell or a non-numeric value throws here, and the exception propagates
                     // out of createOverlaidChart.
                     double date = new Double(te.getAttribute(TableWG.indexDI1).toString()).doubleValue();
                     series1.add( date , new Double(te.getAttribute(TableWG.indexE3).toString()).doubleValue());
                     series2.add( date , new Double(te.getAttribute(TableWG.indexE10).toString()).doubleValue());
                     series3.add( date , new Double(te.getAttribute(TableWG.indexE25).toString()).doubleValue());
                     series4.add( date , new Double(te.getAttribute(TableWG.indexE50).toString()).doubleValue());
                     series5.add( date , new Double(te.getAttribute(TableWG.indexE75).toString()).doubleValue());
                     series6.add( date , new Double(te.getAttribute(TableWG.indexE90).toString()).doubleValue());
                     series7.add( date , new Double(te.getAttribute(TableWG.indexE97).toString()).doubleValue());
                }
            }

        // The order of addSeries fixes the series indices 0 to 6 (3e to 97e). The per-index
        // strokes set on renderer 1 in createOverlaidChart depend on this order.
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
    
           /* SETS the dataset for a series on the line axe : height-for-age 
     */
   private static XYDataset createDataset2(Vector v) throws Exception {
        
        
        // cree  les  7 series de donnees de hsfa sur le graphique
        XYSeries series21 = new XYSeries("-3e.t.");
        XYSeries series22 = new XYSeries("-2e.t.");
        XYSeries series23 = new XYSeries("-1e.t.");
        XYSeries series24 = new XYSeries("M");
        XYSeries series25 = new XYSeries("+1e.t.");
        XYSeries series26 = new XYSeries("+2e.t.");
        XYSeries series27 = new XYSeries("+3e.t.");

            // As in createDataset1, each row gives one x value (DI1) shared by seven y columns,
            // one per series.
            if (v.size()>0)
            {
                for (int i=0;i<v.size();i++)
                {
                     TableHG th = (TableHG) v.elementAt(i);
                     double date = new Double(th.getAttribute(TableHG.indexDI1).toString()).doubleValue();
                     series21.add( date , new Double(th.getAttribute(TableHG.indexHM3).toString()).doubleValue());
                     series22.add( date , new Double(th.getAttribute(TableHG.indexHM2).toString()).doubleValue());
                     series23.add( date , new Double(th.getAttribute(TableHG.indexHM1).toString()).doubleValue());
                     series24.add( date , new Double(th.getAttribute(TableHG.indexHMI).toString()).doubleValue());
                     series25.add( date , new Double(th.getAttribute(TableHG.indexHP1).toString()).doubleValue());
                     series26.add( date , new Double(th.getAttribute(TableHG.indexHP2).toString()).doubleValue());
                     series27.add( date , new Double(th.getAttribute(TableHG.indexHP3).toString()).doubleValue());
                }          
            }

        // Series 21 to 27 become indices 0 to 6 (-3 to +3). The primary renderer's strokes are
        // assigned by these indices.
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
   
   
   /* SETS the secondary dataset for a series on the plot : reels weight
   f(age)
    */
   private static XYDataset createDataset3(Vector vwg,Vector va) throws Exception {
        
        
        // cree 1 serie
        XYSeries series = new XYSeries("Poids");

            // Only the measurement rows in va are used, and the vwg argument is not read. PI10
            // gives the x value on the age axis and PI8 the y value on the weight axis.
            if (va.size()>0)
            {
                for (int i=0;i<va.size();i++)
                 {
                     TableAntro a = (TableAntro) va.elementAt(i);
                     double date = new Double(a.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
                     series.add( date , new Double(a.getAttribute(TableAntro.indexPI8).toString()).doubleValue());
                   
                }  
            }

        // A single-series collection: the series is index 0 of this dataset, which is what
        // renderer3's series-0 paint and stroke target.
        XYDataset dataset = new XYSeriesCollection(series);
        return dataset;
    }
   
   /* SETS the secondary dataset for a series on the plot : reels height
   f(age)
    */
   private static XYDataset createDataset4(Vector vwg,Vector va) throws Exception {
        
        
        // cree 1 serie
        XYSeries series = new XYSeries("Taille");

            if (va.size()>0)
            {
                for (int i=0;i<va.size();i++)
                 {
                     TableAntro a = (TableAntro) va.elementAt(i);
                     // Same x column as createDataset3 (PI10), but PI9 supplies the y value that
                     // is plotted against the height axis.
                     double date = new Double(a.getAttribute(TableAntro.indexPI10).toString()).doubleValue();
                     series.add( date , new Double(a.getAttribute(TableAntro.indexPI9).toString()).doubleValue());
                   
                }  
            }

        XYDataset dataset = new XYSeriesCollection(series);
        return dataset;
    }


    // SETS the plots
    // in fact we have :
    //        1 super graphe avec deux axes y superposant 2 graphes : a) weight-for-age
    //                                                                 b) height-for-age
    public static JFreeChart createOverlaidChart(String pid,Hashtable identity, double maxh, double maxw) throws Exception {

     
        // Each table is queried with a pair of template objects. The first carries the lower bound
        // of DI1 or PI10 and the second the upper bound. All the other fields are constructed
        // null.
        TableWG w = new TableWG(null,null,null,null,null);
        TableWGManager wm = new TableWGManager();
        TableWG wf = new TableWG(null,null,null,null,null);
        
        TableHG h = new TableHG(null,null,null,null,null);
        TableHGManager hm = new TableHGManager();
        TableHG hf = new TableHG(null,null,null,null,null);

        TableAntro ant = new TableAntro(null,null,null,null,null);
        TableAntro antf = new TableAntro(null,null,null,null,null);
        TableAntroManager antm = new TableAntroManager();
        
        // requete sur les donnees reeles 
        ant.setAttribute(TableAntro.indexPI1,pid);
        // ant also holds the patient id in PI1, so only this patient's rows between 0.0 and 18.0
        // are requested. The extra arguments ask for ordering by the PI10 column name.
        ant.setAttribute(TableAntro.indexPI10,new Double(0.0));
        antf.setAttribute(TableAntro.indexPI10,new Double(18.0));
        Vector va = antm.select(ant,antf,true,"PI10");
       
     
        // analyse weight-for-age
        w.setAttribute(TableWG.indexDI1,new Double(0.0));
        wf.setAttribute(TableWG.indexDI1,new Double(18.0));
        // Unlike the measurement query, the reference queries carry no patient filter: all DI1
        // rows in the 0 to 18 range form the curves.
        Vector vwg = wm.select(w,wf);
        // select from 0 to 18 years
        h.setAttribute(TableHG.indexDI1,new Double(0.0));
        hf.setAttribute(TableHG.indexDI1,new Double(18.0));
        Vector vhg = hm.select(h,hf);

        // Reference height becomes the primary dataset (index 0), so the factory's default range
        // axis, labelled "Taille (cm)", serves the height curves.
        XYDataset dataset1 = createDataset2(vhg);
        JFreeChart chart = ChartFactory.createXYLineChart(
           "Courbes de poids et taille selon l'age - Filles de 0 \u00e0 18 ans*",  // chart title
            "Age (ann\u00e9es)",                   // domain axis label
            "Taille (cm)",                   // range axis label
            dataset1,                  // data
            PlotOrientation.VERTICAL, // orientation
            false,                     // include legend
            false,                     // tooltips
            false                     // urls
        );

          
        XYPlot g = chart.getXYPlot();
        // An alpha of 0.65 draws the curves partly transparent, so overlapping reference and
        // patient lines stay visible.
        g.setForegroundAlpha(0.65f);
        g.setDomainGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
        g.setRangeGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
         // par defaut les series du primary dataset vont etre etudiees par sa premiere axe.
        // renderer pour dataset 1 ; 
        StandardXYItemRenderer renderer=new StandardXYItemRenderer();
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator());
        renderer.setSeriesPaint(0,GUIManager.GIRL_GRAPH_COLOR);
        renderer.setSeriesPaint(1,GUIManager.GIRL_GRAPH_COLOR);
        renderer.setSeriesPaint(2,GUIManager.GIRL_GRAPH_COLOR);
        renderer.setSeriesPaint(3,GUIManager.GIRL_GRAPH_COLOR);
        renderer.setSeriesPaint(4,GUIManager.GIRL_GRAPH_COLOR);
        renderer.setSeriesPaint(5,GUIManager.GIRL_GRAPH_COLOR);
        renderer.setSeriesPaint(6,GUIManager.GIRL_GRAPH_COLOR);
        g.setRenderer(renderer);
      
         // default axis 
        NumberAxis height = new NumberAxis("Taille (cm)");
        height.setAutoRangeIncludesZero(true);
        height.setLabelPaint(Color.red);
        height.setTickLabelPaint(Color.red);
        // This 5-unit tick is applied to the primary height axis further down, at
        // naxis.setTickUnit.
        NumberTickUnit rtck = new NumberTickUnit(5.0);  // every 5 cm
       

        // secondary renderer
        g.setRenderer(0,renderer);
       
        // Mapping dataset 0 to axis 0 keeps the reference height curves on the left axis once a
        // second axis is added.
        g.mapDatasetToRangeAxis(0, 0);
        NumberAxis naxis = (NumberAxis)g.getRangeAxis();
        // The fixed range 0 to maxh, with a minimum size of maxh, keeps the height axis from
        // shrinking to the data. The weight labels rely on both axes starting at 0.
        naxis.setUpperBound(maxh);
        naxis.setLowerBound(0);
        naxis.setAutoRangeMinimumSize(maxh);
        naxis.setTickUnit(rtck);
  
        // x-axis bounds
        NumberAxis domainAxis = (NumberAxis)g.getDomainAxis();
        // The age axis runs to 19 rather than 18, leaving room on the right for the series labels
        // drawn 0.1 year past each curve's last point.
        domainAxis.setUpperBound(19);
        NumberTickUnit dtck = new NumberTickUnit(1.0);   // years
        domainAxis.setTickUnit(dtck);
        domainAxis.setAutoRange(false);
      


        // we create secondary range axis : weight
        // for manual axis bounds
        NumberAxis weight = new NumberAxis("Poids (kg)");
        weight.setAutoRangeIncludesZero(true);
        weight.setLabelPaint(Color.red);
        weight.setTickLabelPaint(Color.red);
        // The weight axis spans 0 to maxw. Its ratio to maxh is the scale factor used later to
        // place the weight labels.
        weight.setUpperBound(maxw);
        weight.setLowerBound(0);

        NumberTickUnit rtck2 = new NumberTickUnit(5);  // every 5 kg
        weight.setTickUnit(rtck2);


        // deuxieme jeu de donnees
        XYDataset dataset2 = createDataset1(vwg);
     
        // deuxieme renderer pour le deuxieme jeu de donnees
        StandardXYItemRenderer renderer2=new StandardXYItemRenderer();
        renderer2.setToolTipGenerator(new StandardXYToolTipGenerator());
        renderer2.setSeriesPaint(0,GUIManager.GIRL_GRAPH_COLOR);
        renderer2.setSeriesPaint(1,GUIManager.GIRL_GRAPH_COLOR);
        renderer2.setSeriesPaint(2,GUIManager.GIRL_GRAPH_COLOR);
        renderer2.setSeriesPaint(3,GUIManager.GIRL_GRAPH_COLOR);
        renderer2.setSeriesPaint(4,GUIManager.GIRL_GRAPH_COLOR);
        renderer2.setSeriesPaint(5,GUIManager.GIRL_GRAPH_COLOR);
        renderer2.setSeriesPaint(6,GUIManager.GIRL_GRAPH_COLOR);

   
       
        // Renderer, dataset and axis all share index 1. Placing the axis at BOTTOM_OR_RIGHT and
        // mapping dataset 1 to axis 1 draws the reference weight curves against the kilogram
        // scale.
        g.setRenderer(1,renderer2);
        g.setDataset(1,dataset2);
        g.setRangeAxis(1,weight);
        g.setRangeAxisLocation(1,AxisLocation.BOTTOM_OR_RIGHT);
        g.mapDatasetToRangeAxis(1, 1);

        // troisieme dataset : uniquement actuel
        // need to plot with a specific shape
     XYDataset dataset3 = createDataset3(vwg,va);
     
       StandardXYItemRenderer renderer3=new StandardXYItemRenderer();
       renderer3.setSeriesStroke(0,new BasicStroke(3.0f));
       renderer3.setSeriesPaint(0,Color.black);
       // Shapes and item labels mark each of the patient's measurements as a distinct point on a
       // thick black 3-pixel line.
       renderer3.setPlotShapes(true);
       renderer3.setItemLabelsVisible(true);
       g.setDataset(2,dataset3);
     
        g.setRenderer(2,renderer3);
        // The patient's weight (dataset 2) goes to axis 1, the same kilogram scale as the
        // reference weight curves.
        g.mapDatasetToRangeAxis(2, 1);
          
           // actual patient's height
        XYDataset dataset4 = createDataset4(vwg,va);
       
        StandardXYItemRenderer renderer4=new StandardXYItemRenderer();
 
        renderer4.setSeriesPaint(0,Color.black);
        renderer4.setSeriesStroke(0,new BasicStroke(3.0f));
        renderer4.setPlotShapes(true);
        renderer4.setItemLabelsVisible(true);
        g.setDataset(3,dataset4);
     
        g.setRenderer(3,renderer4);
        // The patient's height (dataset 3) is mapped to axis 0, so it lines up with the reference
        // height curves in centimetres.
        g.mapDatasetToRangeAxis(3, 0);
        

       // traits pointilles primaire
       // principale serie plus epaisse
       g.getRenderer().setSeriesStroke(0,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,2.0f},0.0f));
      // getRenderer() returns the index-0 renderer. For the height series -3 to +3, indices 1, 3
      // and 5 (-2, M, +2) are solid at 2.0, 0 and 6 are dotted with a 2/2 dash, and 2 and 4 use a
      // sparser 2/6 dash.
      g.getRenderer().setSeriesStroke(1,new BasicStroke(2.0f));
      g.getRenderer().setSeriesStroke(2,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
      g.getRenderer().setSeriesStroke(3,new BasicStroke(2.0f));
      g.getRenderer().setSeriesStroke(4,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
      g.getRenderer().setSeriesStroke(5,new BasicStroke(2.0f));
      g.getRenderer().setSeriesStroke(6,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,2.0f},0.0f));

      // line du milieu plus epaisse et changement de type de ligne aussi
      // set secondary  serie line thickness
      g.getRenderer(1).setSeriesStroke(0,new BasicStroke(2.0f));
      // For the weight percentiles, indices 0, 3 and 6 (3e, 50e, 97e) are solid at 2.0, and the
      // others use the 2/6 dash.
      g.getRenderer(1).setSeriesStroke(1,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
      g.getRenderer(1).setSeriesStroke(2,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
      g.getRenderer(1).setSeriesStroke(3,new BasicStroke(2.0f));
      g.getRenderer(1).setSeriesStroke(4,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
      g.getRenderer(1).setSeriesStroke(5,new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[] {2.0f,6.0f},0.0f));
      g.getRenderer(1).setSeriesStroke(6,new BasicStroke(2.0f));
       // texte du sous-titre : age / poids / taille / IMC actuel
       String caption = new StringBuffer().append("Age : ").append(identity.get("AGE"))
                                             .append(" - Poids = ").append(identity.get("WEIGHT")).append(" kg - Taille = ").append(identity.get("HEIGHT"))
                                             .append(" cm - IMC = ").append(identity.get("IMC")).toString();
       // Annotations added to the plot are positioned on the primary axes, so both captions use
       // centimetre coordinates. "Poids" at y = 30 sits at 30 on the height scale, not at 30 kg.
       XYTextAnnotation h3 = new XYTextAnnotation("Taille",4.0,140.0);
       h3.setFont(new Font("SansSerif",Font.BOLD, 12));
       h3.setTextAnchor(TextAnchor.BASELINE_LEFT);
       g.addAnnotation(h3);
       XYTextAnnotation h4 = new XYTextAnnotation("Poids",15.0,30.0);
       h4.setFont(new Font("SansSerif",Font.BOLD, 12));
       h4.setTextAnchor(TextAnchor.BASELINE_LEFT);
       g.addAnnotation(h4);
        // legende sur la derniere coordonnee x et y
        // trouver les coordonnees x et y
     
        // pour chaque point on va dessiner sa legende 
        for (int i=0;i<dataset1.getSeriesCount();i++)
        {
                // The item count is stored as a double and cast back to int. With a count of 0,
                // index -1 would be requested, which is why the reference data must not be empty.
                double last = dataset1.getItemCount(i);

                double xval = dataset1.getX(i,(int)last-1).doubleValue()   ;
                double yval = dataset1.getY(i,(int)last-1).doubleValue();
             
                // Each label is the series name, anchored at its left centre 0.1 year right of the
                // series' last x value, so it reads as an end-of-line legend.
                XYTextAnnotation xya = new XYTextAnnotation(dataset1.getSeriesName(i),xval+0.1,yval);
                xya.setFont(new Font("SansSerif",Font.BOLD, 8));
                xya.setTextAnchor(TextAnchor.CENTER_LEFT);
                g.addAnnotation(xya);
        }

       // pour chaque point on va dessiner sa legende sur la deuxieme axe -changer valeurs des ordinates
        
        double size = maxh/maxw;
        // Because the annotations use the height axis, each weight y value is rescaled by
        // maxh/maxw. For example, with maxh = 180 and maxw = 90 the factor is 2, and 60 kg is
        // drawn at 120 on the height scale, which is the same screen height as 60 on the 0-to-90
        // weight axis.
        for (int i=0;i<dataset2.getSeriesCount();i++)
        {
                double last = dataset2.getItemCount(i);

                double xval = dataset2.getX(i,(int)last-1).doubleValue()   ;
                double yval = dataset2.getY(i,(int)last-1).doubleValue();

               
                XYTextAnnotation xya = new XYTextAnnotation(dataset2.getSeriesName(i),xval+0.1,yval*size);
                xya.setFont(new Font("SansSerif",Font.BOLD, 8));
                xya.setTextAnchor(TextAnchor.CENTER_LEFT);
                g.addAnnotation(xya);
        }



      // The title set by createXYLineChart is only restyled here. The subtitles below are added
      // after it in order: identity line first, measurement caption second.
      chart.getTitle().setFont(new Font("SansSerif",Font.BOLD, 14));
      // changement du sous titre : affichage du nom - prenom - date de naissance
      TextTitle subtitle = new TextTitle(new StringBuffer().append(identity.get("NAME").toString())
                                            .append(" ").append(identity.get("FNAME")).append(" - n\u00e9(e) le : ").append(identity.get("BDATE")).toString());
      // The name line calls toString on the NAME value, so that key must be present in identity.
      // FNAME and BDATE are appended as objects, so missing values print as "null".
      subtitle.setFont(new Font("SansSerif",Font.BOLD, 12));
      chart.addSubtitle(subtitle);

      // The caption was built from the AGE, WEIGHT, HEIGHT and IMC keys through append(Object), so
      // any of them missing shows as "null" rather than failing.
      TextTitle subtitle2 = new TextTitle(caption);
      subtitle2.setFont(new Font("SansSerif",Font.BOLD, 10));
      chart.addSubtitle(subtitle2);
      
      // Only the outer chart background is set to white. The plot area keeps its default
      // background, with gridlines tinted in the girl graph colour.
      chart.setBackgroundPaint(Color.white);
      return chart;
    }
    
 
    
}
