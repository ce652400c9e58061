package com.sellara.optical.viking.performance.common;

import java.util.Comparator;

/**
 * Orders the values of a shelf, slot or port selector: numbers by value, then words such as NONE
 * alphabetically.
 */
public class SortShelfLevelInputs implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        Integer firstNumber = number(first);
        Integer secondNumber = number(second);
        if (firstNumber != null && secondNumber != null) {
            return firstNumber.compareTo(secondNumber);
        }
        // Numbers come before words. For example, ["NONE", "10", "2"] sorts as 2, 10, NONE,
        // whereas plain string order would put "10" before "2".
        if (firstNumber != null || secondNumber != null) {
            return firstNumber != null ? -1 : 1;
        }
        // Words are compared case-sensitively.
        return first.compareTo(second);
    }

    private static Integer number(String value) {
        try {
            // Trimming lets " 3" count as the number 3. A null value is not accepted, because trim
            // throws on it.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
