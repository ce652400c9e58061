package com.jalnovel.optical.viking.common.generator;

import java.util.List;

/**
 * One value of an enumerated TL1 parameter: the text shown to the user and the text sent in TL1.
 * Each subclass holds its values as constants and finds them by their TL1 text.
 */
public abstract class TL1ParamValues implements Comparable<TL1ParamValues> {

    /**
     * Counts the values built by every subclass together; each value's order is taken from it.
     */
    private static int created;

    /** Values compare in the order they were declared. */
    private final int order;

    private final String displayValue;

    private final String tl1Value;

    protected TL1ParamValues(String displayValue, String tl1Value) {
        this.displayValue = displayValue;
        this.tl1Value = tl1Value;
        // Locked on the class so that values built on different threads still get distinct orders.
        synchronized (TL1ParamValues.class) {
            order = created++;
        }
    }

    public String getTL1Value() {
        return tl1Value;
    }

    /**
     * The order is global: values of two subclasses compare by which was built first.
     */
    public int compareTo(TL1ParamValues other) {
        return Integer.compare(order, other.order);
    }

    @Override
    public String toString() {
        return displayValue;
    }

    /**
     * @return the value of the list whose TL1 text is aTl1Value, or null
     */
    public static TL1ParamValues getInstance(String aTl1Value, List values) {
        // A null TL1 text gives null without scanning the list.
        if (aTl1Value == null) {
            return null;
        }
        for (Object value : values) {
            // The match is exact and case-sensitive. A list entry that is not a TL1ParamValues
            // throws ClassCastException.
            if (aTl1Value.equals(((TL1ParamValues) value).getTL1Value())) {
                return (TL1ParamValues) value;
            }
        }
        return null;
    }
}
