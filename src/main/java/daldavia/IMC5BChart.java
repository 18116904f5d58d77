/*
 * Builds a JFreeChart of IMC against age up to 5 years for one child, drawing three datasets on
 * one plot: seven percentile curves from the IMC reference table, the child's own IMC points
 * computed from weight and height rows, and a fixed iotf curve. createOverlaidChart runs the two
 * table queries and passes their rows to createDataset1 and createDataset2. It builds the iotf
 * curve with createIOTF, then calls checkObesityRange, which sets the static raxis before raxis
 * becomes the fixed top of the IMC axis. Styling, text annotations and the identity subtitles are
 * added last.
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

public class IMC5BChart {
	
	/**
	 * This is the upper bound of the IMC axis, 32 by default, and it is raised to 40 by
	 * checkObesityRange. It is static, so checkObesityRange sets it back to 32 for each chart.
	 */
	static double raxis=32.0d;
	/**
	 * Turns each reference row into one point on each of seven curves, all using the row's DI1
	 * value as x. Every attribute is parsed through toString, so a null attribute or non-numeric
	 * text throws and no chart is built.
	 */
	public static  XYDataset createDataset1(Vector imcRows) throws Exception {
		XYSeries series1=new XYSeries("3e");
		XYSeries series2=new XYSeries("10e");
		XYSeries series3=new XYSeries("25e");
		XYSeries series4=new XYSeries("50e");
		XYSeries series5=new XYSeries("75e");
		XYSeries series6=new XYSeries("90e");
		XYSeries series7=new XYSeries("97e");
		
		if (imcRows.size() > 0) {
				for(int i=0;i<imcRows.size();i++) {
					TableIMCB to=(TableIMCB) imcRows.elementAt(i);
					double age=(new Double(to.getAttribute(TableIMCB.indexDI1).toString())).doubleValue();
					series1.add(age,(new Double(to.getAttribute(TableIMCB.indexP3).toString())).doubleValue());
					series2.add(age,(new Double(to.getAttribute(TableIMCB.indexP10).toString())).doubleValue());
					series3.add(age,(new Double(to.getAttribute(TableIMCB.indexP25).toString())).doubleValue());
					series4.add(age,(new Double(to.getAttribute(TableIMCB.indexP50).toString())).doubleValue());
					series5.add(age,(new Double(to.getAttribute(TableIMCB.indexP75).toString())).doubleValue());
					series6.add(age,(new Double(to.getAttribute(TableIMCB.indexP90).toString())).doubleValue());
					series7.add(age,(new Double(to.getAttribute(TableIMCB.indexP97).toString())).doubleValue());
				}
		}
				
		// The adding order fixes the series indices: 3e is 0, 50e is 3 and 97e is 6. The stroke
		// and paint calls in createOverlaidChart pick their curves by these indices.
		XYSeriesCollection dataset=new XYSeriesCollection();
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
* Elargit l'axe des ordonnees si l'IMC de l'enfant depasse la courbe iotf
*/
	private static void checkObesityRange(XYDataset iotf,XYDataset imc) {
		
		// This scans only series 0 of the child dataset and stops at the first point whose
		// truncated IMC exceeds the truncated iotf value. raxis is static, so it is reset first;
		// otherwise a previous chart's 40 would carry over.
		raxis=32.0d;
		for(int i=0;i<imc.getItemCount(0);i++) {
			// x is the index of the iotf item nearest to the child's age: the 7 items (indices 0
			// to 6) run from age 2.0 to 5.0 in half-year steps, so a child aged 3.9 gives x=4, the
			// value at age 4.0. No item lies below age 2, so a younger child is not compared.
			int x=(int)Math.round((imc.getX(0,i).doubleValue()-2.0d)*2.0d);
			// intValue truncates. At age 4.0 an IMC of 20.5 gives y=20 against the iotf value
			// 19.29 truncated to 19, so the axis widens. An IMC of 19.8 gives 19 and does not
			// widen it, although that point lies above the curve.
			int y=imc.getY(0,i).intValue();
			if(x<0)
				continue;
			int y1=iotf.getY(0,x).intValue();
			if(y>y1) {
				raxis=40.0d;
				break;
			}
		}
	}
/**
 * 
 * Construit la courbe d'IMC de l'enfant
 */
	private static XYDataset createDataset2(Vector imcRows, Vector antroRows) throws Exception {
		XYSeries series8=new XYSeries("Enfant");
				if (antroRows.size() > 0) { //donnees of the child
						for(int i=0;i<antroRows.size();i++) {
									TableAntro ta=(TableAntro) antroRows.elementAt(i);
									double age2=(new Double(ta.getAttribute(TableAntro.indexPI10).toString())).doubleValue();
									double w=(new Double(ta.getAttribute(TableAntro.indexPI8).toString())).doubleValue();
									// Dividing by 100 gives metres: weight 16 and height 100 give
									// h=1.0 and IMC 16.0, while height 95 gives 16/0.9025, about
									// 17.7. A zero height yields an infinite IMC, not an
									// exception.
									double h=(new Double(ta.getAttribute(TableAntro.indexPI9).toString())).doubleValue()/100;
									double imc=w/(h*h);
									series8.add(age2,imc);
						}
				}
				
		
		// The child series is the only series here, so it is series 0, which checkObesityRange
		// scans and renderer5 styles.
		XYSeriesCollection dataset=new XYSeriesCollection(series8);
		
		return dataset;
	}
/**
 * 
 * Construit la courbe obésité (iotf)
 */
	private static XYDataset createIOTF() throws Exception {
		XYSeries series=new XYSeries("iotf");
		
		// The six values pair with the first six ages, 2.0 to 4.5, because the loop stops at
		// tabIotf.length even though tabAge runs to 17.0.
		double[] tabIotf={20.09d,19.8d,19.57d,19.39d,19.29d,19.26d};
		double[] tabAge=new double[31];
		for(int i=0;i<tabAge.length;i++) tabAge[i]=2.0d+ 0.5d*i;
		
		for(int i=0;i<tabIotf.length;i++) series.add(tabAge[i],tabIotf[i]);
		// Adding the 5.0 point separately brings the series to the 7 items that checkObesityRange
		// indexes.
		series.add(5.0d,19.3d);
		return new XYSeriesCollection(series);
	}
	public static JFreeChart createOverlaidChart(String pid,Hashtable identity) throws Exception {

		
		/*
		 * Consulter la table BMI
		 */
		TableIMCB to=new TableIMCB(null,null,null,null,null);
		TableIMCBManager tm=new TableIMCBManager();
		TableIMCB to2=new TableIMCB(null,null,null,null,null);
		
		TableAntro ta=new TableAntro(null,null,null,null,null);
		TableAntro ta2=new TableAntro(null,null,null,null,null);
		TableAntroManager tam = new TableAntroManager();
		// ta carries the patient id and 0.0, and ta2 carries 5.0, for the same PI10 attribute that
		// createDataset2 reads as age.
		ta.setAttribute(TableAntro.indexPI1,pid);
		ta.setAttribute(TableAntro.indexPI10,new Double(0.0));
		ta2.setAttribute(TableAntro.indexPI10,new Double(5.0));
		Vector antroRows = tam.select(ta,ta2,true,"PI10");
		
		to.setAttribute(TableIMCB.indexDI1,new Double(0.0));
		to2.setAttribute(TableIMCB.indexDI1,new Double(5.0));
		
		Vector imcRows=tm.select(to,to2);
		XYDataset data1=createDataset1(imcRows);
		
		ValueAxis domainAxis=new NumberAxis("Age (années)");
		ValueAxis rangeAxis=new NumberAxis("IMC (Poids (kg)/Taille²(m))");
		
		XYDataset iotf=createIOTF();
		
		XYDataset data3=createDataset2(imcRows,antroRows);
		// This call must come before the range axis is set up, because setUpperBound reads the
		// raxis it sets. Called later, it would leave the axis with the previous chart's bound.
		checkObesityRange(iotf,data3);
		XYItemRenderer renderer1=new StandardXYItemRenderer();
		renderer1.setToolTipGenerator(new StandardXYToolTipGenerator());
		renderer1.setSeriesPaint(0,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(1,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(2,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(3,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(4,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(5,GUIManager.BOY_GRAPH_COLOR);
		renderer1.setSeriesPaint(6,GUIManager.BOY_GRAPH_COLOR);
		
		XYPlot plot=new XYPlot(data1,domainAxis,rangeAxis,renderer1);
		
		// set the range of the y axis
		NumberAxis naxis=(NumberAxis)plot.getRangeAxis();
		NumberTickUnit tck=new NumberTickUnit(1.0d);
		naxis.setTickUnit(tck);
		// The IMC axis runs from 10 to raxis in steps of 1, which gives 22 or 30 ticks. Turning
		// auto range off keeps these bounds fixed whatever the data holds.
		naxis.setUpperBound(raxis);
		naxis.setLowerBound(10.0d);
		naxis.setAutoRangeMinimumSize(raxis);
		naxis.setAutoRange(false);
		
		
		NumberAxis daxis=(NumberAxis)plot.getDomainAxis();
		NumberTickUnit dtck=new NumberTickUnit(0.25d);
		daxis.setTickUnit(dtck);
		// Ending at 5.25 leaves room to the right of age 5.0 for the curve labels placed at x+0.1.
		daxis.setUpperBound(5.25d);
		daxis.setAutoRangeMinimumSize(5.25d);
		daxis.setAutoRange(false);
		daxis.setTickLabelFont(new Font("SansSerif",Font.BOLD,9));
				
		plot.setForegroundAlpha(0.65f);
		plot.setDomainGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		plot.setRangeGridlinePaint(GUIManager.BOY_GRAPH_COLOR);
		
		//add mark to each series
		for(int i=0;i<data1.getSeriesCount();i++){
			// Labels each percentile curve with its name just right of its last item, which is its
			// highest age because XYSeries sorts by x by default: a last point at 5.0 puts the
			// label at 5.1. With no reference rows, getItemCount is 0 and the index -1 makes getX
			// fail.
			double x1=data1.getX(i,data1.getItemCount(i)-1).doubleValue();
			double y1=data1.getY(i,data1.getItemCount(i)-1).doubleValue();
			XYTextAnnotation pointer=new XYTextAnnotation(data1.getSeriesName(i),x1+0.1d,y1);
			pointer.setFont(new Font("SansSerif",Font.BOLD,9));
			plot.addAnnotation(pointer);
		}
		//Implantation courbe d'imc
		StandardXYItemRenderer renderer5=new StandardXYItemRenderer();
		
		renderer5.setSeriesStroke(0,new BasicStroke(3.0f));
		renderer5.setPlotShapes(true);
		renderer5.setItemLabelsVisible(true);
		renderer5.setSeriesPaint(0,Color.black);
		
		//Charger la base de donnee de l'enfant
		plot.setDataset(1,data3);
		plot.setRenderer(1,renderer5);
		
		//the iotf
		StandardXYItemRenderer renderer6=new StandardXYItemRenderer();
		renderer6.setSeriesStroke(0,new BasicStroke(2.0f));
		renderer6.setPlotShapes(false);
		renderer6.setItemLabelsVisible(true);
		renderer6.setSeriesPaint(0,GUIManager.BOY_GRAPH_COLOR);
		plot.setDataset(2,iotf);
		plot.setRenderer(2,renderer6);
		
		String lm="Age : "+identity.get("AGE")+" - Poids = "+identity.get("WEIGHT")+" kg - "+
		"Taille = "+identity.get("HEIGHT")+" cm - IMC = "+identity.get("IMC");
		
		XYTextAnnotation iotf30=new XYTextAnnotation("iotf30**",4.9d,19.5d);
		iotf30.setFont(new Font("SansSerif",Font.BOLD,8));
		iotf30.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(iotf30);
		
		XYTextAnnotation deg1=new XYTextAnnotation("degré 1",4.0d,18.5d);
		deg1.setFont(new Font("SansSerif",Font.BOLD,10));
		deg1.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(deg1);
		
		XYTextAnnotation deg2=new XYTextAnnotation("degré 2",3.5d,22.0d);
		deg2.setFont(new Font("SansSerif",Font.BOLD,10));
		deg2.setTextAnchor(TextAnchor.BASELINE_LEFT);
		plot.addAnnotation(deg2);
		
		XYTextAnnotation ob=new XYTextAnnotation("Obésité",3.0d,19.5d);
		ob.setFont(new Font("SansSerif",Font.BOLD,12));
		ob.setTextAnchor(TextAnchor.BASELINE_CENTER);
		plot.addAnnotation(ob);
		
		XYTextAnnotation ip=new XYTextAnnotation("Insuffisance Pondérale",3.0d,13.0d);
		ip.setFont(new Font("SansSerif",Font.BOLD,12));
		ip.setTextAnchor(TextAnchor.BASELINE_CENTER);
		plot.addAnnotation(ip);
		
		// plot.getRenderer() is renderer1, so these strokes apply to the percentile curves. 3e,
		// 50e and 97e stay solid at width 2, and the other four get a width-1 dotted line, 2 on
		// and 6 off.
		plot.getRenderer().setSeriesStroke(0,new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(1,new BasicStroke(
		1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2.0f,6.0f},0.0f));
		plot.getRenderer().setSeriesStroke(2,new BasicStroke(
		1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2.0f,6.0f},0.0f));
		plot.getRenderer().setSeriesStroke(3,new BasicStroke(2.0f));
		plot.getRenderer().setSeriesStroke(4,new BasicStroke(
		1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2.0f,6.0f},0.0f));
		plot.getRenderer().setSeriesStroke(5,new BasicStroke(
		1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2.0f,6.0f},0.0f));
		plot.getRenderer().setSeriesStroke(6,new BasicStroke(2.0f));
		
		// This replaces the solid width-2 stroke set on renderer6 above, so the iotf curve gets
		// the same dotted pattern as the inner percentiles.
		plot.getRenderer(2).setSeriesStroke(0,new BasicStroke(
			1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1.0f,new float[]{2.0f,6.0f},0.0f));
		
		// The false argument turns the legend off, so the curves are named only by the
		// annotations.
		JFreeChart chart=new JFreeChart("Courbes de Corpulence chez les Garçons de 0 à 5 ans*",
				JFreeChart.DEFAULT_TITLE_FONT,plot,false);
		
		// NAME is the only identity value called with toString, so a missing NAME throws a
		// NullPointerException. A missing FNAME or BDATE prints as null.
		TextTitle subtitle=new TextTitle(identity.get("NAME").toString()+" "+identity.get("FNAME")+
		" - né(e) le : "+identity.get("BDATE"));
		subtitle.setFont(new Font("SansSerif",Font.BOLD,12));
		chart.getTitle().setFont(new Font("SansSerif",Font.BOLD,14));
		
		chart.addSubtitle(subtitle);
		
		TextTitle subtitle2=
		new TextTitle(lm);
		subtitle2.setFont(new Font("SansSerif",Font.BOLD,10));
				
		chart.addSubtitle(subtitle2);
		
		chart.setBackgroundPaint(Color.white);
		
		return chart;
	}
}
