package ee.ut.ga.model;

public class MatrixKey {
    // member variables
    private String row;
    private int column;
    
    /**
     * Constructor.
     * @param row
     * @param column
     */
    public MatrixKey(String row, int column) {
        super();
        this.row = row;
        this.column = column;
    }
    
    /**
     * Gets the column.
     * @return column (int)
     */
    public int getColumn() {
        return column;
    }
    
    /**
     * Gets the row.
     * @return row (String)
     */
    public String getRow() {
        return row;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Buckets by row: A gives 10000 + column, C 20000, G 30000, and any other row 40000. ("G",
        // 5) hashes to 30005. Equal keys always share a hash.
        if("A".equals(row)) {
            return 10000 + column;
        } else if("C".equals(row)) {
            return 20000 + column;
        } else if("G".equals(row)) {
            return 30000 + column;
        } else {
            return 40000 + column;            
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Anything that is not a MatrixKey, null included, throws instead of returning false. A
        // key with a null row throws when it is compared.
        if (! (obj instanceof MatrixKey)) {
            throw new ClassCastException("Must be a MatrixKey object!");
        } else {
            // equals works on row and column
            return (this.row.equals(((MatrixKey) obj).getRow()) &&
                    (this.column == ((MatrixKey) obj).getColumn()));
        }
    }
}
