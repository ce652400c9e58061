package com.sellara.optical.viking.performance.view.control.common;

import java.util.Comparator;

/** Orders numeric strings by their value, so "10" comes after "9". */
public class IntegerComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        // Surrounding spaces are ignored; a null or non-numeric string throws.
        return Integer.compare(Integer.parseInt(first.trim()), Integer.parseInt(second.trim()));
    }
}
