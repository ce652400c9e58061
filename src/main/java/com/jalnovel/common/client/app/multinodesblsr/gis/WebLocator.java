package com.jalnovel.common.client.app.multinodesblsr.gis;

import java.awt.geom.Point2D;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Class to locate the EMS site on a map
 */
public class WebLocator
{
    /**
     * Display the location in google maps
     * 
     * @param coordinates
     * @param locName
     *            name
     */
    public static void showLocationInGMaps(Point2D.Double coordinates, String locName)
    {
        System.err.println("Show '" + locName + "' at Latitude: " + coordinates.y + ", Longitude : "
            + coordinates.x); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        final StringBuffer urlBuffer = new StringBuffer(200);
        //
        // URL :
        // "http://maps.google.com/maps?q=<latitude>,+<longitude>(<name>)&iwloc=A&hl=en&t=h"
        final String latitude = formatDecimalCoordinate(coordinates.y);
        // Point2D holds longitude in x and latitude in y.
        final String longitude = formatDecimalCoordinate(coordinates.x);

        String firstPart = "http://maps.google.com/maps?q="; //$NON-NLS-1$
        String lastPart = "&iwloc=A&hl=en&t=h"; //$NON-NLS-1$
        urlBuffer.append(firstPart);
        // The name goes into the query without URL encoding.
        urlBuffer.append(latitude + ",+" + longitude + "(" + locName + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        urlBuffer.append(lastPart);
        try
        {
            Runnable browserLaunchRunnable = new BrowserLaunchRunnable(urlBuffer.toString());
            // The browser is launched on its own named thread, so this method returns before the
            // browser opens.
            Thread browserLaunchThread = new Thread(browserLaunchRunnable, "BROWSER LAUNCHER"); //$NON-NLS-1$
            browserLaunchThread.start();
        }
        catch (RuntimeException runTimeException)
        {
            System.err.println("Exception occurred while launching browser"); //$NON-NLS-1$
            runTimeException.printStackTrace(System.err);
        }
    }

    private static String formatDecimalCoordinate(double coor)
    {
        // The pattern writes one to eight fraction digits; 45.5 gives "45.5" and 1.123456789 gives
        // "1.12345679". The number format uses the root locale, so the decimal separator
        // is always a dot.
        String DECIMAL_8_FMT = "{0,number,0.0#######}";
        Object[] args = { new Double(coor) };
        return new MessageFormat(DECIMAL_8_FMT, Locale.ROOT).format(args); // $NON-NLS-1$
    }
}
