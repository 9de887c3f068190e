package ee.ut.ga.util;

import static org.junit.Assert.assertEquals;

import ee.ut.ga.TestFiles;
import ee.ut.ga.model.MatrixKey;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Weights from counts, the consensus pattern and the value of a motif.
 */
public class PwmUtilTest {

	/**
	 * A count of 3 of N = 9 with prior 0.25 weighs log(3.25 / 2.5).
	 */
	@Test
	public void weightOfACount() throws Exception {
		Map pam = new HashMap();
		long[] counts = {3, 2, 2, 2};
		for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
			pam.put(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], 0), Long.valueOf(counts[i]));
		}

		Map pwm = PwmUtil.getPwm(pam, TestFiles.priors(), 1);

		assertEquals(0.262, ((BigDecimal) pwm.get(new MatrixKey("A", 0))).doubleValue(), 0.0005);
		assertEquals(Math.log(2.25 / 2.5), ((BigDecimal) pwm.get(new MatrixKey("T", 0))).doubleValue(), 1e-12);
	}

	/**
	 * Ties go to A, then C, then G; a motif is scored column by column.
	 */
	@Test
	public void patternAndValue() {
		// columns: all equal; C, G and T tie; G and T tie; T alone on top
		int[][] weights = {{0, -1, -1, 0}, {0, 0, -1, 0}, {0, 0, 0, 0}, {0, 0, 0, 1}};
		Map pwm = new HashMap();
		for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
			for (int pos = 0; pos < 4; pos++) {
				pwm.put(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], pos), new BigDecimal(weights[i][pos]));
			}
		}

		assertEquals("ACGT", PwmUtil.getPattern(pwm, 4));
		// G at 0, A at 1, C at 2, T at 3: 0 - 1 - 1 + 1
		assertEquals(new BigDecimal(-1), PwmUtil.getValue(pwm, "GACT"));
	}
}
