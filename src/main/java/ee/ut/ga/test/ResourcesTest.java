/*
 * Loads a properties file through PropertyUtil and logs its dataset and logging entries; a key
 * absent from the file makes getProperty return null, which is logged as the text null.
 */
package ee.ut.ga.test;

import ee.ut.ga.util.PropertyUtil;

import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class ResourcesTest {

  public static Logger log = Logger.getLogger(ResourcesTest.class);

  /**
   * Main method.
   * @param args
   */
  public static void main(String[] args) {

      // simple log4j configuration
      BasicConfigurator.configure();

      Properties props = PropertyUtil.loadProperties("conf/data/microarray_pv.conf");

      log.debug("Resource data file is " + props.getProperty(PropertyUtil.DATASET));
      log.debug("Logging file is " + props.getProperty(PropertyUtil.LOGGING));
  }
}
