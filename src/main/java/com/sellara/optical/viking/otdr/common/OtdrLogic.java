/*
 * Static helpers for the OTDR screens, with no shared state. They parse SOR timestamps and SOR
 * file names into dates or date strings, check entered distances and acquisition times against
 * inclusive bounds in OtdrConstants, decide Raman support and readiness from equipment and
 * telemetry strings, and hand a set of SOR files to the graph view.
 */
package com.sellara.optical.viking.otdr.common;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.tnui.product.Product;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

public class OtdrLogic {

    // Parse the Date from SOR files
    public static Date convertDataTimeStamp(TimeZone sm, TimeZone ne, String toParse) {

        try {
            DateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The network element zone takes priority, and the server zone is used only when ne is
            // null; each later pattern makes the same choice.
            if (null != ne)
                dateFormate.setTimeZone(ne);
            else
                dateFormate.setTimeZone(sm);
            // DateFormat.parse(String) reads from the start and does not require the whole string
            // to be consumed, so text after the seconds is accepted. A string that does not start
            // with this pattern falls through to the next attempt.
            Date dateSM = dateFormate.parse(toParse.trim());
            // Re-format the parsed time and append the remainder of the input
            StringBuffer sb = new StringBuffer(dateFormate.format(dateSM));
            sb.append(toParse.substring(19));

            return dateSM;
        } catch (ParseException e) {
            // Not DeckTime

            try {
                // Format: Generated at 16:29:18 on 2015-06-25
                DateFormat docf1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
                // The network element zone is used when given, else the server zone.
                docf1.setTimeZone(null != ne ? ne : sm);

                // The patterns are tried in order: plain date-time, then the "Generated at" form,
                // then the "DOC topology at" form. Only the parsed Date is returned, so the caller
                // gets an instant rather than a display string.
                Date date1 = docf1.parse(toParse.trim());

                DateFormat df1 = new SimpleDateFormat("'Generated at 'HH:mm:ss 'on' yyyy-MM-dd");
                df1.setTimeZone(sm);

                StringBuffer sb = new StringBuffer(toParse.substring(0, Math.max(0, toParse.indexOf("G") - 1)));
                sb.append(df1.format(date1));

                return date1;
            } catch (ParseException e1) {

                // Not Docf1

                try {
                    // Format: DOC topology at 2015-06-25 21:42:21

                    DateFormat docf3 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
                    docf3.setTimeZone(null != ne ? ne : sm);

                    Date date1 = docf3.parse(toParse.trim());

                    DateFormat df1 = new SimpleDateFormat("'DOC topology at 'yyyy-MM-dd HH:mm:ss");
                    df1.setTimeZone(sm);

                    return date1;
                } catch (ParseException e2) {

                    // This is the last resort. Date(String) takes no zone argument, so sm and ne
                    // play no part here: the text is read in the JVM default zone unless it names
                    // its own zone. It throws IllegalArgumentException when it cannot parse the
                    // text.
                    return new Date(toParse);
                }
            }
        }
    }

    // To get Detailed Time Stamp of SOR File From the List
    public static String getSorFileTime(String fileName) {

        String[] test = null;
        String result = null;
        // The time is the text after the first "BSLN-" marker, or otherwise after the first
        // "CURRENT-" marker. For example "X-CURRENT-2015-06-25-21-42.SOR" gives "2015-06-25-21-42"
        // and finally "2015-06-25 21:42:00".
        if (fileName.contains("BSLN")) {
            test = fileName.split("BSLN-");
            result = test[1];
        } else {
            test = fileName.split("CURRENT-");
            result = test[1];
        }
        String dot = ".SOR";
        String[] finalResult = result.split(dot);
        String[] timeZonePattern = finalResult[0].split("-");
        // The first five dash-separated fields are year, month, day, hour and minute, and the
        // seconds are always written as 00. A name lacking the marker, or with fewer than five
        // fields, throws ArrayIndexOutOfBoundsException.
        finalResult[0] = timeZonePattern[0] + "-" + timeZonePattern[1] + "-" + timeZonePattern[2] + " "
                + timeZonePattern[3] + ":" + timeZonePattern[4] + ":" + "00";

        return finalResult[0];
    }

