package ee.ut.ga.util;

import ee.ut.ga.model.MatrixKey;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class have necessary helping methods to work with the PWM-s
 * 
 */
public class PwmUtil {
	
	//logger
	public static Logger log = Logger.getLogger(PwmUtil.class);
	
	
	/**
	 * This method imitates the pwm matrix. Find values from our
	 * real pwm and count them all to the value of our motif.
	 * 
	 * @param pwm the matrix which represents the pwm with pwm values 
	 * (not a pam!)
	 * @param motif the S strain where we want to find the value
	 * @return value of the motif according to our pwm.
	 */
	public static BigDecimal getValue(Map pwm, String motif){	
		
		BigDecimal value = new BigDecimal("0");
		
		// each element of array is one nucleotid
		char[] nucleotides = motif.toCharArray();
		
		// Motif position i is scored from column i. A motif longer than the matrix finds no key,
		// and add(null) throws NullPointerException.
		for(int i = 0; i < nucleotides.length; i++){
			if(nucleotides[i] == 'A'){
				value = value.add((BigDecimal)pwm.get(new MatrixKey("A", i)));
			}
			else if(nucleotides[i] == 'C'){
				value = value.add((BigDecimal)pwm.get(new MatrixKey("C", i)));
			} 
			else if(nucleotides[i] == 'G'){
				value = value.add((BigDecimal)pwm.get(new MatrixKey("G", i)));
			}
			else {
				// Any character other than A, C or G, including lower case and N, is scored as T.
				value = value.add((BigDecimal)pwm.get(new MatrixKey("T", i)));
			} 
		}
		
		return value;

	}
	
	/**
	 * This method is for mapping pam to pwm.
	 * We have a formula
	 * 
	 * p'M(i,j) = log (pM(i,j) + pi) / (N + 1)pi
	 * 
	 * where N is the size of my alignment. Inputs are
	 * priors and pam. The output is pwm.
	 * 
	 * @param pam the pam matrix
	 * @param priors prior of each nucleotide
	 * @param length number of positions in the matrix
	 * @return pwm
	 */
	public static Map getPwm(Map pam, Map priors, int length) {

		// N is taken from the counts of column 0 only.
		Map pwm = new HashMap();	
		
		// N used in formula
		int motifSetLength = getMotifSetLength(pam);
		
		// counting step by step the p'M(i,j)
		for(int nucl = 0; nucl < ConstantsEnum.NUCLEOTIDES.length; nucl++){
			for(int pos = 0; pos < length; pos++){
				double pi_j = ((BigDecimal)priors.get(ConstantsEnum.NUCLEOTIDES[nucl])).doubleValue();
				// This is the natural log, with the prior acting as a pseudocount so that zero
				// counts avoid log(0). With a count of 3, prior 0.25 and N=9: log(3.25/2.5) ≈
				// 0.262. A count of 0 gives log(0.1) ≈ -2.303. A zero prior yields a non-finite
				// value, which new BigDecimal rejects.
				double pwm_i_j = Math.log((getPam(pam, ConstantsEnum.NUCLEOTIDES[nucl], pos) + pi_j) 
						/ ((motifSetLength + 1) * pi_j));
				
				pwm.put(new MatrixKey(ConstantsEnum.NUCLEOTIDES[nucl], pos), new BigDecimal(pwm_i_j));
				
			}
		}
		
		return pwm;
	}
	
	/**
	 * This method is for representing the DNA strain 
	 * which is the repeat in our all motifs S strains.
	 * The consensus pattern is found by finding the strongest
	 * value in the columns of pwm. 
	 * 
	 * @param pwm matrix representing pwm
	 * @param length number of positions in the matrix
	 * @return DNA strain from the repeats 
	 */
	public static  String getPattern(Map pwm, int length){
		StringBuffer result = new StringBuffer();
		
		// goes throw all positions and checks which DNA is bigger
		for(int pos = 0 ; pos < length ; pos++){
			double a = getPwm(pwm, "A", pos);
			double c = getPwm(pwm, "C", pos);
			double g = getPwm(pwm, "G", pos);
			double t = getPwm(pwm, "T", pos);
			
			// Ties go to the first letter in the order A, C, G, T. T is chosen only when it is
			// strictly greatest.
			if(a >= c && a >= g && a >= t) {
				result.append("A");
			} 
			else if(c >= a && c >= g && c >= t) {
				result.append("C");
			} 
			else if(g >= a && g >= c && g >= t) {
				result.append("G");
			} 
			else {
				result.append("T");
			}
		}
		
		return result.toString();
	}
	
	/**
	 * Counts the positions of the matrix by the number of keys in row A.
	 * 
	 * @param matrix pam or pwm
	 * @return length of the matrix
	 */
	public static int getLength(Map matrix){
		int length = 0;
		
		// Assumes all four rows have the same number of columns.
		for(MatrixKey key : (Set<MatrixKey>)matrix.keySet()){
			if(key.getRow().equals("A")) {
				length++;
			}
		}
		
		return length;
	}
	
	/**
	 * Sums the counts of the first column of the pam, which is
	 * the number of motifs in the alignment.
	 * 
	 * @param pam the pam matrix
	 * @return number of motifs
	 */
	public static int getMotifSetLength(Map pam){
		// Assumes every column sums to the same total. For example, A=2, C=1, G=0, T=1 gives 4.
		return getPam(pam, "A", 0) + getPam(pam, "C", 0) + getPam(pam, "G", 0) + getPam(pam, "T", 0);
	}
	
	private static double getPwm(Map pwm, String nucleotide, int pos){
		return ((BigDecimal)pwm.get(new MatrixKey(nucleotide, pos))).doubleValue();
	}
	
	private static int getPam(Map pam, String nucleotide, int pos){
		// Pam values must be Long, as loaded by DataLoaderUtil. A missing key throws
		// NullPointerException.
		return ((Long)pam.get(new MatrixKey(nucleotide, pos))).intValue();
	}
}
