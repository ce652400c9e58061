package com.sellara.optical.viking.util;

import java.util.Comparator;

import javafx.scene.control.TreeItem;

/**
 * Orders AIDs the way a user reads them: field by field across the '-' separators, numeric
 * fields by value, so that SHELF-2 comes before SHELF-10. Tree items are ordered by their
 * value, any other object by its text.
 */
public class AidComparator<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        String[] aid1 = text(o1).split("-");
        String[] aid2 = text(o2).split("-");
        for (int i = 0; i < Math.min(aid1.length, aid2.length); i++) {
            int result;
            // Fields that are all digits are compared by value, so "2" sorts before "10". Any
            // other pair is compared as text, which also covers a digit field against a letter
            // field.
            if (aid1[i].matches("\\d+") && aid2[i].matches("\\d+")) {
                result = Long.compare(Long.parseLong(aid1[i]), Long.parseLong(aid2[i]));
            } else {
                result = aid1[i].compareTo(aid2[i]);
            }
            if (result != 0) {
                return result;
            }
        }
        // When all shared fields are equal, the AID with fewer fields comes first, for example
        // SHELF-1 before SHELF-1-3.
        return aid1.length - aid2.length;
    }

    private static String text(Object o) {
        Object value = o instanceof TreeItem ? ((TreeItem<?>) o).getValue() : o;
        return String.valueOf(value);
    }
}
