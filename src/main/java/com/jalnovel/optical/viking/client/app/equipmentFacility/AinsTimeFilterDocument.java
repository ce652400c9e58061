package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.entry.FilterDocument;

/**
 * Filter of the automatic in-service (AINS) time of a facility, entered as HH-MM or HH-MM-SS:
 * digits and hyphens, minutes and seconds under 60, and the whole time, in seconds, within the
 * range of the parameter.
 */
public class AinsTimeFilterDocument extends FilterDocument {

    private static final long serialVersionUID = 1L;

    /**
     * In seconds, like maxValue.
     */
    private double minValue = 0;

    private double maxValue = Double.MAX_VALUE;

    /** @param minValue the shortest time, in seconds */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    /** @param maxValue the longest time, in seconds */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    protected boolean isAccepted(char c) {
        // Only digits and hyphens can be typed; a sign or a space is refused before the whole text
        // is checked.
        return Character.isDigit(c) || c == '-';
    }

    /**
     * A partial time is accepted while it can still become a valid one: at most three fields,
     * minutes and seconds of at most two digits and under 60, and no more seconds than the maximum.
     */
    @Override
    protected boolean isValidResult(String result) {
        // An empty field is accepted, so the user can clear it.
        String text = result.trim();
        if (text.isEmpty()) {
            return true;
        }
        // The -1 limit keeps trailing empty fields. For example, 02- splits into 02 and an empty
        // field, and is accepted as partial input.
        String[] fields = text.split("-", -1);
        // More than three fields, such as 01-02-03-04, can never become valid.
        if (fields.length > 3) {
            return false;
        }
        long seconds = 0;
        long[] factors = { 3600, 60, 1 };
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            if (field.isEmpty()) {
                // An empty hours field, as in -05, is refused. An empty minutes or seconds field
                // is one still being typed.
                if (i == 0) {
                    return false;
                }
                // An empty later field adds nothing to the total.
                continue;
            }
            long value;
            try {
                value = Long.parseLong(field);
            } catch (NumberFormatException e) {
                // A number too large for a long is refused as well.
                return false;
            }
            // Hours have no digit limit. Minutes and seconds have at most two digits and are at
            // most 59, so 60 or 123 is refused.
            if (i > 0 && (field.length() > 2 || value > 59)) {
                return false;
            }
            // For example, 02-30-15 gives 2*3600 + 30*60 + 15 = 9015 seconds.
            seconds += value * factors[i];
        }
        // The partial total already counts. With a maximum of 3600, typing 02 (7200 seconds) is
        // refused at once.
        return seconds <= maxValue;
    }
}
