package daldavia.lib.util;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import daldavia.TestSupport;

/**
 * DS Taille and Zscore read from the shipped TDS and ZS rows, and the two-decimal form they are shown in.
 */
public class DBManagerTest {

	/**
	 * tds and zscore read rows from the shipped tables, so the application is started once first.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		TestSupport.start();
	}

	@Test
	public void tdsAndZscoreFollowTheLmsFormulaOfTheShippedRow() throws Exception {
		// girl at 3.5 years, row DI1 = 3.5: LF 1.0000, SF 0.04105, MF 99.0448 (TDS),
		// LF -0.5686, SF 0.08813, MF 15.3116 (ZS)
		// ((95 / 99.0448) ^ 1 - 1) / (1 * 0.04105) = -0.9948
		assertEquals("-0.99", DBManager.tds("F", 3.5, 0.95));
		// ((17 / 15.3116) ^ -0.5686 - 1) / (-0.5686 * 0.08813) = 1.1523
		assertEquals("1.15", DBManager.zscore("F", 3.5, 17.0));
		// boy at 12.5 years, row DI1 = 12.5: LM 1.0000, SM 0.04964, MM 151.35 (TDS),
		// LM -1.7759, SM 0.11570, MM 17.729 (ZS)
		// ((160 / 151.35) ^ 1 - 1) / (1 * 0.04964) = 1.1513
		assertEquals("1.15", DBManager.tds("H", 12.5, 1.60));
		// ((20 / 17.729) ^ -1.7759 - 1) / (-1.7759 * 0.11570) = 0.9378
		assertEquals("0.94", DBManager.zscore("H", 12.5, 20.0));
	}

	@Test
	public void anAgeRoundedUpToOneYearReadsTheOneYearRow() throws Exception {
		// girl at 0.96 years, row DI1 = 1.0: LF 1.0000, SF 0.03479, MF 74.0150 (TDS),
		// LF -0.3666, SF 0.08797, MF 16.3568 (ZS); the birth row would give 12.97 and 2.17
		assertEquals("-0.01", DBManager.tds("F", 0.96, 0.74));
		// 9 kg at 0.74 m gives 9 / 0.5476 = 16.44.
		assertEquals("0.05", DBManager.zscore("F", 0.96, 9 / (0.74 * 0.74)));
	}

	@Test
	public void aWholeNumberIsWrittenWithTwoDecimals() {
		// the BMI of 16 kg at 1 m, as NewMesure shows it
		assertEquals("16.00", DBManager.doubleToString(new Double(16 / (1.0 * 1.0)), 2));
		// The sign is kept and the second decimal is padded with zero.
		assertEquals("-1.00", DBManager.doubleToString(new Double(-1.0), 2));
	}

	@Test
	public void anAgePastTheTablesGivesNc() throws Exception {
		// An age past the last row gives nc, not a number.
		assertEquals("nc", DBManager.tds("F", 19.5, 1.65));
		assertEquals("nc", DBManager.zscore("F", 19.5, 21.0));
	}
}
