package ee.ut.ga.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * This class helps to handle properties and their values.
 * 
 */
public class PropertyUtil {

	//logger
	public static Logger log = Logger.getLogger(PropertyUtil.class);
	
	// Properties
	public static final String DATASET = "data";
	public static final String INITIAL_PWMS = "initial";
	public static final String LOGGING = "log";
	public static final String PAM_TO_ANALIZE = "pam";
	public static final String PAM_RESULT = "result";
	public static final String FITNESS_FUNCTION = "ff";
	public static final String GOOD_ALL = "good.all";
	public static final String POPULATION_SIZE = "population.size";
	public static final String BEST_TO_LEAVE = "parents.to.leave";
	public static final String PWM_MIN_LENGTH = "pwm.min.length";

	
	/**
	 * These are the keys of the nucleotide priors read by loadPriors. They are lower case in the
	 * file and upper case in the returned map.
	 */
	public static final String A = "a";
	public static final String T = "t";
	public static final String G = "g";
	public static final String C = "c";
	
	
	/**
	 * This method is to get the applications configuration from the 
	 * external file. We then give the file path to this method and it
	 * will read the file and turn it to Properties object.
	 * 
	 * @param filePath path to the properties file
	 * @return Properties
	 */
	public static Properties loadProperties(String filePath) {

		Properties props = new Properties();

		try (FileInputStream in = new FileInputStream(new File(filePath))) {

			// On an IOException the error is only logged and an empty Properties object is
			// returned. Every later getProperty then yields null.
			props.load(in);

		} catch (IOException e) {
			log.debug("Error reading file:" + filePath);
		}

		return props;
	}
	
	/**
	 * This method will read the priors from the properties file.
	 * The properties a, t, g and c must all be set.
	 * 
	 * @param props application properties
	 * @return map from upper case nucleotide to its prior
	 */
	public static Map loadPriors(Properties props) throws Exception{
		Map priors = new HashMap();
		String[] nucleotides = {A, T, G, C};
		
		for(int i=0 ; i < nucleotides.length; i++){
			String probable = props.getProperty(nucleotides[i]);
			
			// A missing or empty prior throws, naming the key.
			if(probable == null || probable.equals("")) {
				throw new Exception("Property " + nucleotides[i] + " is not set!");
			}
			
			// A non-numeric value throws NumberFormatException from the BigDecimal constructor.
			priors.put(nucleotides[i].toUpperCase(), new BigDecimal(probable));
		}
		
		return priors;
	}
}
