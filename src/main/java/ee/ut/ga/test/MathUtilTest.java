/*
 * Runs as a standalone program that calls MathUtil's factorial, combination and pValue methods
 * with fixed and looped arguments and logs each result at debug level, with section headers at
 * info level. Inputs that may be refused sit in try blocks that catch only
 * IllegalArgumentException, log its message and carry on; any other exception ends the run.
 */
package ee.ut.ga.test;

import ee.ut.ga.util.MathUtil;

import java.math.BigDecimal;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class MathUtilTest {
    // logger initiation
    public static Logger log = Logger.getLogger(MathUtilTest.class);
    
    /**
     * Main method.
     * @param args
     */
    public static void main(String[] args) {
        
        // log4j ini
        BasicConfigurator.configure();

        /**
         * Test the factorial method.
         */
        log.info("***** FACTORIAL TESTS *****");
        // If factorial throws IllegalArgumentException here, its message is logged; if it returns
        // instead, the value is dropped and nothing is logged for this case.
        try {
            MathUtil.factorial(new BigDecimal(-1));        
        } catch (IllegalArgumentException iae) {
            log.debug("Factorial of -1: " + iae.getMessage());            
        }
        
        // 9273 and 9272 form a boundary pair: the larger sits in a try block and the smaller is
        // logged directly, so the output shows how each side of that one-unit step is handled.
        try {
            MathUtil.factorial(new BigDecimal(9273));        
        } catch (IllegalArgumentException iae) {
            log.debug("Factorial of 9273: " + iae.getMessage());            
        }

        // Each result is concatenated into the message before the call, so it is turned into its
        // full string form even when debug logging is off.
        log.debug("Factorial of 10: " + MathUtil.factorial(new BigDecimal(10)));
        log.debug("Factorial of 500: " + MathUtil.factorial(new BigDecimal(500)));
        log.debug("Factorial of 1000: " + MathUtil.factorial(new BigDecimal(1000)));
        log.debug("Factorial of 5000: " + MathUtil.factorial(new BigDecimal(5000)));
        log.debug("Factorial of 8000: " + MathUtil.factorial(new BigDecimal(8000)));
        log.debug("Factorial of 9272: " + MathUtil.factorial(new BigDecimal(9272)));
        
        /**
         * Test the combination method.
         */        
        log.info("***** COMBINATION TESTS *****");
        // Labels write the second argument as the superscript and the first in brackets, so
        // combination(-1, 100) is logged as C^(100)[-1].
        try {
            MathUtil.combination(new BigDecimal(-1),
                    new BigDecimal(100));        
        } catch (IllegalArgumentException iae) {
            log.debug("Combination C^(100)[-1]: " + iae.getMessage());            
        }
        
        try {
            MathUtil.combination(new BigDecimal(-1),
                    new BigDecimal(-23));        
        } catch (IllegalArgumentException iae) {
            log.debug("Combination C^(-23)[-1]: " + iae.getMessage());            
        }
        
        try {
            MathUtil.combination(new BigDecimal(9273),
                    new BigDecimal(3));       
        } catch (IllegalArgumentException iae) {
            log.debug("Combination C^(3)[9273]: " + iae.getMessage());            
        }
        
        // Here the second argument, 15, is larger than the first, 12.
        try {
            MathUtil.combination(new BigDecimal(12),
                    new BigDecimal(15));        
        } catch (IllegalArgumentException iae) {
            log.debug("Combination C^(15)[12]: " + iae.getMessage());            
        }
        
        // Equal arguments test the case where both counts match, at the same 9272 edge used for
        // factorial.
        log.debug("Combination C^(9272)[9272]: " + MathUtil.combination(new BigDecimal(9272),
             new BigDecimal(9272)));

        log.debug("Combination C^(5000)[5000]: " + MathUtil.combination(new BigDecimal(5000),
             new BigDecimal(5000)));

        // These calls come in complementary pairs: 24 and 1, then 3 and 22, each sum to 25.
        // Mathematically C(25,24) = C(25,1) = 25 and C(25,3) = C(25,22) = 2300, so paired lines
        // should agree.
        log.debug("Combination C^(24)[25]: " + MathUtil.combination(new BigDecimal(25),
                     new BigDecimal(24)));

        log.debug("Combination C^(1)[25]: " + MathUtil.combination(new BigDecimal(25),
                 new BigDecimal(1)));

        log.debug("Combination C^(3)[25]: " + MathUtil.combination(new BigDecimal(25),
                      new BigDecimal(3)));

        log.debug("Combination C^(22)[25]: " + MathUtil.combination(new BigDecimal(25),
                      new BigDecimal(22)));
        
        /**
         * Test the pvalue method.
         */        
        log.info("***** pVALUE TESTS *****");
        // In this run of calls the first and third arguments always sum to 2100, equal to the
        // second, while the fourth stays 7000; the split moves from 2100/0 down to 0/2100.
        log.debug("pValue(2100, 2100, 0, 7000): " + MathUtil.pValue(new BigDecimal(2100),
                     new BigDecimal(2100), new BigDecimal(0), new BigDecimal(7000)));

        log.debug("pValue(2000, 2100, 100, 7000): " + MathUtil.pValue(new BigDecimal(2000),
                    new BigDecimal(2100), new BigDecimal(100), new BigDecimal(7000)));

        log.debug("pValue(1500, 2100, 600, 7000): " + MathUtil.pValue(new BigDecimal(1500),
                    new BigDecimal(2100), new BigDecimal(600), new BigDecimal(7000)));

        log.debug("pValue(999, 2100, 1101, 7000): " + MathUtil.pValue(new BigDecimal(999),
                    new BigDecimal(2100), new BigDecimal(1101), new BigDecimal(7000)));

        log.debug("pValue(500, 2100, 1600, 7000): " + MathUtil.pValue(new BigDecimal(500),
                    new BigDecimal(2100), new BigDecimal(1600), new BigDecimal(7000)));

        log.debug("pValue(100, 2100, 2000, 7000): " + MathUtil.pValue(new BigDecimal(100),
                    new BigDecimal(2100), new BigDecimal(2000), new BigDecimal(7000)));

        log.debug("pValue(0, 2100, 2100, 7000): " + MathUtil.pValue(new BigDecimal(0),
                    new BigDecimal(2100), new BigDecimal(2100), new BigDecimal(7000)));
        
        // These calls keep first plus third at 900 and shift the split one unit at a time, 500/400
        // through 503/397, then end at 900/0.
        log.debug("pValue(450, 2100, 450, 7000): " + MathUtil.pValue(new BigDecimal(450),
                    new BigDecimal(2100), new BigDecimal(450), new BigDecimal(7000)));
        
        log.debug("pValue(500, 2100, 400, 7000): " + MathUtil.pValue(new BigDecimal(500),
                     new BigDecimal(2100), new BigDecimal(400), new BigDecimal(7000)));
        
        log.debug("pValue(501, 2100, 399, 7000): " + MathUtil.pValue(new BigDecimal(501),
                     new BigDecimal(2100), new BigDecimal(399), new BigDecimal(7000)));
        
        log.debug("pValue(502, 2100, 398, 7000): " + MathUtil.pValue(new BigDecimal(502),
                     new BigDecimal(2100), new BigDecimal(398), new BigDecimal(7000)));
        
        log.debug("pValue(503, 2100, 397, 7000): " + MathUtil.pValue(new BigDecimal(503),
                     new BigDecimal(2100), new BigDecimal(397), new BigDecimal(7000)));

        log.debug("pValue(900, 2100, 0, 7000): " + MathUtil.pValue(new BigDecimal(900),
                     new BigDecimal(2100), new BigDecimal(0), new BigDecimal(7000)));
        
        /**
         * Test the pvalue method 2.
         */        
        log.info("***** pVALUE TESTS 2 *****"); 
        
        // i runs from 0 to 50, 51 calls, with the third argument 50 - i, so first plus third is
        // always 50; for example i = 20 gives pValue(20, 3731, 30, 1746).
        for(int i = 0; i < 51; i++) {
            log.debug("pValue(" + i + ", 3731, " + (50-i) + ", 1746): "
                 + MathUtil.pValue(new BigDecimal(i), new BigDecimal(3731),
                     new BigDecimal(50-i), new BigDecimal(1746)));            
        }
        
        // Second plus fourth is 5475 here, the same total as 3731 + 1746 in the loop above, with
        // the 50 split evenly.
        log.debug("pValue(25, 3740, 25, 1735): " + MathUtil.pValue(new BigDecimal(25),
                     new BigDecimal(3740), new BigDecimal(25), new BigDecimal(1735)));
        
        /**
         * Test the pvalue method 3.
         */        
        log.info("***** pVALUE TESTS 3 *****");
        
        // i steps 1000, 1100, up to 4800, 39 calls, with the fourth argument 5000 - i, so second
        // plus fourth stays 5000; i = 1000 gives pValue(350, 1000, 150, 4000).
        for(int i = 1000; i < 4801; i += 100) {
            log.debug("pValue(350, " + i + ", 150, " + (5000 - i) + "): "
                    + MathUtil.pValue(new BigDecimal(350), new BigDecimal(i),
                            new BigDecimal(150), new BigDecimal(5000 - i)));            
        }
        
        log.debug("pValue(9, 31, 9, 9): " + MathUtil.pValue(new BigDecimal(9),
                    new BigDecimal(31), new BigDecimal(9), new BigDecimal(9)));
        
        log.debug("pValue(8, 18, 21, 22): " + MathUtil.pValue(new BigDecimal(8),
                    new BigDecimal(18), new BigDecimal(21), new BigDecimal(22)));
        
        // i runs from 0 to 17, 18 calls, with third argument 21 - i, so first plus third is always
        // 21; i = 0 gives pValue(0, 18, 21, 21).
        for(int i = 0; i < 18; i++) {
            log.debug("pValue(" + i + ", 18, " + (21-i) + ", 21): "
                 + MathUtil.pValue(new BigDecimal(i), new BigDecimal(18),
                     new BigDecimal(21-i), new BigDecimal(21))); 
        }
    }
}
