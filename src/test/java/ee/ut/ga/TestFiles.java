package ee.ut.ga;

import ee.ut.ga.util.ConstantsEnum;
import ee.ut.ga.util.PropertyUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;

/**
 * Writes the small input files that the tests hand to the program.
 */
public class TestFiles {

	/**
	 * Priors a, t, g and c of a settings file, all 0.25.
	 */
	public static final String PRIORS = "a=0.25\nt=0.25\ng=0.25\nc=0.25\n";

	/**
	 * The priors of PRIORS, as PropertyUtil.loadPriors gives them.
	 * 
	 * @return map from upper case nucleotide to its prior
	 */
	public static Map priors() throws Exception {
		Properties properties = new Properties();
		properties.load(new StringReader(PRIORS));
		return PropertyUtil.loadPriors(properties);
	}

	/**
	 * Writes the text into a file of the folder.
	 * 
	 * @param folder folder of the file
	 * @param name file name
	 * @param text file content
	 * @return path of the written file
	 */
	public static String write(File folder, String name, String text) throws IOException {
		File file = new File(folder, name);
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	/**
	 * Sequences, one a line: the first motifRows lines hold GATTACA and the rest do not.
	 * 
	 * @param motifRows number of leading lines with the motif
	 * @param rows number of lines
	 * @return sequence file content
	 */
	public static String sequences(int motifRows, int rows) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < rows; i++) {
			result.append(i < motifRows ? "CTGATTACATC" : "CTGTTACCATC").append("\n");
		}
		return result.toString();
	}

	/**
	 * A >pam block whose columns put the whole count on the letter of the consensus, followed by
	 * a blank line.
	 * 
	 * @param consensus one letter a column
	 * @param count sum of each column
	 * @return pam block
	 */
	public static String pam(String consensus, int count) {
		StringBuffer result = new StringBuffer(">pam\n");
		for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
			result.append(ConstantsEnum.NUCLEOTIDES[i]);
			for (int j = 0; j < consensus.length(); j++) {
				// the consensus letter takes the whole column
				boolean consensusLetter = ConstantsEnum.NUCLEOTIDES[i].equals(consensus.substring(j, j + 1));
				result.append("\t").append(consensusLetter ? count : 0);
			}
			result.append("\n");
		}
		return result.append("\n").toString();
	}
}
