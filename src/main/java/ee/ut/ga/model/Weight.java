package ee.ut.ga.model;

/**
 * Class to handle the weight table.
 */
public class Weight implements Comparable {
    // member variables
    private int dataRow;
    private int dataRowPosition;
    private double weight;
    
    /**
     * Constructor.
     * @param dataRow
     * @param dataRowPosition
     * @param weight
     */
    public Weight(int dataRow, int dataRowPosition, double weight) {
        // No range checks are made: row, position and weight are stored as given.
        super();
        
        this.dataRow = dataRow;
        this.dataRowPosition = dataRowPosition;
        this.weight = weight;
    }
    
    /**
     * Gets the data row
     * @return int dataRow
     */
    public int getDataRow() {
        return dataRow;
    }
    
    /**
     * Sets the data row.
     * @param dataRow
     */
    public void setDataRow(int dataRow) {
        this.dataRow = dataRow;
    }
    
    /**
     * Gets the data row position.
     * @return int dataRowPosition
     */
    public int getDataRowPosition() {
        return dataRowPosition;
    }
    
    /**
     * Sets the data row position.
     * @param dataRowPosition
     */
    public void setDataRowPosition(int dataRowPosition) {
        this.dataRowPosition = dataRowPosition;
    }
    
    /**
     * Gets the weight.
     * @return double weight
     */
    public double getWeight() {
        return weight;
    }
    
    /**
     * Sets the weight.
     * @param weight
     */
    public void setWeight(double weight) {
        this.weight = weight;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "Gene #" + dataRow + " at position "
            + dataRowPosition + " with weight " + weight;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object obj) {
        
        // precondition
        if (! (obj instanceof Weight)) {
            throw new ClassCastException("Must be a Weight object!");
        } else {
            // Sorts higher weight first. 0.8 against 0.3 gives a difference of 0.5 and returns -1.
            // A NaN weight makes both tests false, so it compares equal to every other weight.
            double temp = this.weight - ((Weight) obj).getWeight();
            
            // descending
            if(temp < 0) {
                return 1;
            } else if(temp > 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
