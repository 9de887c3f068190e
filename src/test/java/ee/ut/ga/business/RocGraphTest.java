/*
 * Builds a settings file naming twenty sequence rows (six with the motif), a result file, the
 * priors and a pam file, then runs RocGraph.createROC on it and checks the written curve. It then
 * checks that a pam file lacking a >pwm-props line is refused with a message naming that file.
 */
package ee.ut.ga.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ee.ut.ga.TestFiles;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ROC curve data for one PWM, as GenROC writes it.
 */
public class RocGraphTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The result file holds the PWM, the area and one coordinate a row plus the origin; a pam
     * without goodAll is refused.
     */
    @Test
    public void writesTheCurveAndRefusesAPamWithoutGoodAll() throws Exception {
        File dir = folder.getRoot();
        String settings = "data=" + TestFiles.write(dir, "data.txt", TestFiles.sequences(6, 20))
                + "\nresult=" + new File(dir, "roc.txt") + "\n" + TestFiles.PRIORS;
        // The props line gives goodAll 6 and badAll 14, matching the six motif rows among the
        // twenty rows.
        String conf = TestFiles.write(dir, "roc.conf", settings + "pam="
                + TestFiles.write(dir, "pam.txt", ">pwm-props\n>1:0:6:14:6:0\n" + TestFiles.pam("GATTACA", 10)));

        RocGraph.createROC(conf);

        String result = Files.readString(new File(dir, "roc.txt").toPath());
        assertTrue(result.startsWith("#####"));
        assertTrue(result.contains("\n>pwm-props\n>1:0.0:6:14:6:0\n"));
        assertTrue(result.contains("\n# THE AREA IS 1.000000\n>coordinates\n0,0000\t0,0000\n"));
        // The offset 13 is the length of the >coordinates line with its newline.
        String coordinates = result.substring(result.indexOf(">coordinates\n") + 13).trim();
        String[] lines = coordinates.split("\n");
        // Twenty rows give twenty points after the origin.
        assertEquals(21, lines.length);
        // six steps up, then fourteen across
        assertEquals("0,0000\t1,0000", lines[6]);
        assertEquals("1,0000\t1,0000", lines[20]);

        String noGoodAll = TestFiles.write(dir, "plain.txt", TestFiles.pam("GATTACA", 10));
        // The settings reuse the same data, result and priors; only the pam path changes.
        Exception refused = assertThrows(Exception.class,
                () -> RocGraph.createROC(TestFiles.write(dir, "plain.conf", settings + "pam=" + noGoodAll)));
        assertEquals("PAM properties in file " + noGoodAll + " must contain goodAll prop!", refused.getMessage());
    }
}
