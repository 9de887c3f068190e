package ee.ut.ga.business;

import ee.ut.ga.model.PWM;
import ee.ut.ga.model.Weight;
import ee.ut.ga.util.MathUtil;
import ee.ut.ga.util.PwmUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Fitness function. Could increase number of fitness functions here.
 *
 */
public class FitnessFunction {

    public static Logger log = Logger.getLogger(FitnessFunction.class);

    /**
     * Fitness method for setting value for pwm.
     *
     * @param data
     * @param pwm
     * @param goodAll if is set, then will get fitness value for this set
     * @param fitnessFunction what function to use
     */
    public static void setFitnessValue(Map data, PWM pwm, int goodAll, String fitnessFunction) {
        // One Weight per data row, so the list size equals data.size() and a row's map key becomes
        // its Weight data row.
        List weights = calculateAllWeights(data, pwm);

        // Any other fitnessFunction value leaves the PWM fitness as it was, which may still be
        // null.
        if ("pvalue".equals(fitnessFunction)) {
            getOptimalPValue(weights, pwm, goodAll);
        } else if ("roc".equals(fitnessFunction)) {
            getOptimalRocArea(weights, pwm, goodAll);
        }

        log.debug("pValue parameters:\ngood - " + pwm.getDataGood() + ", goodAll is " + pwm.getDataGoodAll() + ", bad is " + pwm.getDataBad() + ", badAll is " + pwm.getDataBadAll() + ", pValue is " + pwm.getFitness() + ". Threshold is " + pwm.getWeightThreshold());
    }

    /**
     * Get weight for all data records for pattern. For every data row the
     * biggest weight goes into the weights list.
     *
     * @param data
     * @param pwm
     * @return
     */
    public static List calculateAllWeights(Map data, PWM pwm) {
        log.debug("START > Get all weights for " + pwm.getPattern() + " from " + data.size() + " data rows");
        List weights = new ArrayList();
        int counter = 0;

        for (Iterator it = data.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String currentString = (String) entry.getValue();
            Weight weight = null;

            // go through all windows of the data row
            for (int i = 0; i < currentString.length() - pwm.getLength() + 1; i++) {
                BigDecimal weightStringI = PwmUtil.getValue(pwm.getPwm(), currentString.substring(i, i + pwm.getLength()));
                // getting biggest weight value. Is it necessary?
                if (weight == null || weightStringI.doubleValue() > weight.getWeight()) {
                    // Data map keys must be Long or this cast throws ClassCastException.
                    weight = new Weight(((Long) entry.getKey()).intValue(), i, weightStringI.doubleValue());
                }
            }
            if (weight == null) {
                // Rows with no window still get a Weight, at position 0 with weight -1000000, so
                // they rank below any scored row.
                weight = new Weight(((Long) entry.getKey()).intValue(), 0, -1000000);
            }
            weights.add(weight);
            counter++;
            logCalculatingProcess(counter);
        }
        // Ends the line of progress dots printed by logCalculatingProcess.
        System.out.println();
        log.debug("DONE! > Get all weights for " + pwm.getPattern());
        return weights;
    }

    /**
     * Writing output to console after every 10th row to displays some status.
     *
     * @param totalDoneCounter
     */
    private static void logCalculatingProcess(int totalDoneCounter) {
        // Counter 1000 prints a dot and then "1000" with a newline, so each full line stands for
        // 1000 items.
        if (totalDoneCounter % 10 == 0) { // making output for every 10 iteration
            System.out.print(".");
        }
        if (totalDoneCounter % 1000 == 0) { // making CRLF for every 1000 iteration
            System.out.println(totalDoneCounter);
        }
    }

