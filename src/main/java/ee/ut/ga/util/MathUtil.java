/*
 * BigDecimal combinatorics in which factorial feeds combination and combination feeds pValue;
 * every division rounds to three decimals with ROUND_HALF_DOWN, so any non-integer ratio is cut to
 * that scale.
 */
package ee.ut.ga.util;

import java.math.BigDecimal;

/**
 * 
 * This class is used work with different mathematical tasks.
 * 
 */
public class MathUtil {
	
	/**
	 * Computes C(g1+g2, s+s1) / C(g1, s) / C(g2, s1). Each division is rounded to 3 decimals with
	 * ROUND_HALF_DOWN.
	 */
	public static BigDecimal pValue(BigDecimal s, BigDecimal g1, BigDecimal s1, BigDecimal g2) {
		return MathUtil.combination(g1.add(g2), s.add(s1)).divide(MathUtil.combination(g1, s),3,BigDecimal.ROUND_HALF_DOWN).divide(MathUtil.combination(g2, s1),3,BigDecimal.ROUND_HALF_DOWN);
	}
	
	public static BigDecimal combination(BigDecimal n, BigDecimal r) throws IllegalArgumentException {
		
		// An r equal to n passes this check, and the result is then 1.
		if(n.compareTo(r) == -1) {
			throw new IllegalArgumentException("In combination r parameter can't be larger than n!");
		}
		
		// Computes n!/r!/(n-r)!; for example, n=5 and r=2 gives 120/2=60.000, then
		// 60.000/6=10.000.
		return MathUtil.factorial(n).divide(MathUtil.factorial(r),3,BigDecimal.ROUND_HALF_DOWN).divide(MathUtil.factorial(n.subtract(r)),3,BigDecimal.ROUND_HALF_DOWN	);
	}
	
	public static BigDecimal factorial(BigDecimal x) throws IllegalArgumentException {
		
		if(x.compareTo(new BigDecimal("0")) == -1) {
			throw new IllegalArgumentException("x can't be negative!");
		}
		if(x.compareTo(new BigDecimal("9272")) == 1) {
			throw new IllegalArgumentException("x can't be larger than 9272!");
		}
		
		
		BigDecimal result = new BigDecimal("1");
		
		// Only the integer part of x counts, so x=3.7 gives 3! = 6, and x=0 skips the loop and
		// returns 1.
		for(int i = 1; i <= x.intValue(); i++) {
			result = result.multiply(new BigDecimal(""+i));
		}
		
		return result;
	}
}
