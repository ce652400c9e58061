package com.sellara.optical.viking.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JTextField;

/**
 * A time of day reversion time (HH:MM) as the NE reports it, in the NE's time zone; its tool tip
 * shows the same time in the user's time zone.
 */
public class TODRTimeField extends JTextField {

    private static final long serialVersionUID = 1L;

    private static final String NE_TIME_FORMAT = "HH:mm";

    private TimeZone neTimeZone;

    /**
     * Shows the NE time, or the empty text when there is none.
     *
     * @param neTimeZoneId the NE's time zone id, null when unknown
     */
    public void setText(String time, String neTimeZoneId, String emptyText) {
        // A null or empty id leaves the zone unset, so the tool tip parses the time in the JVM
        // default zone.
        neTimeZone = neTimeZoneId == null || neTimeZoneId.isEmpty() ? null : TimeZone.getTimeZone(neTimeZoneId);
        // Surrounding blanks are dropped. A null or blank time shows emptyText.
        setText(time == null || time.trim().isEmpty() ? emptyText : time.trim());
    }

    /**
     * Sets the tool tip to the NE time in the user's time zone, in the format (e.g. "HH:mm (z)");
     * without a valid time there is no tool tip.
     */
    public void setToolTipText(String time, String format) {
        if (time == null || time.trim().isEmpty()) {
            setToolTipText(null);
            return;
        }
        SimpleDateFormat neFormat = new SimpleDateFormat("yyyy-MM-dd " + NE_TIME_FORMAT);
        // A strict parse rejects out-of-range values such as 25:00, and the raw text is then shown
        // instead.
        neFormat.setLenient(false);
        if (neTimeZone != null) {
            neFormat.setTimeZone(neTimeZone);
        }
        // Today's date in the NE zone is put before the time, so the conversion uses that day's
        // offset, including daylight saving.
        SimpleDateFormat neDayFormat = new SimpleDateFormat("yyyy-MM-dd ");
        neDayFormat.setTimeZone(neFormat.getTimeZone());
        try {
            Date date = neFormat.parse(neDayFormat.format(new Date()) + time.trim());
            // A new SimpleDateFormat uses the JVM default zone, so the tool tip shows the user's
            // local time.
            setToolTipText(new SimpleDateFormat(format).format(date));
        } catch (ParseException e) {
            // A time that does not parse is shown as entered.
            setToolTipText(time);
        }
    }
}
