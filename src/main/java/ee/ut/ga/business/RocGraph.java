/*
 * Builds the ROC curve points and the area under it for one PWM read from a file, then prints them
 * and writes them to the configured result file. The area sum matches FitnessFunction.getRocArea,
 * but each step is also recorded as a Coordinate, starting from (0, 0).
 */
package ee.ut.ga.business;

import ee.ut.ga.model.Coordinate;
import ee.ut.ga.model.PWM;
import ee.ut.ga.model.Weight;
import ee.ut.ga.util.DataLoaderUtil;
import ee.ut.ga.util.PropertyUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class generates ROC graph data. It takes a properties file and
 * dataset. As a result it generates the data (x and y) for
 * this graph.
 * 
 */
public class RocGraph {

    /**
     * Creates ROC data for single PAM.
     * 
     * @param propertyFile
     * @throws Exception 
     */
    public static void createROC(String propertyFile) throws Exception {
        Properties properties = PropertyUtil.loadProperties(propertyFile);
        String pamFile = properties.getProperty(PropertyUtil.PAM_TO_ANALIZE);
        String pamOutputFile = properties.getProperty(PropertyUtil.PAM_RESULT);
        Map priors = PropertyUtil.loadPriors(properties);
        Map data = DataLoaderUtil.loadData(properties.getProperty(PropertyUtil.DATASET));
        // Only the first PWM in the loaded file is analysed. Its goodAll splits the data rows into
        // positives (row index below goodAll) and negatives.
        PWM pwm = (PWM) DataLoaderUtil.loadInitialPopulation(pamFile, priors).get(0);
        int goodAll = pwm.getDataGoodAll();
        if (goodAll == 0) {
            throw new Exception("PAM properties in file " + pamFile + " must contain goodAll prop!");
        }
        List coordinates = new ArrayList();
        BigDecimal area = new BigDecimal("0");
        List weights = FitnessFunction.calculateAllWeights(data, pwm);
        Collections.sort(weights);

        // Each negative moves x by 1/(rows − goodAll) and each positive moves y by 1/goodAll, so
        // both reach 1 after all rows.
        BigDecimal bad = new BigDecimal((double) 1 / (weights.size() - goodAll));
        BigDecimal good = new BigDecimal((double) 1 / goodAll);

        // The scale only shapes output; x and y keep adding unrounded steps.
        BigDecimal previousX = new BigDecimal("0").setScale(4, BigDecimal.ROUND_HALF_UP);
        BigDecimal previousY = new BigDecimal("0").setScale(4, BigDecimal.ROUND_HALF_UP);

        coordinates.add(new Coordinate(previousX, previousY));

        BigDecimal x = previousX;
        BigDecimal y = previousY;

        for (Iterator it = weights.iterator(); it.hasNext();) {
            Weight weight = (Weight) it.next();
            if (weight.getDataRow() >= goodAll) {
                x = x.add(bad);
            } else {
                y = y.add(good);
                // Each positive adds a strip of height (1 − x) times the y step. Example with 4
                // rows, goodAll 2 and order good, bad, good, bad: 1×0.5 + 0.5×0.5 = 0.75.
                area = area.add(new BigDecimal("1").subtract(x).multiply(y.subtract(previousY)));
            }
            coordinates.add(new Coordinate(x.setScale(4, BigDecimal.ROUND_HALF_UP), y.setScale(4, BigDecimal.ROUND_HALF_UP)));
            previousY = y;
            previousX = x;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(pwm.toString());
        sb.append("# THE AREA IS ").append(area.setScale(6, BigDecimal.ROUND_HALF_UP)).append("\n");
        sb.append(">coordinates").append("\n");

        StringBuffer sb2 = new StringBuffer();
        for (Iterator i = coordinates.iterator(); i.hasNext();) {
            Coordinate coordinate = (Coordinate) i.next();
            sb2.append(coordinate.getX()).append("\t").append(coordinate.getY()).append("\n");
        }
        
        // Decimal points become commas only in the coordinate block; the area line above keeps its
        // point.
        sb.append(sb2.toString().replaceAll("\\.", ","));
        
        System.out.println(sb);
        DataLoaderUtil.writeResult(sb.toString(), pamOutputFile, false);
    }

}
