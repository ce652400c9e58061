package com.jalnovel.optical.viking.server.app.topology.base;

import java.util.List;
import java.util.Vector;

/**
 * This class represents a configuration and collection source. Initially, only
 * "Local System", "All", and "All NEs" are valid, but the user text to display
 * could be customized.
 */
public class DataSource implements TopologyServerResource {
    /** Data source for Local System. */
    public static final DataSource LOCAL_SYSTEM 
            = new DataSource(bundle.getStringSafely("DATA_SOURCE.LOCAL_SYSTEM"),
                             "<LocalSystem:&,;>");
    /**
     * Data source for All.
     * 
     * This is a special name, which only filters which network elements or
     * correlated configurations that are shown.
     */
    public static final DataSource ALL 
            = new DataSource(bundle.getStringSafely("DATA_SOURCE.ALL"),
                             "<All:&,;>");

    /**
     * Data source for All NEs.
     * 
     * This is a special name, which only filters which network elements that
     * are shown.
     */
    public static final DataSource ALL_NE 
            = new DataSource(bundle.getStringSafely("DATA_SOURCE.ALL_NE"),
                             "<AllNEs:&,;>");

    private static Vector<DataSource> defaultValues;
    static {
    	// The order here is LOCAL_SYSTEM, ALL, ALL_NE.
    	defaultValues = new Vector<DataSource>(3);
        defaultValues.add(LOCAL_SYSTEM);
        defaultValues.add(ALL);
        defaultValues.add(ALL_NE);
    }

    /**
     * @return Vector with the default values for DataSource.
     */
    public static List<DataSource> getDefaultValues() {
        // The shared Vector itself is returned, so a caller that changes it changes the defaults
        // for everyone.
        return defaultValues;
    }


    private final String displayStr;
    private final String internalStr;
    
    /**
     * Creates a new data source with the specified display string.
     * @param displayStr String for the display for this data source.
     */
    public DataSource(String displayStr) {
        super();
        this.displayStr = displayStr;
        // For a public instance the internal string is the same as the display string, so two
        // instances with the same text are equal.
        this.internalStr = displayStr;
    }


    /**
     * Creates a new data source with the specified display string, and a
     * given internal string representation to use for this object.
     * @param displayStr String to use as the display text for this object.
     * @param internalStr String for the internal representation of this object.
     */
    private DataSource(String displayStr, String internalStr) {
        super();
        this.displayStr = displayStr;
        this.internalStr = internalStr;
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return displayStr;
    }

    /**
     * Compares this object to the specified object. The result is true if and 
     * only if the argument is not null and is an DataSource object whose 
     * internal String matches this object's internal String.
     * 
     * @param obj Object to compare.
     * @return true if the objects are the same, false otherwise.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        if (!(obj instanceof DataSource)) {
            return false;
        }
        
        DataSource sourceObj = (DataSource)obj;
        // Equality and hashCode use only the internal string, never the display text, so localized
        // display strings do not change which sources are equal.
        return internalStr == null 
               ? sourceObj.internalStr == null 
               : internalStr.equals(sourceObj.internalStr);
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // A null internal string falls back to identity hashing, even though equals treats all
        // null-internal instances as equal.
        return internalStr == null ? super.hashCode() : 
            internalStr.hashCode();
    }
}
