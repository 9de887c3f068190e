package ee.ut.ga.util;

import ee.ut.ga.model.MatrixKey;
import ee.ut.ga.model.PWM;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 
 * This is helper class to input and output values from files.
 * 
 */
public class DataLoaderUtil {

	//logger
	public static Logger log = Logger.getLogger(DataLoaderUtil.class);

	/**
	 * This method is used to load sequence data which we will try to analyze.
	 * 
	 * @param dataFile
	 *            name of the file where we can find our data
	 * @return map where key is sequnce number (starting from 0)
	 */
	public static Map loadData(String dataFile) throws Exception {

		log.debug("*******************************");
		log.debug("Started reading data from file: " + dataFile);

		// Keys are Long values counted only over accepted lines. They run 0, 1, 2… with no gaps
		// even when lines are skipped.
		Map result = new HashMap();

		try (BufferedReader br = new BufferedReader(new FileReader(dataFile))) {

			String line = br.readLine();

			long lineNumber = 0;

			while (line != null) {

				String s = line.trim();

				// only add valid streachs of DNA
				if (Pattern.matches("[ATGC]+", s)) {
					// The whole trimmed line must be upper-case A, T, G or C. Blank lines,
					// lower-case letters or any other character cause the line to be skipped
					// rather than truncated.
					result.put(new Long(lineNumber), s);
					lineNumber++;
				}

				line = br.readLine();
			}

		} catch (IOException e) {
			// Read errors are only logged. Anything read before the error is kept, and an
			// unreadable file ends in the empty-data exception below.
			log.debug("Error reading file: " + dataFile);
		}

		log.debug("Finished reading data from file: " + dataFile);
		log.debug("*******************************");

		// An empty file, a file with no valid lines and an unreadable file all end here.
		if (result.size() == 0) {
			throw new Exception("No data is defined!");
		}

		return result;
	}

	/**
	 * This method if for reading in initial population from external text file
	 * 
	 * @param dataFile
	 *            file name where we can find initial population
	 * @param priors
	 *            nucleotide priors which are used to create PWM-s
	 * @return list of pwm-s we have found from file
	 */
	public static List loadInitialPopulation(String dataFile, Map priors)
			throws Exception {

		log.debug("*******************************");
		log.debug("Started reading initial population from file: " + dataFile);

		List result = new ArrayList();

		try (BufferedReader br = new BufferedReader(new FileReader(dataFile))) {

			String line = br.readLine();

			String pwmProps = null;

			while (line != null) {

				// The line after ">pwm-props" is kept and applied only to the next ">pam" block,
				// then cleared.
				if (line.trim().equals(">pwm-props")) {
					pwmProps = br.readLine();
					line = br.readLine();
				}

				// pam
				if (line.trim().equals(">pam")) {
					Map pam = new HashMap();
					String matrix = br.readLine();

					// one row for each of the four nucleotides
					for (int i = 0; i < 4; i++) {
						// Each of the four lines is a nucleotide letter, then tab-separated counts
						// whose column index becomes the position. For example, "A\t3\t0\t1" gives
						// (A,0)=3, (A,1)=0, (A,2)=1.
						String nucleotide = matrix.trim().substring(0, 1)
								.toUpperCase();

						String[] numbers = matrix.trim().substring(1).trim()
								.split("\t");

						for (int k = 0; k < numbers.length; k++) {
							// Counts are stored as Long, which is the type PwmUtil.getPam casts
							// to. A non-integer value throws NumberFormatException.
							pam.put(new MatrixKey(nucleotide, k), new Long(
									numbers[k]));
						}

						// the line after the last row is left to the outer loop, as it may start
						// the next block
						if (i < 3) {
							matrix = br.readLine();
						}

					}

					PWM pwm = new PWM(pam, priors);
					
					// if there are special props to the pwm
					if(pwmProps != null) {
						pwm.setPwmProps(pwmProps);
						pwmProps = null;
					}
					
					// adding created pwm to result
					result.add(pwm);
				}

				line = br.readLine();
			}

		} catch (IOException e) {
			log.debug("Error reading file: " + dataFile);
		}

		log.debug("Finished reading initial population from file: " + dataFile);
		log.debug("*******************************");
		
		// Throws when the file holds no ">pam" block.
		if(result.size() == 0){
			throw new Exception("No initial population is defined!");
		}

		return result;
	}

	/**
	 * This method is for writing the results from analizing.
	 * 
	 * @param result
	 *            - result
	 * @param fileName
	 *            - filename
	 * @param append
	 *            - to append
	 */
	public static void writeResult(String result, String fileName,
			boolean append) {

		try (BufferedWriter bw = new BufferedWriter(new FileWriter(fileName,
					append))) {

			// Each result is followed by a blank line. With append false the file is overwritten.
			bw.write(result + "\n\n");

		} catch (IOException e) {
			log.debug("IOException while writing into file: " + fileName);
		}
	}

	
}
