package com.sellara.optical.viking.visualization.zui.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the zoomable user interface.
 */
public final class ZuiUtils {

    private ZuiUtils() {
    }

    /**
     * Drops the null entries of a list.
     *
     * @param list the list, may be null
     * @param copy true to return a new list and leave the given one as it is
     * @return the list without nulls, never null
     */
    public static <T> List<T> cleanListOfNulls(List<T> list, boolean copy) {
        if (list == null) {
            return new ArrayList<T>();
        }
        // With copy false, the given list is changed in place and returned, so it must be
        // modifiable.
        List<T> clean = copy ? new ArrayList<T>(list) : list;
        clean.removeIf(item -> item == null);
        return clean;
    }
}
