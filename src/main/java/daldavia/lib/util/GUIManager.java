package daldavia.lib.util;

import java.awt.Color;

/**
 * Colours and labels shared by the windows and the charts.
 */
public class GUIManager {

	/**
	 * Colour of the boys' reference curves and grid
	 */
	public static final Color BOY_GRAPH_COLOR = new Color(0, 102, 204);

	/**
	 * Colour of the girls' reference curves and grid
	 */
	public static final Color GIRL_GRAPH_COLOR = new Color(204, 0, 102);

	/**
	 * Age units: index 0 days, 1 months, 2 years
	 */
	public static final String[] tage = {"jours", "mois", "ans"};
}
