package com.jalnovel.optical.viking.connections.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the tributary slots (TS) of an ODU facility as the network element gives them.
 * <p>
 * The value is either a hexadecimal bit map, most significant bit first, where bit n (from 1)
 * set means TS n is assigned (so "00" is none and "C0" is TS 1 and 2), or a list of slot
 * numbers joined with "&amp;", where "a&amp;&amp;b" stands for the range a to b.
 */
public final class ConnectionTributarySlotAttributes {

    private static final Pattern HEX = Pattern.compile("[0-9A-Fa-f]+");
    private static final Pattern LIST = Pattern.compile("\\d+(&{1,2}\\d+)*");

    private ConnectionTributarySlotAttributes() {
    }

    /**
     * @param value the tributary slot value of the network element
     * @return the tributary slots it names, in order; empty for null or an unreadable value
     */
    public static List<Integer> getTribSlots(String value) {
        List<Integer> slots = new ArrayList<Integer>();
        if (value == null) {
            return slots;
        }
        String trimmed = value.trim();
        if (trimmed.length() == 0) {
            return slots;
        }
        // A string of digits alone could be either form. It is read as a list when it contains "&"
        // or has odd length, and as hex otherwise. So "5" is TS 5, "3&5" is TS 3 and 5, "1&&4" is
        // TS 1 to 4, and "10" is hex for TS 4.
        if (LIST.matcher(trimmed).matches() && (trimmed.contains("&") || trimmed.length() % 2 == 1)) {
            Matcher matcher = Pattern.compile("(\\d+)(?:&&(\\d+))?").matcher(trimmed);
            while (matcher.find()) {
                int first = Integer.parseInt(matcher.group(1));
                // The second group is present only for "a&&b". A range whose end is below its
                // start adds nothing.
                int last = matcher.group(2) == null ? first : Integer.parseInt(matcher.group(2));
                for (int slot = first; slot <= last; slot++) {
                    slots.add(slot);
                }
            }
            return slots;
        }
        if (HEX.matcher(trimmed).matches()) {
            for (int index = 0; index < trimmed.length(); index++) {
                int nibble = Character.digit(trimmed.charAt(index), 16);
                for (int bit = 0; bit < 4; bit++) {
                    // 8 >> bit walks the nibble from its high bit down, so "C" (1100) gives bits 0
                    // and 1.
                    if ((nibble & (8 >> bit)) != 0) {
                        // Each hex character covers four slots. "0A" gives slots 5 and 7, because
                        // A is 1010 at index 1.
                        slots.add(index * 4 + bit + 1);
                    }
                }
            }
        }
        return slots;
    }

    /**
     * @param value the tributary slot value of the network element
     * @return the tributary slots it names, joined with "," (for example "3,5"); "" when none
     */
    public static String getTribSlotsAsCommaSeparatedString(String value) {
        StringBuilder text = new StringBuilder();
        for (Integer slot : getTribSlots(value)) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(slot);
        }
        return text.toString();
    }
}
