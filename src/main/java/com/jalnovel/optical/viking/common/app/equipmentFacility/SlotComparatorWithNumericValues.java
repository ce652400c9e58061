package com.jalnovel.optical.viking.common.app.equipmentFacility;

import java.util.Comparator;

/**
 * Orders slot numbers given as text by their numeric value, so slot 10 follows slot 9. Text that
 * is not a number sorts after the numbers, alphabetically.
 */
public class SlotComparatorWithNumericValues implements Comparator<Object> {

    public int compare(Object o1, Object o2) {
        Integer n1 = toNumber(o1);
        Integer n2 = toNumber(o2);
        if (n1 != null && n2 != null) {
            return n1.compareTo(n2);
        }
        if (n1 != null || n2 != null) {
            // Exactly one side is a number, and the number sorts first: "3" comes before "A".
            return n1 != null ? -1 : 1;
        }
        // String.valueOf turns null into "null", so a null sorts as that text.
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }

    private static Integer toNumber(Object value) {
        try {
            // Trimming lets " 9" parse as 9. Null and text that is not an integer give null and
            // sort as text.
            return value == null ? null : Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
