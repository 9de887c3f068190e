package ee.ut.ga.business;

import ee.ut.ga.model.PWM;
import ee.ut.ga.util.DataLoaderUtil;
import ee.ut.ga.util.PropertyUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Genetic algorithm
 *
 */
public class GeneticAlgorithm {

    public static Logger log = Logger.getLogger(GeneticAlgorithm.class);
    // keeps all data sequences (nucleotide rows)
    private Map data = new HashMap();
    // priors uses if new nucleotide is generated
    private Map priors = new HashMap();
    // population keeps all alive PWMs. New PWMs will also stay here
    private List population = new ArrayList();
    // for fitness function. pay attention that all data if from one cluster
    private static int GOOD_ALL;
    // best initial PWMs, that are leaved to new generation
    private static int BEST_TO_LEAVE;
    // population is constant
    private static int POPULATION_SIZE;
    // minimum length for PWM (for deleting motifs)
    private static int PWM_MIN_LENGTH;
    private static String FITNESS_FUNCTION;
    private static String INITIAL_PATH;
    private static String LOGGING_PATH;

    /**
     * Constructor
     *
     * @param propertiesPath
     * @throws Exception
     */
    public GeneticAlgorithm(String propertiesPath) throws Exception {
        readProperties(propertiesPath);
    }

    /**
     * Reading all properties from file
     *
     * @param propPath
     * @throws Exception
     */
    private void readProperties(String propPath) throws Exception {
        Properties properties = PropertyUtil.loadProperties(propPath);
        INITIAL_PATH = properties.getProperty(PropertyUtil.INITIAL_PWMS);
        LOGGING_PATH = properties.getProperty(PropertyUtil.LOGGING);
        // Priors must be loaded before the population, which is built with them.
        priors = PropertyUtil.loadPriors(properties);
        data = DataLoaderUtil.loadData(properties.getProperty(PropertyUtil.DATASET));
        population = DataLoaderUtil.loadInitialPopulation(INITIAL_PATH, priors);
        // Without good.all, GOOD_ALL keeps its current value (0 at start), and 0 makes the fitness
        // function search for the split.
        if (properties.getProperty(PropertyUtil.GOOD_ALL) != null) {
            GOOD_ALL = new Long(properties.getProperty(PropertyUtil.GOOD_ALL)).intValue();
        }
        // A missing or non-numeric value makes new Long throw NumberFormatException.
        BEST_TO_LEAVE = new Long(properties.getProperty(PropertyUtil.BEST_TO_LEAVE)).intValue();
        POPULATION_SIZE = new Long(properties.getProperty(PropertyUtil.POPULATION_SIZE)).intValue();
        PWM_MIN_LENGTH = new Long(properties.getProperty(PropertyUtil.PWM_MIN_LENGTH)).intValue();
        FITNESS_FUNCTION = properties.getProperty(PropertyUtil.FITNESS_FUNCTION);
    }

    /**
     * Generation organized here assert that there always will be C population
     * size. Evaluate, Select, and Reproduction come here.
     *
     * @throws Exception
     */
    public void generation() throws Exception {
        // Children added by reproduct have no fitness yet. The next evaluate scores them, and
        // survivors keep their stored fitness.
        evaluate();
        select();
        reproduct();
    }

    /**
     * Evaluating population. Counting and setting fitness values for each
     * population member
     */
    private void evaluate() {
        for (Iterator i = population.iterator(); i.hasNext();) {
            PWM pwm = (PWM) i.next();
            log.debug("GA Evaluate: started to count fitness value for " + pwm.getPattern());
            // Only unscored PWMs are computed, so a PWM loaded with a fitness is never rescored.
            if (pwm.getFitness() == null) {
                FitnessFunction.setFitnessValue(data, pwm, GOOD_ALL, FITNESS_FUNCTION);
            }
            log.debug("GA Evaluate: finished to count fitness value for " + pwm.getPattern());
        }
    }

    /**
     * Selecting best values and throwing others away. BEST_TO_LEAVE value
     * indicates the quantity that will stay after selection. This quantity will
     * be used as parents for all new children
     */
    private void select() {
        Collections.sort(population); // sorting by fitness value - the best is first
        // Logged before truncation, so every member of this generation is written.
        logPopulation(); //logging current population to see bests
        if (population.size() > BEST_TO_LEAVE) {
            // The bests are copied to a list of their own, so the rest can be freed, and
            // reproduct adds children to that list.
            population = new ArrayList(population.subList(0, BEST_TO_LEAVE)); // keep only bests
        }
    }

    /**
     * Creating new population with genetic operations.
     */
    private void reproduct() throws Exception {
        List children = new ArrayList();

        // The loop ends only after enough distinct patterns are found. If BEST_TO_LEAVE is at
        // least POPULATION_SIZE, no child is made.
        while (population.size() + children.size() < POPULATION_SIZE) {
            PWM newPWM = ReproductionMethods.reproduct(population, priors, PWM_MIN_LENGTH);
            if (isUniquePWM(newPWM, children)) {
                children.add(newPWM);
            }
        }
        population.addAll(children);
    }

    /**
     * Uniqueness is by pattern string, checked against survivors and children already accepted.
     */
    private boolean isUniquePWM(PWM newPWM, List children) {
        for (Iterator i = population.iterator(); i.hasNext();) {
            PWM pwm = (PWM) i.next();
            if (pwm.getPattern().equals(newPWM.getPattern())) {
                return false;
            }
        }
        for (Iterator i = children.iterator(); i.hasNext();) {
            PWM pwm = (PWM) i.next();
            if (pwm.getPattern().equals(newPWM.getPattern())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logging new population. Population will be logged into info level and
     * also saved into properties.initial file for possible restarting.
     */
    private void logPopulation() {
        StringBuffer buffer = new StringBuffer("#").append(getFormattedDate()).append("\n");
        for (Iterator i = population.iterator(); i.hasNext();) {
            buffer.append(i.next());
        }

        log.info("\n" + buffer);
        DataLoaderUtil.writeResult(buffer.toString(), LOGGING_PATH, true);
        // INITIAL_PATH is the file readProperties loads the population from, so a restart begins
        // from the last logged generation.
        DataLoaderUtil.writeResult(buffer.toString(), INITIAL_PATH, false);
    }

    private String getFormattedDate() {
        Date date = Calendar.getInstance().getTime();
        // Full date and time in English, whatever the default locale.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, new Locale("en"));
        return df.format(date);
    }
}