    /**
     * Finding the goodAll value with the biggest ROC area, or the ROC area for
     * the given goodAll.
     *
     * @param weights
     * @param pwm
     * @param goodAll
     */
    private static void getOptimalRocArea(List weights, PWM pwm, int goodAll) {

        // A fixed goodAll is used as given. With zero, every split from 1 to weights.size() - 1 is
        // tried, which keeps both groups non-empty.
        if (goodAll != 0) {
            pwm.setFitness(getRocArea(weights, goodAll));
            pwm.setDataGoodAll(goodAll);
            return;
        }

        BigDecimal bestRoc = new BigDecimal("0");
        for (int i = 1; i < weights.size(); i++) {
            BigDecimal roc = getRocArea(weights, i);
            // Only a strictly larger area replaces the best, so ties keep the smaller split. If
            // every area is zero, the fitness is never set.
            if (bestRoc.compareTo(roc) == -1) {
                bestRoc = roc;
                pwm.setFitness(bestRoc);
                pwm.setDataGoodAll(i);
            }
        }

    }

    private static BigDecimal getRocArea(List weights, int goodAll) {
        BigDecimal area = new BigDecimal("0");

        // Sorts the caller's list in place, so later uses of that list see this order.
        Collections.sort(weights);

        // Needs 0 < goodAll < weights.size(). Otherwise the step is infinite and new
        // BigDecimal(double) throws NumberFormatException. The step carries the binary expansion
        // of the double, for example for 1/3.
        BigDecimal bad = new BigDecimal((double) 1 / (weights.size() - goodAll));
        BigDecimal good = new BigDecimal((double) 1 / goodAll);

        BigDecimal previousX = new BigDecimal("0");
        BigDecimal previousY = new BigDecimal("0");

        BigDecimal x = previousX;
        BigDecimal y = previousY;

        for (Iterator it = weights.iterator(); it.hasNext();) {
            Weight weight = (Weight) it.next();
            // Rows keyed goodAll or higher are negatives and the rest are positives, so positive
            // rows must carry the lowest keys.
            if (weight.getDataRow() >= goodAll) {
                x = x.add(bad);
            } else {
                y = y.add(good);
                // Each positive adds its height step times the share of negatives not yet passed.
                // With two positives, two negatives and order P N P N, steps are 0.5, giving 1 *
                // 0.5 + 0.5 * 0.5 = 0.75.
                area = area.add(new BigDecimal("1").subtract(x).multiply(y.subtract(previousY)));
            }
            previousY = y;
            previousX = x;
        }

        return area;
    }

    /**
     * Finding some goodAll value where optimal pValue occurs for this data.
     *
     * @param weights
     * @param pwm
     * @param goodAll
     */
    private static void getOptimalPValue(List weights, PWM pwm, int goodAll) {
        log.debug("START > Get best pValue for " + pwm.getPattern());
        if (goodAll != 0) {
            calculateOptimalPValue(weights, pwm, goodAll);
        } else {
            calculateOptimalPValue(weights, pwm);
        }
        System.out.println();
        log.debug("DONE! > Get best pValue for " + pwm.getPattern());
    }

    /**
     * Finding some goodAll value where optimal pValue occurs for this data.
     *
     * @param weights
     * @param pwm
     */
    private static void calculateOptimalPValue(List weights, PWM pwm) {
        List currentGood;
        List currentBad;
        int totalDoneCounter = 0;
        // The good group starts as the first 20% of the list by position, not by row key. For
        // example, 50 weights give 10.
        int goodPercentage = (int) (weights.size() * 0.2f);

        currentGood = new ArrayList(weights.subList(0, goodPercentage));
        currentBad = new ArrayList(weights.subList(currentGood.size(), weights.size()));

        Iterator bad = currentBad.iterator();
        // Each pass moves the next bad weight into the good group. With 50 weights, splits 10/40
        // through 25/25 are scored, and the loop stops at 26/24.
        while (bad.hasNext() && currentBad.size() >= currentGood.size()) {
            Weight bestBad = (Weight) bad.next();
            // Every weight value is tried as a threshold, so each split costs weights.size()
            // squared comparisons.
            for (Iterator i = weights.iterator(); i.hasNext();) {
                Weight weight = (Weight) i.next();
                double currentThreshold = weight.getWeight();
                int good = calculate(currentGood, currentThreshold);
                int bad2 = calculate(currentBad, currentThreshold);

                setBestValue(pwm, good, currentGood.size(), bad2, currentBad.size(), currentThreshold);
            }
            totalDoneCounter++;
            logCalculatingProcess(totalDoneCounter);
            currentGood.add(bestBad);
            bad.remove();
        }
    }

