package ee.ut.ga.model;

import java.math.BigDecimal;

/**
 * Holds a point with both axes as BigDecimal. The double overloads convert on the way in.
 */
public class Coordinate {
    // member variables
    private BigDecimal x;
    private BigDecimal y;
    
    /**
     * Constructor.
     * @param x
     * @param y
     */
    public Coordinate(double x, double y) {
        super();
        
        // Both constructors go through the setters, so the double form gets the same exact binary
        // conversion as setX(double).
        setX(x);
        setY(y);
    }
    
    /**
     * Constructor.
     * @param x
     * @param y
     */
    public Coordinate(BigDecimal x, BigDecimal y) {
        super();
        
        setX(x);
        setY(y);
    }
    
    /**
     * Gets x.
     * @return BigDecimal x
     */
    public BigDecimal getX() {
        return x;
    }
    
    /**
     * Sets the x.
     * @param x
     */
    public void setX(BigDecimal x) {
        this.x = x;
    }
    
    /**
     * Gets y.
     * @return BigDecimal y
     */
    public BigDecimal getY() {
        return y;
    }
    
    /**
     * Sets the y.
     * @param y
     */
    public void setY(BigDecimal y) {
        this.y = y;
    }
    
    /**
     * Sets the x.
     * @param x
     */
    public void setX(double x) {
        // new BigDecimal(double) keeps the exact binary value, so setX(0.1) stores
        // 0.1000000000000000055511151231257827021181583404541015625, not 0.1.
        setX(new BigDecimal(x));
    }
    
    /**
     * Sets the y.
     * @param y
     */
    public void setY(double y) {
        setY(new BigDecimal(y));
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "x is " + this.x + ", y is " + this.y;          
    }
}
