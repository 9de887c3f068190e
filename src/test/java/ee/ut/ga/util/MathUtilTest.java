/*
 * Checks factorial, combination and pValue against hand-computed values, and checks the exception
 * messages for negative, too large and inconsistent arguments.
 */
package ee.ut.ga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Factorial, combination and p-value, which the MathUtilTest harness logs.
 */
public class MathUtilTest {

	/**
	 * Known values.
	 */
	@Test
	public void knownValues() {
		assertEquals(new BigDecimal("3628800"), MathUtil.factorial(new BigDecimal(10)));
		assertEquals(new BigDecimal("1"), MathUtil.factorial(new BigDecimal(0)));
		// compareTo ignores scale, so C(25, 3) = 25 * 24 * 23 / 6 = 2300 passes at any scale.
		assertEquals(0, new BigDecimal("2300").compareTo(MathUtil.combination(new BigDecimal(25), new BigDecimal(3))));
		// C(20, 6) / C(10, 5) / C(10, 1) = 38760 / 252 / 10, rounded to 3 places at each step
		assertEquals(new BigDecimal("15.381"), MathUtil.pValue(new BigDecimal(5), new BigDecimal(10),
				new BigDecimal(1), new BigDecimal(10)));
	}

	/**
	 * Arguments out of range are rejected.
	 */
	@Test
	public void rejections() {
		assertEquals("x can't be negative!", assertThrows(IllegalArgumentException.class,
				() -> MathUtil.factorial(new BigDecimal(-1))).getMessage());
		// 9273 is one past the largest accepted argument, and the message names that bound.
		assertEquals("x can't be larger than 9272!", assertThrows(IllegalArgumentException.class,
				() -> MathUtil.factorial(new BigDecimal(9273))).getMessage());
		// Here r = 15 exceeds n = 12.
		assertEquals("In combination r parameter can't be larger than n!", assertThrows(IllegalArgumentException.class,
				() -> MathUtil.combination(new BigDecimal(12), new BigDecimal(15))).getMessage());
	}
}
