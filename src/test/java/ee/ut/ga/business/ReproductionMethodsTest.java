package ee.ut.ga.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ee.ut.ga.TestFiles;
import ee.ut.ga.model.MatrixKey;
import ee.ut.ga.model.PWM;
import ee.ut.ga.util.ConstantsEnum;
import ee.ut.ga.util.DataLoaderUtil;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Children made by the genetic operations.
 */
public class ReproductionMethodsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every column of a child keeps the sum of its parents' columns, no child is shorter than the
     * minimum length, and a column is also added to parents longer than that.
     */
    @Test
    public void childrenKeepColumnSumsAndMinimumLength() throws Exception {
        Map priors = TestFiles.priors();
        List population = DataLoaderUtil.loadInitialPopulation(TestFiles.write(folder.getRoot(), "initial.txt",
                TestFiles.pam("GATTA", 8) + TestFiles.pam("CCGATT", 8) + TestFiles.pam("TTACAGG", 8)), priors);

        int longest = 0;
        for (int n = 0; n < 500; n++) {
            PWM child = ReproductionMethods.reproduct(population, priors, 5);
            assertTrue(child.getLength() >= 5);
            longest = Math.max(longest, child.getLength());
            for (int pos = 0; pos < child.getLength(); pos++) {
                long sum = 0;
                for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
                    sum += ((Long) child.getPam().get(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], pos))).longValue();
                }
                assertEquals(8, sum);
            }
        }
        assertTrue(longest > 7);
    }
}
