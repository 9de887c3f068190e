package ee.ut.ga.business;

import static org.junit.Assert.assertEquals;

import ee.ut.ga.TestFiles;
import ee.ut.ga.model.PWM;
import ee.ut.ga.util.DataLoaderUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The p-value and ROC-area fitness, for a given group size and for a searched one. The first six
 * of twenty rows hold the motif of the PWM.
 */
public class FitnessFunctionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Map data;
    private Map priors;

    /**
     * Loads the rows and the priors.
     */
    @Before
    public void setUp() throws Exception {
        data = DataLoaderUtil.loadData(TestFiles.write(folder.getRoot(), "data.txt", TestFiles.sequences(6, 20)));
        priors = TestFiles.priors();
    }

    /**
     * Without goodAll the p-value search tries splits from 20 % of the rows up to half and keeps
     * the one that the motif rows make best.
     */
    @Test
    public void pValueSearchFindsTheGroup() throws Exception {
        PWM pwm = motifPwm();
        FitnessFunction.setFitnessValue(data, pwm, 0, "pvalue");

        assertEquals(6, pwm.getDataGoodAll());
        assertEquals(6, pwm.getDataGood());
        assertEquals(14, pwm.getDataBadAll());
        assertEquals(0, pwm.getDataBad());
        // C(20, 6) / C(6, 6) / C(14, 0)
        assertEquals(0, new BigDecimal("38760").compareTo(pwm.getFitness()));
    }

    /**
     * With goodAll the p-value counts that split only.
     */
    @Test
    public void pValueForAGivenGroup() throws Exception {
        PWM pwm = motifPwm();
        FitnessFunction.setFitnessValue(data, pwm, 4, "pvalue");

        assertEquals(4, pwm.getDataGoodAll());
        assertEquals(16, pwm.getDataBadAll());
        // best is the motif threshold: 4 good, 2 bad; C(20, 6) / C(4, 4) / C(16, 2)
        assertEquals(0, new BigDecimal("323").compareTo(pwm.getFitness()));
    }

    /**
     * The ROC area is 1 where the group outscores the rest, and without goodAll the search picks
     * the split with the largest area.
     */
    @Test
    public void rocArea() throws Exception {
        PWM pwm = motifPwm();
        FitnessFunction.setFitnessValue(data, pwm, 6, "roc");
        assertEquals(6, pwm.getDataGoodAll());
        assertEquals(1.0, pwm.getFitness().doubleValue(), 1e-9);

        // one window a row: the first six rows miss 5, 4, 3, 2, 1 and 0 letters of GATTACA, the
        // rest 7 or 6, so only the split at 6 puts every row of the group above the others
        Map graded = DataLoaderUtil.loadData(TestFiles.write(folder.getRoot(), "graded.txt",
                "CCCCCCA\nCCCCACA\nCCCTACA\nCCTTACA\nCATTACA\nGATTACA\nCCCCCGC\n"
                + "CCCCCGA\nCCCCCGA\nCCCCCGA\nCCCCCGA\nCCCCCGA\n"));
        pwm = motifPwm();
        FitnessFunction.setFitnessValue(graded, pwm, 0, "roc");
        assertEquals(6, pwm.getDataGoodAll());
        assertEquals(1.0, pwm.getFitness().doubleValue(), 1e-9);
    }

    private PWM motifPwm() throws Exception {
        return (PWM) DataLoaderUtil.loadInitialPopulation(TestFiles.write(folder.getRoot(), "pam.txt", TestFiles.pam("GATTACA", 10)), priors).get(0);
    }
}
