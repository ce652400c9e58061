/*
 * Checks how IstrUtils splits a rolled channel count into ranges of the initial width, in plain
 * SONET numbers or SDH J-K pairs, and how calculateStsVal reads the first channel back from a
 * range. The facility's mode and the passed mode are varied to show which one decides.
 */
package com.jalnovel.optical.viking.istr;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** The channel ranges of a roll, in SONET numbers and SDH J-K pairs, and the channel read back from them. */
class IstrUtilsTest {

    /**
     * The TreeSet sorts the ranges as strings and drops duplicates, so each expected list is
     * written in string order.
     */
    private static List<String> ranges(int initial, int rolled, ShelfOperationMode mode, boolean rolledCalc) {
        TreeSet<String> set = new TreeSet<>();
        IstrUtils.calculateChannelValForInitialPanel(initial, rolled, mode, set, rolledCalc);
        return List.copyOf(set);
    }

    /**
     * The proxy answers getMode with the given mode and null for every other call, so
     * calculateStsVal can rely on nothing else from the facility.
     */
    private static FacilityI facility(ShelfOperationMode mode) {
        return (FacilityI) Proxy.newProxyInstance(FacilityI.class.getClassLoader(), new Class<?>[] {FacilityI.class},
            (p, m, a) -> m.getName().equals("getMode") ? mode : null);
    }

    @Test
    void rangesAndTheirFirstChannel() {
        // A rolled count of 48 split by an initial width of 12 gives four ranges: 1 to 12, 13 to
        // 24, 25 to 36 and 37 to 48.
        assertEquals(List.of("1 to 12", "13 to 24", "25 to 36", "37 to 48"), ranges(12, 48, ShelfOperationMode.SONET, true));
        // 10 is not a multiple of 3, and only three full J-K ranges come back.
        assertEquals(List.of("1-1 to 1-3", "2-1 to 2-3", "3-1 to 3-3"), ranges(3, 10, ShelfOperationMode.SDH, true));
        // A rolled count smaller than the initial width yields no range.
        assertEquals(List.of(), ranges(12, 3, ShelfOperationMode.SONET, true));
        assertEquals(List.of("4-2 to 4-3"), ranges(2, 5, ShelfOperationMode.SDHJ, false));

        // The SONET facility decides over the SDH argument, so the first number of the range is
        // read.
        assertEquals("13", IstrUtils.calculateStsVal("13 to 24", facility(ShelfOperationMode.SONET), ShelfOperationMode.SDH));
        assertNull(IstrUtils.calculateStsVal("All", facility(ShelfOperationMode.SONET), ShelfOperationMode.SONET));
        assertEquals("11", IstrUtils.calculateStsVal("4-2 to 4-3", facility(ShelfOperationMode.SDH), ShelfOperationMode.SONET));
        // With the facility's mode NONE, the passed mode decides, and the J-K start 4-2 again
        // reads back as 11.
        assertEquals("11", IstrUtils.calculateStsVal("4-2 to 4-3", facility(ShelfOperationMode.NONE), ShelfOperationMode.SDH));
        assertEquals("25", IstrUtils.calculateStsVal("25 to 36", facility(ShelfOperationMode.NONE), ShelfOperationMode.SONET));
    }
}
