package ee.ut.ga.model;

import ee.ut.ga.util.ConstantsEnum;
import ee.ut.ga.util.PwmUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Position weight matrix.
 */
public class PWM implements Comparable {
    // constants
    public static Logger log = Logger.getLogger(PWM.class);
    
    // member variables
    private Map pam = new HashMap();
    /**
     * pam keeps the input counts and pwm the weights derived from them. toString reads both by
     * MatrixKey, for every nucleotide row and each column below length.
     */
    private Map pwm = new HashMap();
    private String pattern;
    /**
     * Stays null until setFitness or setPwmProps runs. compareTo needs it set on both sides.
     */
    private BigDecimal fitness;
    private int length;
    
    /**
     * These four counters and the threshold start at zero and are only filled through their
     * setters or setPwmProps.
     */
    private int dataGoodAll;
    private int dataGood;
    private int dataBadAll;
    private int dataBad;
    private double weightThreshold;
    
    /**
     * Constructor.
     * @param data
     * @param letterOccur
     * @throws Exception 
     */
    public PWM(Map data, Map letterOccur) throws Exception {
        // pam becomes a new map over the same entries, so later puts into the caller's map do not
        // reach it.
        super();

        // copy
        this.pam = new HashMap(data);
        
        // do operations
        this.length = PwmUtil.getLength(data);
        // Order matters here. length is taken first because getPwm needs it, and the pattern is
        // built from the finished pwm.
        this.pwm = new HashMap(PwmUtil.getPwm(data, letterOccur, length));
        this.pattern = PwmUtil.getPattern(this.pwm, length);
    }    
    
    /**
     * Gets the data bad.
     * @return dataBad
     */
    public int getDataBad() {
        return dataBad;
    }

    /**
     * Sets the data bad.
     * @param dataBad
     */
    public void setDataBad(int dataBad) {
        this.dataBad = dataBad;
    }

    /**
     * Gets the data bad all.
     * @return dataBadAll
     */
    public int getDataBadAll() {
        return dataBadAll;
    }

    /**
     * Sets the data bad all.
     * @param dataBadAll
     */
    public void setDataBadAll(int dataBadAll) {
        this.dataBadAll = dataBadAll;
    }

    /**
     * Gets the data good.
     * @return dataGood
     */
    public int getDataGood() {
        return dataGood;
    }

    /**
     * Sets the data good.
     * @param dataGood
     */
    public void setDataGood(int dataGood) {
        this.dataGood = dataGood;
    }

    /**
     * Gets the data good all.
     * @return dataGoodAll
     */
    public int getDataGoodAll() {
        return dataGoodAll;
    }

    /**
     * Sets the data good all.
     * @param dataGoodAll
     */
    public void setDataGoodAll(int dataGoodAll) {
        this.dataGoodAll = dataGoodAll;
    }

    /**
     * Gets weight threshold.
     * @return weightThreshold
     */
    public double getWeightThreshold() {
        return weightThreshold;
    }

    /**
     * Sets the weight threshold.
     * @param weightThreshold
     */
    public void setWeightThreshold(double weightThreshold) {
        this.weightThreshold = weightThreshold;
    }
    
    /**
     * Sets the fitness.
     * @param fitness
     */
    public void setFitness(BigDecimal fitness) {
        this.fitness = fitness;
    }
    
    /**
     * Gets the pattern.
     * @return pattern
     */
    public String getPattern() {
        return pattern;
    }
    
    /**
     * Gets the length.
     * @return length
     */
    public int getLength() {
        return length;
    }
    
    /**
     * Gets the pam matrix.
     * @return Map pam
     */
    public Map getPam() {
        return pam;
    }
    
    /**
     * Gets the pwm matrix.
     * @return Map pwm
     */
    public Map getPwm() {
        return pwm;
    }
    
    /**
     * Gets the fitness data.
     * @return BigDecimal fitness
     */
    public BigDecimal getFitness() {
        return fitness;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj) {
        
        // Anything not a PWM throws. The negated comparison sorts higher fitness first.
        if (! (obj instanceof PWM)) {
            throw new ClassCastException("Must be a PWM object!");
        } else {
            // descending by fitness
            return -(this.getFitness().compareTo(((PWM) obj).getFitness()));
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        // header
        result.append("##########################################################################################\n");
        
        // pattern
        result.append(">").append(pattern).append("\n");
        
        // pwm props
        result.append(">").append("pwm-props").append("\n");
        result.append(constructPwmProps());

        // pam        
        result.append(">").append("pam").append("\n");
        for(int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
            result.append(ConstantsEnum.NUCLEOTIDES[i]).append("\t");
            for(int j = 0; j < length; j++) {
                // A missing pam entry prints as null.
                result.append(pam.get(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], j)))
                    .append("\t");
            }
            result.append("\n");
        }
        
        // pwm
        result.append(">").append("pwm").append("\n");
        for(int i = 0; i < ConstantsEnum.NUCLEOTIDES.length; i++) {
            result.append("#").append(ConstantsEnum.NUCLEOTIDES[i]).append("\t");
            for(int j = 0; j < length; j++) {
                // pwm values must be present BigDecimals, or this throws. Each is rounded to three
                // places half up, so a value of 0.1235 prints as 0.124.
                result.append(((BigDecimal) pwm.get(new MatrixKey(ConstantsEnum.NUCLEOTIDES[i], j)))
                        .setScale(3, 
                                BigDecimal.ROUND_HALF_UP)).append("\t");                
            }
            result.append("\n");
        }
        
        // footer
        result.append("##########################################################################################\n");
        
        return result.toString();
    }
    
    /**
     * Composes the pwm properties.
     * @return string representation
     */
    private String constructPwmProps() {
        // Writes >fitness:threshold:goodAll:badAll:good:bad. setPwmProps reads the fields back in
        // this same order, so the two must change together.
        StringBuffer result = new StringBuffer(">");
        
        result.append(fitness).append(":")
            .append(weightThreshold).append(":");
        result.append(dataGoodAll).append(":")
            .append(dataBadAll).append(":");
        result.append(dataGood).append(":")
            .append(dataBad).append("\n");
        
        return result.toString();
    }
    
    /**
     * Sets the pwm properties.
     * @param props
     */
    public void setPwmProps(String props) {
        // Drops the leading > and splits on colons, so ">0.5:1.2:10:20:3:4" sets fitness 0.5,
        // threshold 1.2, and counts 10, 20, 3 and 4. Fewer than six fields throws, and an unset
        // fitness written out as null cannot be read back.
        String[] temp = props.trim().substring(1).trim()
            .split(":");
        
        setFitness(new BigDecimal(temp[0]));
        setWeightThreshold(Double.valueOf(temp[1]).doubleValue());
        // Counts are parsed as long and narrowed to int, so a value past the int range keeps only
        // its low 32 bits.
        setDataGoodAll(Long.valueOf(temp[2]).intValue());
        setDataBadAll(Long.valueOf(temp[3]).intValue());
        setDataGood(Long.valueOf(temp[4]).intValue());
        setDataBad(Long.valueOf(temp[5]).intValue());               
    }
}
