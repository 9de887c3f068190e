package ee.ut.ga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import ee.ut.ga.TestFiles;
import ee.ut.ga.model.PWM;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading the sequences and the population.
 */
public class DataLoaderUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only whole upper-case A/C/G/T lines are kept, keyed without gaps; none at all is an error.
	 */
	@Test
	public void loadData() throws Exception {
		File dir = folder.getRoot();
		Map data = DataLoaderUtil.loadData(TestFiles.write(dir, "data.txt", "ACGT\n\nacgt\nAC GT\n  GGCC  \nACGN\nTTAA\n"));

		Map expected = new HashMap();
		expected.put(Long.valueOf(0), "ACGT");
		expected.put(Long.valueOf(1), "GGCC");
		expected.put(Long.valueOf(2), "TTAA");
		assertEquals(expected, data);

		String none = TestFiles.write(dir, "none.txt", "acgt\n>pam\n");
		assertEquals("No data is defined!", assertThrows(Exception.class,
				() -> DataLoaderUtil.loadData(none)).getMessage());
	}

	/**
	 * A >pwm-props line goes to the next >pam block only, a block may follow another with no line
	 * between, and a file without >pam is an error.
	 */
	@Test
	public void loadInitialPopulation() throws Exception {
		File dir = folder.getRoot();
		Map priors = TestFiles.priors();
		List population = DataLoaderUtil.loadInitialPopulation(TestFiles.write(dir, "initial.txt",
				">pwm-props\n>5.5:1.25:3:7:2:1\n" + TestFiles.pam("GAT", 4)
				+ TestFiles.pam("CCA", 4).trim() + "\n" + TestFiles.pam("TTG", 4)), priors);

		assertEquals(3, population.size());
		PWM first = (PWM) population.get(0);
		assertEquals("GAT", first.getPattern());
		assertEquals(new BigDecimal("5.5"), first.getFitness());
		assertEquals(1.25, first.getWeightThreshold(), 0);
		assertEquals(3, first.getDataGoodAll());
		assertEquals(7, first.getDataBadAll());
		assertEquals(2, first.getDataGood());
		assertEquals(1, first.getDataBad());
		PWM second = (PWM) population.get(1);
		assertEquals("CCA", second.getPattern());
		assertNull(second.getFitness());
		assertEquals(0, second.getDataGoodAll());
		assertEquals("TTG", ((PWM) population.get(2)).getPattern());

		String none = TestFiles.write(dir, "none.txt", "#no population\n>GAT\n");
		assertEquals("No initial population is defined!", assertThrows(Exception.class,
				() -> DataLoaderUtil.loadInitialPopulation(none, priors)).getMessage());
	}
}
