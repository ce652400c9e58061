package com.jalnovel.optical.viking.client.app.multinodesblsr.gis;

import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Shows locations in a web map.
 * 
 */
public class WebLocator {

    /**
     * Attempts to open (in the system default browser) a URL that displays the
     * specified location using Google Maps.
     * <p>
     * The browser is launched from a separate thread using the BrowserLauncher
     * class.
     * 
     * @param coordinates
     *            the coordinates. Latitude is stored in y, longitude in x.
     * @param locName
     *            the name.
     */
    public static void showLocationInGMaps(Point2D.Double coordinates,
            String locName) {
        System.err.println("Show '" + locName + "' at Latitude: "
                + coordinates.y + ", Longitude : " + coordinates.x);
        StringBuffer urlBuffer = new StringBuffer(200);
        String latitude = formatDecimalCoordinate(coordinates.y);
        String longitude = formatDecimalCoordinate(coordinates.x);
        String firstPart = "http://maps.google.com/maps?q=";
        String lastPart = "&iwloc=A&hl=en&t=h";
        // Append the URL string
        urlBuffer.append(firstPart);
        // Latitude comes before longitude, and the location name in parentheses becomes the label
        // on the map marker.
        urlBuffer.append(latitude + ",+" + longitude + "(" + locName + ")");
        urlBuffer.append(lastPart);
        try {
            // The browser is launched on its own thread so a slow launch does not block the
            // caller.
            Runnable browserLaunchRunnable = new BrowserLaunchRunnable(urlBuffer.toString());
            Thread browserLaunchThread = new Thread(browserLaunchRunnable, "BROWSER LAUNCHER");
            browserLaunchThread.start();
        } catch (RuntimeException runTimeException) {
            System.err
                    .println("Exception occurred while launching browser");
            runTimeException.printStackTrace(System.err);
        }
    }

    /**
     * Use 8-decimal digits for location. (Adjust this if needed.)
     * 
     * @param coor
     *            the value to format.
     * @return String
     */
    private static String formatDecimalCoordinate(double coor) {
        // Pattern 0.0####### keeps at least one and at most eight decimals, for example 45.5
        // becomes "45.5" and 1.123456789 becomes "1.12345679".
        String DECIMAL_8_FMT = "{0,number,0.0#######}";
        Object[] args = { new Double(coor) };
        // MessageFormat uses the root locale, so the decimal separator is always a dot.
        return (new MessageFormat(DECIMAL_8_FMT, Locale.ROOT)).format(args);
    }
}
