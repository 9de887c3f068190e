package ee.ut.ga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

/**
 * The shipped settings file, which ResourcesTest reads, and the priors rule.
 */
public class PropertyUtilTest {

	/**
	 * The settings file names data and log, and the files the programs read exist.
	 */
	@Test
	public void shippedSettings() throws Exception {
		Properties props = PropertyUtil.loadProperties("conf/data/microarray_pv.conf");

		assertEquals("conf/data/sequences.txt", props.getProperty(PropertyUtil.DATASET));
		assertEquals("conf/data/ga.log", props.getProperty(PropertyUtil.LOGGING));
		assertTrue(new File(props.getProperty(PropertyUtil.DATASET)).isFile());
		assertTrue(new File(props.getProperty(PropertyUtil.INITIAL_PWMS)).isFile());
		assertTrue(new File(props.getProperty(PropertyUtil.PAM_TO_ANALIZE)).isFile());
		assertEquals(4, PropertyUtil.loadPriors(props).size());
	}

	/**
	 * A missing prior is named.
	 */
	@Test
	public void missingPrior() {
		Properties props = new Properties();
		props.setProperty(PropertyUtil.A, "0.3");
		props.setProperty(PropertyUtil.T, "0.3");
		props.setProperty(PropertyUtil.C, "0.2");

		assertEquals("Property g is not set!", assertThrows(Exception.class,
				() -> PropertyUtil.loadPriors(props)).getMessage());
	}
}