    /**
     * Finding the optimal pValue for the given goodAll value.
     *
     * @param weights
     * @param pwm
     * @param goodAll
     */
    private static void calculateOptimalPValue(List weights, PWM pwm, int goodAll) {
        List currentGood;
        List currentBad;
        int totalDoneCounter = 0;

        // subList throws IndexOutOfBoundsException if goodAll exceeds the number of weights.
        currentGood = new ArrayList(weights.subList(0, goodAll));
        currentBad = new ArrayList(weights.subList(currentGood.size(), weights.size()));

        for (Iterator i = weights.iterator(); i.hasNext();) {
            Weight weight = (Weight) i.next();
            double currentThreshold = weight.getWeight();
            int good = calculate(currentGood, currentThreshold);
            int bad = calculate(currentBad, currentThreshold);

            setBestValue(pwm, good, goodAll, bad, currentBad.size(), currentThreshold);
            totalDoneCounter++;
            logCalculatingProcess(totalDoneCounter);
        }
    }

    /**
     * Get quantity of seqences for which weight >= currentThreshold.
     *
     * @param weights
     * @param currentThreshold
     * @return
     */
    private static int calculate(List weights, double currentThreshold) {
        int good = 0;
        for (Iterator i = weights.iterator(); i.hasNext();) {
            Weight weight = (Weight) i.next();
            if (weight.getWeight() >= currentThreshold) {
                good++;
            }
        }
        return good;
    }

    /**
     * Setting all fitness parameters for pwm.
     *
     * @param pwm
     * @param good
     * @param goodAll
     * @param bad
     * @param badAll
     * @param currentThreshold
     */
    private static void setBestValue(PWM pwm, int good, int goodAll, int bad, int badAll, double currentThreshold) {
        BigDecimal pValue = pValue(good, goodAll, bad, badAll);
        // The first call always stores its values. After that, only a strictly larger pValue that
        // also passes pValueIsPositiveTrue replaces them. Earlier splits stay in competition
        // because the fitness is kept on the PWM.
        if (pwm.getFitness() == null || (pValue.compareTo(pwm.getFitness()) == 1 && pValueIsPositiveTrue(good, goodAll, bad, badAll, pValue))) {
            pwm.setFitness(pValue);
            pwm.setDataGoodAll(goodAll);
            pwm.setDataGood(good);
            pwm.setDataBadAll(badAll);
            pwm.setDataBad(bad);
            pwm.setWeightThreshold(currentThreshold);
        }
    }

    /**
     * This method is protection for not growing accidentally big pValues.
     *
     * @param good
     * @param goodAll
     * @param bad
     * @param badAll
     * @param pValue
     * @return
     */
    private static boolean pValueIsPositiveTrue(int good, int goodAll, int bad, int badAll, BigDecimal pValue) {
        // Accepts a value only if moving one hit from bad to good would raise it. For example,
        // good 5 of 10 and bad 3 is checked against pValue(6, 10, 2, badAll). With no bad hits, or
        // all good already hit, there is nothing to move.
        if (bad == 0 || good + 1 > goodAll) {
            return true;
        }

        BigDecimal nextPValue = pValue(good + 1, goodAll, bad - 1, badAll);
        if (pValue.compareTo(nextPValue) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Calculating pValue. BigDecimal is needed.
     *
     * @param good
     * @param goodAll
     * @param bad
     * @param badAll
     * @return
     */
    private static BigDecimal pValue(int good, int goodAll, int bad, int badAll) {
        // Integers go through strings so each BigDecimal has scale 0.
        return MathUtil.pValue(new BigDecimal(good + ""), new BigDecimal(goodAll + ""), new BigDecimal(bad + ""), new BigDecimal(badAll + ""));
    }
}