    // To find wether Raman is Supported or Not
    public static boolean isRamanSupported(String eqp) {

        boolean isRaman = false;
        // This is a substring match, so any equipment name containing SRA or ESAM counts, unlike
        // the exact comparisons in getStatusFromTelemode.
        if (eqp.contains("SRA") || eqp.contains("ESAM")) {
            isRaman = true;
        }

        return isRaman;
    }

    public static String getPropertyValue(PropertiesI properties, String key) {

        ConstantI value = null;
        // The stored value is cast to ConstantI, so a value of another type throws
        // ClassCastException; a null value yields null.
        value = (ConstantI) properties.getPropertyValue(key);
        if (null != value)
            return value.getKey();
        else
            return null;
    }

    public static void openSorFilesInGraphView(final Product product, final Map<String, String> sorFilesMap) {

        // A null product, a null map or an empty map leaves everything untouched.
        if (product != null && sorFilesMap != null && !sorFilesMap.isEmpty()) {
            final Product neProd = product;
            // The map is stored as a product property before the selection is queued, so the graph
            // view can find the files once "OTDRGraph" is selected. invokeLater runs that
            // selection later on the Swing event thread.
            product.setProductProperty("Open_SOR_Files", sorFilesMap);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                    neProd.select("OTDRGraph");
                }
            });
        }

    }

    /**
     * Checking the Entered Distance is valid or not for Short Range OTDR
     */
    public static boolean isValidShortDistance(int valueToCheck) {
        // Both bounds are inclusive, as in the long-range and acquisition-time checks below.
        if (valueToCheck >= OtdrConstants.SHORT_DISTANCE_MINIMUM_VALUE && valueToCheck <= OtdrConstants.SHORT_DISTANCE_MAXIMUM_VALUE) {
            return true;
        }
        return false;
    }

    /**
     * Checking the Entered Distance is valid or not for Long Range OTDR
     */
    public static boolean isValidLongDistance(int valueToCheck) {
        if (valueToCheck >= OtdrConstants.LONG_DISTANCE_MINIMUM_VALUE && valueToCheck <= OtdrConstants.LONG_DISTANCE_MAXIMUM_VALUE) {
            return true;
        }
        return false;
    }

    public static boolean isValidMaximumAquisitionTime(int valueToCheck) {
        if (valueToCheck >= OtdrConstants.MAX_AQUISITION_TIME_MINIMUM_VALUE && valueToCheck <= OtdrConstants.MAX_AQUISITION_TIME_MAXIMUM_VALUE) {
            return true;
        }
        return false;
    }

    public static OtdrConstants.OtdrStatus getStatusFromTelemode(final String equipmentString, final String teleMode) {

        OtdrConstants.OtdrStatus result = null;
        // The result is null for a null mode, for an unlisted mode, or for TELEMETRYSIGNALOFF on
        // equipment other than exactly "ESAM" or "SRA".
        if (teleMode != null) {
            switch (teleMode) {
            case "UNKNOWN":
                result = OtdrConstants.OtdrStatus.UNKNOWN;
                break;
            case "TELEMETRYSIGNALOFF":
                // TELEMETRY OFF ESAM = READY, SRA = NOTREADY, L2/3 = UNDETERNMINED
                // For the ESAM we treat TELEMETRYSIGNALOFF as equivalent to TELEMETRYSIGNALON
                if ("ESAM".equals(equipmentString)) {
                    result = OtdrConstants.OtdrStatus.READY;
                } else if ("SRA".equals(equipmentString)) {
                    result = OtdrConstants.OtdrStatus.NOTREADY;
                }
                break;
            case "TELEMETRYSIGNALON":
                result = OtdrConstants.OtdrStatus.READY;
                break;
            case "BUSY":
                result = OtdrConstants.OtdrStatus.BUSY;
                break;
            case "OTDR":
                result = OtdrConstants.OtdrStatus.OTDR;
                break;
            default:
                result = null;
                break;
            }
        }
        return result;
    }
}
