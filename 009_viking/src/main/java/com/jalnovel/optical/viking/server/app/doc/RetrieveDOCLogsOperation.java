package com.jalnovel.optical.viking.server.app.doc;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Operation to retrieve DOC Log information
 */
public class RetrieveDOCLogsOperation extends GenericTL1Operation implements DOCParamResource {
    /**
     * Display time zone that log timestamps are converted into; set once in the constructor.
     */
    TimeZone sm = null;
    /**
     * Management time zone of the session; stays null when the session has no management calendar,
     * which turns timestamp conversion off.
     */
    TimeZone ne = null;

    public RetrieveDOCLogsOperation(Session aSession, Object aModel, String aAid, CommandListenerI listenerObj) {

        super(bundle.getStringSafely("TL1_COMMAND.RTRV_DOC_LOG"), aAid, aSession, aModel, listenerObj, bundle,
                bundle.getStringSafely("DOC_PROPERTIES_DIR"));

        // Both zones are captured here, so a later change to either calendar does not reach an
        // operation already built.
        sm = CommonDateFormat.getDisplayCalendar().getTimeZone();
        if (aSession.getMgmtCalendar() != null) {
            ne = aSession.getMgmtCalendar().getTimeZone();
        }

    }

    /**
     * @see com.jalnovel.optical.viking.util.GenericTL1Operation#parseBlocks(com.jalnovel.tnui.protocol.tl1.TL1Line,
     * com.jalnovel.optical.viking.util.VikingProperties)
     */
    @Override
    public void parseBlocks(TL1Line line, VikingProperties props) {
        props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.DOCAID"), line.getAID());
        int blockCount = line.getBlockCount();

        // Only the AID is set when the line has two blocks or fewer; the log fields come from
        // block 2, items 0 to 3.
        if (blockCount > 2) {
            props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGTYPE"), line.getItem(2, 0));
            props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGLOCAL"),
                    line.getItem(2, 2));

            // Need to convert timestamps to SM timezone
            if (ne != null) {
                // Entry time and free-form data are converted only when the management zone is
                // known, otherwise copied as received.
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGENTRY"),
                        convertTimeStamp(line.getItem(2, 1)));
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGDATA"),
                        convertDataTimeStamp(line.getItem(2, 3)));
            } else {
                // If we don't know the mgmt times
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGENTRY"),
                        line.getItem(2, 1));
                props.setPropertyValue(bundle.getStringSafely("TL1_PARAM.LOGDATA"),
                        line.getItem(2, 3));
            }

        }
    }

    /**
     * Convert the Mgmt Timezone in Log Entry Times to SM Timezone times
     * 
     * @param time Timestring in Mgmt TimeZone
     * @return Timestring in SM TimeZone
     */
    private String convertTimeStamp(String time) {
        // Parses in the management zone and formats the same pattern in the display zone, so only
        // the clock value changes.
        DateFormat docf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        docf2.setTimeZone(ne);

        try {
            // parse reads from the start of the string and ignores any trailing text after the
            // seconds.
            Date date = docf2.parse(time);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(sm);
            return df.format(date);
        } catch (ParseException e) {

        }
        // Unparseable input is returned unchanged rather than failing the whole log line.
        return time;
    }

    /**
     * Convert Data Freeform times from the Mgmt Timezone to the SM Timezone.
     * 
     * @param toParse String of freeform data
     * @return Converted String
     */
    private String convertDataTimeStamp(String toParse) {
        /*
         * The Log Data is in various formats. Using 3 patterns to check for: 1 - Date at the start of the string
         * followed by free text, 2 - the time after 'Generated at' and 3 - the time after 'DOC topology at'.
         */

        // Pattern 1: timestamp at start of string
        try {
            // The patterns are tried in order and the first that parses wins, so a string matching
            // pattern 1 never reaches patterns 2 or 3.
            DateFormat docf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            docf2.setTimeZone(ne);

            // The string is trimmed for parsing but not for the substring below, so leading spaces
            // would shift the 19-character cut.
            Date date = docf2.parse(toParse.trim());
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(sm);
            StringBuffer sb = new StringBuffer(df.format(date));
            // The timestamp "yyyy-MM-dd HH:mm:ss" is 19 characters long, so the text after it is
            // kept as it is.
            sb.append(toParse.substring(19));

            return sb.toString();

        } catch (ParseException e) {

        }

        // Pattern 2: 'Generated at' timestamp
        try {
            DateFormat docf2 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
            docf2.setTimeZone(ne);

            // After trimming, the string must start with "Generated at"; text before it makes the
            // parse fail.
            Date date = docf2.parse(toParse.trim());
            DateFormat df = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
            df.setTimeZone(sm);
            // Keeps everything before the first 'G' minus one character, the separating space,
            // then appends the converted phrase. Input that begins with "Generated at" has nothing
            // before it, so the kept prefix is empty.
            StringBuffer sb = new StringBuffer(toParse.substring(0, Math.max(0, toParse.indexOf("G") - 1)));
            sb.append(df.format(date));

            return sb.toString();

        } catch (ParseException e) {

        }

        // Pattern 3: Entire string is a timeformat
        try {
            DateFormat docf2 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
            docf2.setTimeZone(ne);

            // The whole trimmed string must begin with "DOC topology at"; any prefix text makes
            // the parse fail.
            Date date = docf2.parse(toParse.trim());
            DateFormat df = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(sm);

            // Only the formatted phrase is returned, so text after the seconds is dropped.
            return df.format(date);

        } catch (ParseException e) {

        }

        // Unsuccessful tries.
        return toParse;

    }

}
