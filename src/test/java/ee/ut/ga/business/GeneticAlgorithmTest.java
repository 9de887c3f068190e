package ee.ut.ga.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ee.ut.ga.TestFiles;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Evolving PWMs with the p-value fitness, and resuming from the rewritten initial file.
 */
public class GeneticAlgorithmTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Two generations are logged best first, a PWM loaded with a fitness keeps it, and a new
     * algorithm on the same settings starts from the last generation as it was written.
     */
    @Test
    public void evolvesLogsAndResumes() throws Exception {
        File dir = folder.getRoot();
        // the first PWM comes with a fitness below any real score, which a rescoring would replace
        TestFiles.write(dir, "initial.txt", ">pwm-props\n>0.5:0.5:3:9:3:0\n"
                + TestFiles.pam("GATT", 4) + TestFiles.pam("TACA", 4) + TestFiles.pam("CCAT", 4));
        String conf = TestFiles.write(dir, "ga.conf", "data=" + TestFiles.write(dir, "data.txt", TestFiles.sequences(3, 12))
                + "\ninitial=" + new File(dir, "initial.txt") + "\nlog=" + new File(dir, "ga.log")
                + "\nff=pvalue\ngood.all=3\npopulation.size=6\nparents.to.leave=3\npwm.min.length=3\n" + TestFiles.PRIORS);

        GeneticAlgorithm ga = new GeneticAlgorithm(conf);
        ga.generation();
        ga.generation();

        String[] generations = read(dir, "ga.log").split("\n\n\n");
        assertEquals(2, generations.length);
        List first = fitnesses(generations[0]);
        List second = fitnesses(generations[1]);
        assertEquals(3, first.size());
        assertEquals(6, second.size());
        // not rescored, so last
        assertEquals(new BigDecimal("0.5"), first.get(2));
        assertTrue(generations[0].contains("\n>pwm-props\n>0.5:0.5:3:9:3:0\n"));
        assertDescending(first);
        assertDescending(second);
        assertEquals(generations[1] + "\n\n\n", read(dir, "initial.txt"));

        // resume: the population read back is logged again as it was written
        new GeneticAlgorithm(conf).generation();
        generations = read(dir, "ga.log").split("\n\n\n");
        assertEquals(3, generations.length);
        assertEquals(body(generations[1]), body(generations[2]));
    }

    private static String read(File dir, String name) throws Exception {
        return Files.readString(new File(dir, name).toPath());
    }

    private static String body(String generation) {
        // drops the date line
        return generation.substring(generation.indexOf("\n"));
    }

    private static List fitnesses(String generation) {
        List result = new ArrayList();
        Matcher matcher = Pattern.compile(">pwm-props\n>([^:]+):").matcher(generation);
        while (matcher.find()) {
            result.add(new BigDecimal(matcher.group(1)));
        }
        return result;
    }

    private static void assertDescending(List fitnesses) {
        for (int i = 1; i < fitnesses.size(); i++) {
            assertTrue(((BigDecimal) fitnesses.get(i - 1)).compareTo((BigDecimal) fitnesses.get(i)) >= 0);
        }
    }
}
