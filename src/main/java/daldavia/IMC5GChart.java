package daldavia;

import daldavia.lib.org.spim.jdata.tableObject.TableAntro;
import daldavia.lib.org.spim.jdata.tableObject.TableAntroManager;
import daldavia.lib.org.spim.jdata.tableObject.TableIMCG;
import daldavia.lib.org.spim.jdata.tableObject.TableIMCGManager;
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

public class IMC5GChart {
 /**
  * Upper bound of the BMI axis; checkObesityRange sets it to 32 and raises it to 40.
  */
 static double raxis=32.0;
 /* Courbe de corpulence chez les filles*/
 public static XYDataset createDataset1(Vector v) throws Exception {

//Attributs du tableau IMCG
XYSeries series1 = new XYSeries("3e");
XYSeries series2 = new XYSeries("10e");
XYSeries series3 = new XYSeries("25e");
XYSeries series4 = new XYSeries("50e");
XYSeries series5 = new XYSeries("75e");
XYSeries series6 = new XYSeries("90e");
XYSeries series7 = new XYSeries("97e");

// Each row supplies one age and one value per percentile, so all seven series get the same x
// values. An empty vector yields seven empty series.
if (v.size() > 0 ){
          for (int i = 0; i < v.size(); i++) {
            TableIMCG to = (TableIMCG) v.elementAt(i);

            // Every attribute goes through toString and a Double parse, so a null attribute or
            // non-numeric text throws out of the method.
            double age = new Double(to.getAttribute(to.indexDI1).toString()).doubleValue();
            series1.add(age, new Double(to.getAttribute(to.indexP3).toString()).doubleValue());
            series2.add(age, new Double(to.getAttribute(to.indexP10).toString()).doubleValue());
            series3.add(age, new Double(to.getAttribute(to.indexP25).toString()).doubleValue());
            series4.add(age, new Double(to.getAttribute(to.indexP50).toString()).doubleValue());
            series5.add(age, new Double(to.getAttribute(to.indexP75).toString()).doubleValue());
            series6.add(age, new Double(to.getAttribute(to.indexP90).toString()).doubleValue());
            series7.add(age, new Double(to.getAttribute(to.indexP97).toString()).doubleValue());

    }

}



             // The order of addSeries fixes the series index used later by setSeriesPaint and
             // setSeriesStroke: 0 is 3e, 3 is 50e, 6 is 97e.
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


  /* Courbe de corpulence de l'enfant*/
 private static XYDataset createDataset2(Vector v, Vector va) throws Exception  {

XYSeries series8 = new XYSeries("Enfant");
// An empty va yields a collection with one empty series; checkObesityRange then loops zero times.
if (va.size()>0){
    for (int i = 0; i < va.size(); i++) {
        TableAntro ta = (TableAntro) va.elementAt(i);
         // Age comes from PI10, weight from PI8, and height from PI9 in centimetres, divided by
         // 100 to get metres.
         double age2 = new Double (ta.getAttribute(ta.indexPI10).toString()).doubleValue();
         double w = new Double(ta.getAttribute(ta.indexPI8).toString()).doubleValue();
         double h = new Double(ta.getAttribute(ta.indexPI9).toString()).doubleValue()/100.0;
         // BMI = kg / m²; e.g. 16 kg at 100 cm gives 16 / (1.0 * 1.0) = 16.0. A zero height gives
         // infinity, not an exception.
         double imc= w / (h * h);
         series8.add(age2,imc);
    }
  }

      return new XYSeriesCollection(series8);
  }

 //** courbe IOTF
 private static XYDataset createIOTF() throws Exception {
         XYSeries series = new XYSeries("iotf");
         double[] iotf = {
                                20.09,
                                19.8,
                                19.57,
                                19.39,
                                19.29,
                                19.26};


         // 31 slots cover ages 2.0 to 17.0 in half-year steps (2.0 + 30 * 0.5 = 17.0), but only as
         // many as iotf holds are used.
         double[] age = new double[31];
         for (int i=0; i<age.length;i++){
             //age en annees
             age[i] =(i*0.5)+2.0;
         }

         // Pairs the six values with ages 2.0, 2.5, 3.0, 3.5, 4.0 and 4.5.
         for(int i=0;i<iotf.length;i++){
            series.add(age[i],iotf[i]);
         }

         // Extra point at age 5, appended after 4.5, so the series keeps ascending x order and
         // ends at 5.0.
         series.add(5.0,19.3);

        return new XYSeriesCollection(series);
}


private static void checkObesityRange(XYDataset iotf,XYDataset imc){
     // raxis is static, so it is set back to 32 for each chart.
     raxis=32.0;
     for(int i=0;i<imc.getItemCount(0);i++){
         // The reference items run from age 2.0 to 5.0 in half-year steps, so the child's age
         // gives the index of the nearest item: age 3.7 reads item 3, the value at age 3.5, and
         // age 3.9 item 4. No item lies below age 2, so a younger child is not compared.
         int x=(int)Math.round((imc.getX(0,i).doubleValue()-2.0)*2.0);
         int y=imc.getY(0,i).intValue();
         if(x<0)
             continue;
         int y1=iotf.getY(0,x).intValue();
         // Both BMI values are truncated to int before comparing, so the child only counts as
         // above the line when its whole-number part is larger, e.g. 20.9 against 20.09 compares
         // 20 with 20 and does not widen the axis.
         if(y>y1){
             raxis=40.0;
             break;
         }
     }
 }



   /* Creer un graphique comme il se doit */
 public static JFreeChart createOverlaidChart(String pid, Hashtable identity) throws Exception{
             //Instance du Taiblau IMCG et de tableAntro
     TableIMCG to = new TableIMCG(null,null,null,null,null);
     TableIMCGManager tm = new TableIMCGManager();
     TableIMCG to2= new TableIMCG(null,null,null,null,null);
     TableAntro ta= new TableAntro(null,null,null,null,null);
     TableAntro ta2 = new TableAntro(null,null,null,null,null);
     TableAntroManager tam = new TableAntroManager();

     // actualisation de la valeur de la cle
     ta.setAttribute(ta.indexPI1, pid);
     // The age bounds 0 and 5 in ta and ta2 limit the child's measurements to the 0 to 5 year
     // range the chart covers.
     ta.setAttribute(ta.indexPI10, new Double(0));
     ta2.setAttribute(ta.indexPI10, new Double(5));

     Vector va=tam.select(ta, ta2, true,"PI10");


     //instance d'un vector attributes
     to.setAttribute(to.indexDI1, new Double(0));
     // The reference rows are selected between the same ages 0 and 5 as the measurements.
     to2.setAttribute(to.indexDI1, new Double(5));
     Vector v = tm.select(to,to2);
     //Nous allons superposer plusieurs Datasets
     // courbes de corpulence chez les filles
     XYDataset data1 = createDataset1(v);

      // X = Axe des ages en annees Y= Axe des IMC
            ValueAxis domainAxis = new NumberAxis("Age (années)");
            ValueAxis rangeAxis = new NumberAxis("IMC (Poids (kg)/Taille²(m))");
            //Nous gerons le premier element comme base
            XYDataset iotf=createIOTF();
            XYDataset data3=createDataset2(v,va);
            // Must run before the range axis is configured, since the bounds are read from raxis
            // there.
            checkObesityRange(iotf,data3);
            //Maintenant la premiere representation commence vraiment
            //Tout d'abord definissons la facon dont on va representer
            //les diffenrents series de donneess
            //Nous utiliserons la premiere courbe comme base
            XYItemRenderer renderer1= new StandardXYItemRenderer();

            renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());
                    renderer1.setSeriesPaint(0, GUIManager.GIRL_GRAPH_COLOR);
                    renderer1.setSeriesPaint(1, GUIManager.GIRL_GRAPH_COLOR);
                    renderer1.setSeriesPaint(2, GUIManager.GIRL_GRAPH_COLOR);
                    renderer1.setSeriesPaint(3, GUIManager.GIRL_GRAPH_COLOR);
                    renderer1.setSeriesPaint(4, GUIManager.GIRL_GRAPH_COLOR);
                    renderer1.setSeriesPaint(5, GUIManager.GIRL_GRAPH_COLOR);
                    renderer1.setSeriesPaint(6, GUIManager.GIRL_GRAPH_COLOR);
           // Commencons par la courbe en elle-meme
            XYPlot plot = new XYPlot(data1,domainAxis,rangeAxis,renderer1);

            // Personnalisation des axes
            //personnalisation du l'axe Y
            NumberAxis naxis = (NumberAxis)plot.getRangeAxis();
            //Etalonnage de l'axe Y par pas de 1
            NumberTickUnit tck = new NumberTickUnit(1);

            naxis.setTickUnit(tck);
            //Definitions de l'unite maximal & minimal
            naxis.setUpperBound(raxis);
            naxis.setLowerBound(10);
            // A minimum auto-range size equal to raxis plus setAutoRange(false) keeps the axis
            // fixed at 10 to raxis.
            naxis.setAutoRangeMinimumSize(raxis);
            naxis.setAutoRange(false);
            //Personnalisation de l'axe Y -----------
            //Personnalisation de l'axe X-----------
             //x etalonnage une fois tout les 3 mois
                     NumberAxis daxis= (NumberAxis)plot.getDomainAxis();
                     NumberTickUnit dtck = new NumberTickUnit(0.25);
                     daxis.setTickUnit(dtck);
                     // 5.25 leaves a quarter-year margin past age 5 for the end-of-curve labels
                     // placed at x + 0.1.
                     daxis.setUpperBound(5.25);
                     daxis.setAutoRangeMinimumSize(5.25);
                     daxis.setAutoRange(false);

                     //definition de la police de caractere X
                      daxis.setTickLabelFont(new Font("SansSerif",Font.BOLD,9));
            //Personnalisation de l'axe X-----------
            //Definition de la transparence des courbes de
            //le graphics
            plot.setForegroundAlpha(0.65f);

            //Graduation des axes
            plot.setDomainGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
			plot.setRangeGridlinePaint(GUIManager.GIRL_GRAPH_COLOR);
            //Dajouter les legendes a la fin
            // En passant par un syteme de boucle
           for (int i=0;i < data1.getSeriesCount() ; i++){
            // je recherche les coordonnees des derniers points
            double x1 = data1.getX(i,data1.getItemCount(i)-1).doubleValue();
            double y1 = data1.getY(i,data1.getItemCount(i)-1).doubleValue();

            //Nous pouvons maintct y placer les legendes de nos courbes
            XYTextAnnotation pointer = new XYTextAnnotation(data1.getSeriesName(i),x1+0.1,y1);
            pointer.setFont(new Font("SansSerif",Font.BOLD,9));
            plot.addAnnotation(pointer);
        }

            //Superposition de data3 cad la courbe de corpulence de l'enfant
            StandardXYItemRenderer renderer3= new StandardXYItemRenderer();
            renderer3.setSeriesStroke(0,new BasicStroke(3));
            renderer3.setPlotShapes(true);
            // Activer l'affichage des valeurs
            renderer3.setItemLabelsVisible(true);

            renderer3.setSeriesPaint(0,Color.black);

            // Secondary index 1 draws the child's curve over the percentile curves in black with
            // shapes.
            plot.setDataset(1,data3);
            plot.setRenderer(1,renderer3);

            //IOTF30 Integration
             StandardXYItemRenderer renderer4= new StandardXYItemRenderer();
            renderer4.setSeriesStroke(0,new BasicStroke(2));
            renderer4.setPlotShapes(false);
            // Activer l'affichage des valeurs
            renderer4.setItemLabelsVisible(true);

            renderer4.setSeriesPaint(0,GUIManager.GIRL_GRAPH_COLOR);


            // Secondary index 2 holds the reference line; its dashed stroke is set later with the
            // other strokes.
            plot.setDataset(2,iotf);
            plot.setRenderer(2,renderer4);


            // titres et legendes
            String lm = "Age : " + identity.get("AGE") + " - Poids = " + identity.get("WEIGHT") + " kg - Taille = " + identity.get("HEIGHT") + " cm - IMC = " + identity.get("IMC");

            // Label coordinates are in data units (age, BMI), so they do not move when raxis
            // changes to 40.
            XYTextAnnotation iotf30 = new XYTextAnnotation("iotf30**",4.9,19.5);
            iotf30.setFont(new Font("SansSerif",Font.BOLD,8));
            iotf30.setTextAnchor(TextAnchor.BASELINE_LEFT);
            plot.addAnnotation(iotf30);

            XYTextAnnotation deg1 = new XYTextAnnotation("degré 1",4.0,18.5);
            deg1.setFont(new Font("SansSerif",Font.BOLD,10));
            deg1.setTextAnchor(TextAnchor.BASELINE_LEFT);
            plot.addAnnotation(deg1);

            XYTextAnnotation deg2 = new XYTextAnnotation("degré 2",3.5,22.0);
            deg2.setFont(new Font("SansSerif",Font.BOLD,10));
            deg2.setTextAnchor(TextAnchor.BASELINE_LEFT);
            plot.addAnnotation(deg2);

            XYTextAnnotation ob = new XYTextAnnotation("Obésité",3.0,19.5);
            ob.setFont(new Font("SansSerif",Font.BOLD,12));
            ob.setTextAnchor(TextAnchor.BASELINE_CENTER);
            plot.addAnnotation(ob);

            XYTextAnnotation ip = new XYTextAnnotation("Insuffisance Pondérale",3.0,13.0);
            ip.setFont(new Font("SansSerif",Font.BOLD,12));
            ip.setTextAnchor(TextAnchor.BASELINE_CENTER);
            plot.addAnnotation(ip);

            // Indices follow the addSeries order: 3e, 50e and 97e are solid width 2, the others
            // are dotted with a 2-on, 6-off dash.
            plot.getRenderer().setSeriesStroke(0,new BasicStroke(2));
            plot.getRenderer().setSeriesStroke(1,new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
            plot.getRenderer().setSeriesStroke(2,new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
            plot.getRenderer().setSeriesStroke(3,new BasicStroke(2));
            plot.getRenderer().setSeriesStroke(4,new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
            plot.getRenderer().setSeriesStroke(5,new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));
            plot.getRenderer().setSeriesStroke(6,new BasicStroke(2));
            // The renderer returned here is the renderer4 instance registered at index 2, so this
            // overrides its width-2 solid stroke.
            plot.getRenderer(2).setSeriesStroke(0,new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[]{2.0f, 6.0f}, 0.0f));


            //Creation du graphique en lui-meme
            JFreeChart chart=new JFreeChart("Courbes de Corpulence chez les Filles de 0 à 5 ans*",JFreeChart.DEFAULT_TITLE_FONT,plot,false);

            //Modiffication les elements du tirage de la courbe
            chart.getTitle().setFont(new Font("SansSerif",Font.BOLD,14));
            // Calls toString on NAME, so the method throws if the identity table lacks it; other
            // keys are concatenated and show "null" when absent.
            TextTitle subtitle = new TextTitle(identity.get("NAME").toString() +" " + identity.get("FNAME")+" - né(e) le : "+identity.get("BDATE"));
            subtitle.setFont(new Font("SansSerif",Font.BOLD,12));
            chart.addSubtitle(subtitle);
            subtitle = new TextTitle(lm);
            subtitle.setFont(new Font("SansSerif",Font.BOLD,10));
            chart.addSubtitle(subtitle);
            chart.setBackgroundPaint(Color.white);
        return chart;

        }




}
