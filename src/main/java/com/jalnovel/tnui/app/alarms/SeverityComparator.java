package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.app.AbstractCell;

import java.util.Comparator;

/**
 * Comparison object for Severity
 */
public class SeverityComparator implements Comparator {
    /**
     * Method to determine which of two severity values is greater
     * 
     * @param anObject
     *            Object
     * @param anObject1
     *            Object
     * @return 1 if anObject is greater than anObject1, 0 if they are equal, -1
     *         if anObject1 is greater
     */
    public int compare(Object anObject, Object anObject1) {
        // Pairs that are not both cells compare as equal, leaving their order unchanged by a sort.
        if (anObject instanceof AbstractCell
                && anObject1 instanceof AbstractCell) {
            // For two SeverityCells this gives critical before major before minor in ascending
            // order.
            return ((AbstractCell) anObject).compareTo((AbstractCell) anObject1);
        } else
            return 0;
    }
}
