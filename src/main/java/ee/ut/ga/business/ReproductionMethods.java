package ee.ut.ga.business;

import ee.ut.ga.model.MatrixKey;
import ee.ut.ga.model.PWM;
import ee.ut.ga.util.ConstantsEnum;
import ee.ut.ga.util.PwmUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * ReproductionMethods class. Here is all possible reproduction methods
 * implemented.
 *
 */
public class ReproductionMethods {

    public static Logger log = Logger.getLogger(ReproductionMethods.class);

    /**
     * Reproduction method. One of two choices will be chosen. First, choose
     * random from repuction methods and do this method to the pwm. Second,
     * execute some random methods for current pwm.
     *
     * @param population
     * @param priors
     * @param pwmMinLength
     * @return
     * @throws Exception
     */
    public static PWM reproduct(List population, Map priors, int pwmMinLength) throws Exception {
        // Half the children come from one operation, and half from a chain of them.
        int random = new Random().nextInt(2);

        switch (random) {
            case 0:
                return getRandom(population, null, priors, pwmMinLength);
            case 1:
                return multipleReproduction(population, priors, pwmMinLength);
        }
        // nextInt(2) yields only 0 or 1. This return is there because the switch has no default.
        return getRandom(population, null, priors, pwmMinLength);
    }

    /**
     * This is the main method for reproduction. In this method let's choose
     * randomly a method for reproduction. Reproduction could be some of the
     * following methods: 1) delete column 2) add column 3) one point crossover
     * [parent will be chosen randomly from population] 4) two points crossover
     * [parent will be chosen randomly from population] 5) three points
     * crossover [parent will be chosen randomly from population] 6) four points
     * crossover [parent will be chosen randomly from population] 7) inversion
     * mutation
     *
     * @param pwm Parent who will be used for reproduction.
     * @param population All population (not only parents) for crossover methods
     * where we need to find mate.
     * @param priors
     * @return
     */
    private static PWM getRandom(List population, PWM pwm, Map priors, int pwmMinLength) throws Exception {
        // Values 0 to 6 each have chance 1/7; 6, and 0 at the minimum length, add a column. The
        // mate below is picked at random and may be the parent itself.
        int random = new Random().nextInt(7);

        if (pwm == null) {
            pwm = (PWM) population.get(new Random().nextInt(population.size()));
        }
        // minimum length for PWM is set
        if (pwm.getLength() > pwmMinLength && random == 0) {
            return deleteColumn(pwm, priors);
        }

        if (random == 1) {
            return onePointCrossover(pwm, (PWM) population.get(new Random().nextInt(population.size())), priors);
        } else if (random == 2) {
            return twoPointCrossover(pwm, (PWM) population.get(new Random().nextInt(population.size())), priors);
        } else if (random == 3) {
            return threePointCrossover(pwm, (PWM) population.get(new Random().nextInt(population.size())), priors);
        } else if (random == 4) {
            return fourPointCrossover(pwm, (PWM) population.get(new Random().nextInt(population.size())), priors);
        } else if (random == 5) {
            return inversionMutation(pwm, priors);
        }
        return addColumn(pwm, priors);
    }

    /**
     * Multiple reproduction. Simply executing method reproduction a few times.
     *
     * @param population
     * @param priors
     * @return
     */
    private static PWM multipleReproduction(List population, Map priors, int pwmMinLength) throws Exception {
        // The loop runs random - 1 times. Values 0 to 2 give 1 or 2 operations and 9 gives 9, so a
        // chain has 1 to 9 operations.
        int random = new Random().nextInt(10);

        PWM pwm = getRandom(population, null, priors, pwmMinLength);
        for (int i = 0; i < random - 1; i++) {
            pwm = getRandom(population, pwm, priors, pwmMinLength);
        }
        return pwm;
    }

