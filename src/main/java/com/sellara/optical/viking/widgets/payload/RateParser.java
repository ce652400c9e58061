package com.sellara.optical.viking.widgets.payload;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads payload rates such as STS1, STS3C or STS48C.
 */
public final class RateParser {

    private static final Pattern CONCATENATION = Pattern.compile("(\\d+)");

    private RateParser() {
    }

    /**
     * @return the number of timeslots a payload of the rate spans: the number in its name, 1 when
     *         it has none
     */
    public static int getConcat(String rate) {
        Matcher matcher = CONCATENATION.matcher(rate == null ? "" : rate);
        // The first run of digits is used. STS48C gives 48, STS1 and STS0 give 1, and null gives
        // 1. A number too big for an int throws NumberFormatException.
        return matcher.find() ? Math.max(1, Integer.parseInt(matcher.group(1))) : 1;
    }
}
