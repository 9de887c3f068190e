package ee.ut.ga.util;

/**
 * 
 * This class keeps the constants shared by the PWM classes.
 * 
 */
public class ConstantsEnum {

	/**
	 * Row names of the pam and pwm matrices, in the order A, C, G, T.
	 */
	public static final String[] NUCLEOTIDES = {"A", "C", "G", "T"};
}