    /**
     * Delete column. Always makes copy of PWM for reproduction.
     *
     * @param pwm
     * @param columnNumber
     * @return
     * @throws Exception
     */
    private static PWM deleteColumn(PWM pwm, int columnNumber, Map priors) throws Exception {
        // Cloning keeps the parent matrix unchanged. getPam() must return a HashMap or the cast
        // throws ClassCastException.
        Map pwmMatrix = (HashMap) ((HashMap) pwm.getPam()).clone();

        // deleting current column
        for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
            pwmMatrix.remove(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], columnNumber));
        }

        // At i = getLength() - 1 the source column does not exist, so null is written there. For
        // example, deleting column 1 of 4 moves columns 2 and 3 to 1 and 2.
        for (int i = columnNumber; i < pwm.getLength(); i++) {
            for (int j = 0; j < ConstantsEnum.NUCLEOTIDES.length; j++) {
                pwmMatrix.put(new MatrixKey(ConstantsEnum.NUCLEOTIDES[j], i), pwmMatrix.get(new MatrixKey(ConstantsEnum.NUCLEOTIDES[j], i + 1)));
            }
        }

        // after shifting all columns left last was doubled. get rid of last column
        for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
            pwmMatrix.remove(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], pwm.getLength() - 1));
        }

        return new PWM(pwmMatrix, priors);
    }

    /**
     * Delete column with random column number from pwm.
     *
     * @param pwm
     * @return
     * @throws Exception
     */
    private static PWM deleteColumn(PWM pwm, Map priors) throws Exception {
        // The column index is in 0 to length - 1.
        return deleteColumn(pwm, new Random().nextInt(pwm.getLength()), priors);
    }

    /**
     * Add column. This method always creates copy of pwm for mutation.
     *
     * @param pwm
     * @param columnNumber
     * @return
     * @throws Exception
     */
    private static PWM addColumn(PWM pwm, int columnNumber, Map priors) throws Exception {
        Map pwmMatrix = (HashMap) ((HashMap) pwm.getPam()).clone();

        // shifting all next columns to right
        for (int i = pwm.getLength(); i > columnNumber; i--) {
            for (int j = 0; j < ConstantsEnum.NUCLEOTIDES.length; j++) {
                pwmMatrix.put(new MatrixKey(ConstantsEnum.NUCLEOTIDES[j], i), pwmMatrix.get(new MatrixKey(ConstantsEnum.NUCLEOTIDES[j], i - 1)));
            }
        }

        // generating random nucleotide distribution. It is always random and doesn't depend on prior values
        int[] nucleotideDistribution = getMultiDistribution(PwmUtil.getMotifSetLength(pwm.getPam()), ConstantsEnum.NUCLEOTIDES.length);
        for (int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
            pwmMatrix.put(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], columnNumber), new Long(nucleotideDistribution[i]));
        }

        return new PWM(pwmMatrix, priors);
    }

    /**
     * Add column in random position
     *
     * @param pwm
     * @return
     * @throws Exception
     */
    private static PWM addColumn(PWM pwm, Map priors) throws Exception {
        // The index is at most length - 1, so the new column is never placed after the last one.
        return addColumn(pwm, new Random().nextInt(pwm.getLength()), priors);
    }

    /**
     * One crossover operator. This can be used if lengths of PWM's are not
     * equal.
     *
     * @param pwm
     * @param mate
     * @param priors
     * @return
     */
    private static PWM onePointCrossover(PWM pwm, PWM mate, Map priors) throws Exception {
        return uniformCrossover(pwm, mate, priors, 1);
    }

    /**
     * Two points crossover operator.
     *
     * @param pwm
     * @param mate
     * @return
     */
    private static PWM twoPointCrossover(PWM pwm, PWM mate, Map priors) throws Exception {
        return uniformCrossover(pwm, mate, priors, 2);
    }

    /**
     * Three points crossover operator.
     *
     * @param pwm
     * @param mate
     * @return
     */
    private static PWM threePointCrossover(PWM pwm, PWM mate, Map priors) throws Exception {
        return uniformCrossover(pwm, mate, priors, 3);
    }

    /**
     * Four points crossover operator.
     *
     * @param pwm
     * @param mate
     * @return
     */
    private static PWM fourPointCrossover(PWM pwm, PWM mate, Map priors) throws Exception {
        return uniformCrossover(pwm, mate, priors, 4);
    }

    /**
     * Main crossover algorithm. Segments are taken alternately from both
     * parents.
     *
     * @param pwm
     * @param mate
     * @param priors
     * @param numberOfCrosses
     * @throws Exception
     */
    private static PWM uniformCrossover(PWM pwm, PWM mate, Map priors, int numberOfCrosses) throws Exception {
        Map pairPwmPAM = new HashMap();

        // The child takes the shorter parent length, because the segments sum to exactly that many
        // columns.
        int length = mate.getLength();
        if (pwm.getLength() < mate.getLength()) {
            length = pwm.getLength();
        }
        // Segments may be empty, which gives fewer effective crossover points. For example, length
        // 6 with 3 crosses might give [2, 0, 3, 1].
        int[] segments = getMultiDistribution(length, numberOfCrosses + 1);
        int startPosition = 0;
        // what side will be filled first
        for (int i = 0; i < segments.length; i++) {
            // Even segments come from pwm and odd ones from mate. Columns keep their index in the
            // child.
            if (i % 2 == 0 && pwm.getLength() >= startPosition + segments[i]) {
                fillPAM(pairPwmPAM, pwm, startPosition, startPosition + segments[i]);
            } else if (mate.getLength() >= startPosition + segments[i]) {
                fillPAM(pairPwmPAM, mate, startPosition, startPosition + segments[i]);
            } else {
                fillPAM(pairPwmPAM, pwm, startPosition, startPosition + segments[i]);
            }
            startPosition += segments[i];
        }

        return new PWM(pairPwmPAM, priors);
    }

    /**
     * Fills pwm columns into pair pwm matrix.
     *
     * @param pairPwmPAM
     * @param pwm
     * @param fromIndex
     * @param toIndex
     */
    private static void fillPAM(Map pairPwmPAM, PWM pwm, int fromIndex, int toIndex) {
        for (int j = fromIndex; j < toIndex; j++) {
            for (int k = 0; k < ConstantsEnum.NUCLEOTIDES.length; k++) {
                MatrixKey key = new MatrixKey(ConstantsEnum.NUCLEOTIDES[k], j);
                // If the parent has no entry for a key, null is stored for it.
                pairPwmPAM.put(key, pwm.getPam().get(key));
            }
        }
    }

    /**
     * Inversion mutation. Changing position of nucleotides in PWM matrix
     *
     * @param pwm
     * @return
     */
    private static PWM inversionMutation(PWM pwm, Map priors) throws Exception {
        // Every column's nucleotide rows are swapped in place, and the column order is not
        // reversed.
        Map pam = new HashMap();

        for (Iterator i = pwm.getPam().entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            pam.put(mutateKey((MatrixKey) entry.getKey()), entry.getValue());
        }
        return new PWM(pam, priors);
    }

    private static MatrixKey mutateKey(MatrixKey key) {
        String nucleotide = key.getRow();
        if ("A".equalsIgnoreCase(nucleotide)) {
            return new MatrixKey("T", key.getColumn());
        } else if ("C".equalsIgnoreCase(nucleotide)) {
            return new MatrixKey("G", key.getColumn());
        } else if ("T".equalsIgnoreCase(nucleotide)) {
            return new MatrixKey("A", key.getColumn());
        }
        // Any row other than A, C or T, in either case, becomes C.
        return new MatrixKey("C", key.getColumn());
    }

    /**
     * Getting distribution for multi crossover points. Numbers of each segment.
     * Returning list doesn't have to be odd.
     *
     * @param number
     * @param buckets
     * @return
     */
    private static int[] getMultiDistribution(int number, int buckets) {
        // creating list of integers, places are initially filled with zeros
        int[] bucketsArray = new int[buckets];
        // getting bucket to which add current (poking places)
        for (int i = 0; i < number; i++) {
            // Each of number units lands in a random bucket, so buckets sum to number. For
            // example, 5 into 3 buckets could give [2, 0, 3]. buckets must be positive.
            bucketsArray[new Random().nextInt(buckets)]++;
        }
        return bucketsArray;
    }
}
