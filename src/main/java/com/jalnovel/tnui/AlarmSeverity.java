/*
 * Builds one shared AlarmSeverity per alarm name, each with a display label and foreground and
 * background colors, and resolves hex color codes for alarm keys. Colors come first from
 * SiteManager values, then from the base.gui resources loaded through ColorCodeForAlarm, and
 * otherwise from the default TnuiResource colors. The five severities are created lazily on the
 * first getSeverities or getSeverity call and reused after that.
 */
package com.jalnovel.tnui;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

import java.awt.Color;
import java.util.MissingResourceException;

/**
 * Alarm severities with their display colors, taken from the configured color codes or the default resources.
 */
public class AlarmSeverity extends Constant
{

    /**
     * Cached lookup of all severities; it stays null until getDomain first runs.
     */
    private static Domain domain;
    /**
     * Field initializers run after the superclass constructor returns, so this copies display as
     * that constructor left it.
     */
    public final String label = display;
    /**
     * Assigned in the constructor on every path, including both fallback branches.
     */
    public Color foreground;
    public Color background;
    /**
     * Read once when the class loads; only whether the property is present matters.
     */
    private static final String jarsString = System.getProperty("jnlp.sm.release.jars");
    private static final boolean isUsingWebStart = jarsString != null;

    /**
     * Private, so getDomain is the only place instances are made, and each name gets exactly one
     * object.
     */
    private AlarmSeverity(String name)
    {
        super(name, TnuiResource.bundle.getString(name + ".label"));
        try
        {
            // Without the property, the background comes from the hex code and the foreground is
            // fixed to black, e.g. name "Major" reads key COLOR_ALARM_MAJOR.
            if (!isUsingWebStart)
            {
                background = convertHexToRGBColor(getColorString("COLOR_ALARM_" + name.toUpperCase()));
                foreground = Color.black;
            }
            else
            {
                background = TnuiResource.bundle.getColor(name + ".background color");
                foreground = TnuiResource.bundle.getColor(name + ".foreground color");
            }
        }
        catch (MissingResourceException e)
        {
            Context.logError("COLOR_ALARM_" + name.toUpperCase()
                    + " hex code is missing in gui.properties. Please add corresponding color hex code to otherwise default alarm color would be shown.");
            background = TnuiResource.bundle.getColor(name + ".background color");
            foreground = TnuiResource.bundle.getColor(name + ".foreground color");
        }
        catch (Exception e)
        {
            Context.logError("Alarm color is badly formatted. Please correct entries for " + "COLOR_ALARM_" + name.toUpperCase()
                    + " alarm color hex code in gui.properties. Otherwise default alarm color would be shown.");
            background = TnuiResource.bundle.getColor(name + ".background color");
            foreground = TnuiResource.bundle.getColor(name + ".foreground color");
        }
    }

    private static Domain getDomain()
    {
        // Built on the first call only; later calls return the same instances.
        if (domain == null)
        {
            String types[] = { AlarmConstants.CRITICAL, AlarmConstants.MAJOR, AlarmConstants.MINOR, AlarmConstants.WARNING, AlarmConstants.ALERT };
            AlarmSeverity alarms[] = new AlarmSeverity[types.length];
            for (int i = 0; i < types.length; i++)
            {
                alarms[i] = new AlarmSeverity(types[i]);
            }
            domain = new Domain(alarms);
        }
        return domain;
    }

    /**
     * Retrieve the color hex code for the given alarm key, falling back to the default resources.
     * 
     * @param alarm
     *            : i.e COLOR_ALARM_CRITICAL
     * @return corresponding color hex code (i.e 0xFF0000) for the given alarm.
     */
    public static String getColorCode(String alarm)
    {
        try
        {
            // A missing configuration surfaces as MissingResourceException, which switches to the
            // default background color.
            return getColorString(alarm);
        }
        catch (MissingResourceException e)
        {
            alarm = getMappingStringForTnuiResource(alarm);
            Color rgbCodeForAlarm = TnuiResource.bundle.getColor(alarm + ".background color");
            // Formats each channel as two uppercase hex digits, so red 255, green 0, blue 0 gives
            // "0xFF0000".
            return String.format("0x%02X%02X%02X", rgbCodeForAlarm.getRed(), rgbCodeForAlarm.getGreen(), rgbCodeForAlarm.getBlue());

        }

    }
    
    /**
     * SiteManager values take priority for the four named severities; a null value, the alert key
     * or any other key is looked up through the adapter, which throws MissingResourceException
     * when it cannot be loaded. Keys are matched case-sensitively here.
     */
    public static String getColorString(String alarm)
    {
        if(alarm.equals("COLOR_ALARM_CRITICAL")) {
            if(SiteManager.alarmColorCritical != null)
               return SiteManager.alarmColorCritical;

        }else if(alarm.equals("COLOR_ALARM_MAJOR")) {
            if(SiteManager.alarmColorMajor != null)
                return SiteManager.alarmColorMajor;

        }else if(alarm.equals("COLOR_ALARM_MINOR")) {
            if(SiteManager.alarmColorMinor != null)
                return SiteManager.alarmColorMinor;

        }else if(alarm.equals("COLOR_ALARM_WARNING")) {
            if(SiteManager.alarmColorWarning != null)
                return SiteManager.alarmColorWarning;
        }
      return ColorCodeForAlarm.getAdaper().getString(alarm);
    }

    /**
     * Get the part of the alarm's hex color code from index <beginIdxToGetSubStr> up to, but not including, <endIdxToGetSubStr>.
     * 
     * @param alarm
     *            : i.e COLOR_ALARM_CRITICAL
     * @param beginIdxToGetSubStr
     * @param endIdxToGetSubStr
     * @return the requested part of the hex code without the 0x prefix
     */
    public static String getColorCode(String alarm, int beginIdxToGetSubStr, int endIdxToGetSubStr)
    {

        String alarmCode = "";
        try
        {
            // The configured code has an optional "0x" prefix followed by six hex digits; the
            // indexes then select within those six digits, so (0, 2) gives the red
            // part.
            String colorString = getColorString(alarm);
            alarmCode = colorString.startsWith("0x") ? colorString.substring(2, 8) : colorString.substring(0, 6);
            return alarmCode.substring(beginIdxToGetSubStr, endIdxToGetSubStr);
        }
        catch (MissingResourceException e)
        {
            // Fallback strips the "0x" prefix with substring(2) so the indexes select within the
            // same six digits as the configured path.
            alarm = getMappingStringForTnuiResource(alarm);
            Color rgbCodeForAlarm = TnuiResource.bundle.getColor(alarm + ".background color");
            alarmCode = String.format("0x%02X%02X%02X", rgbCodeForAlarm.getRed(), rgbCodeForAlarm.getGreen(), rgbCodeForAlarm.getBlue()).substring(2);
            return alarmCode.substring(beginIdxToGetSubStr, endIdxToGetSubStr);
        }

    }

    private static String getMappingStringForTnuiResource(String alarm)
    {
        // Keys are matched ignoring case; an unknown key maps to "Default", so the bundle is asked
        // for "Default.background color".
        String mappingStr = "Default";
        if (alarm.equalsIgnoreCase("COLOR_ALARM_CRITICAL"))
        {
            mappingStr = AlarmConstants.CRITICAL;
        }
        else if (alarm.equalsIgnoreCase("COLOR_ALARM_MAJOR"))
        {
            mappingStr = AlarmConstants.MAJOR;
        }
        else if (alarm.equalsIgnoreCase("COLOR_ALARM_MINOR"))
        {
            mappingStr = AlarmConstants.MINOR;
        }
        else if (alarm.equalsIgnoreCase("COLOR_ALARM_WARNING"))
        {
            mappingStr = AlarmConstants.WARNING;
        }
        else if (alarm.equalsIgnoreCase("COLOR_ALARM_ALERT"))
        {
            mappingStr = AlarmConstants.ALERT;
        }
        return mappingStr;
    }

    /**
     * The result keeps the order of the given names, one lookup per entry.
     */
    public static AlarmSeverity[] getSeverities(String[] types)
    {
        AlarmSeverity alarms[] = new AlarmSeverity[types.length];
        for (int i = 0; i < types.length; i++)
        {
            alarms[i] = (AlarmSeverity) getDomain().find(types[i]);
        }
        return alarms;
    }

    public static AlarmSeverity getSeverity(String type)
    {
        return (AlarmSeverity) getDomain().find(type);
    }

    /**
     * Convert hex code to Java color code.
     * 
     * @param hexForRGBConversion
     *            : hex code (i.e 0xFF00FF, FF00FF)
     * @return the Java color of the hex code
     */
    public static Color convertHexToRGBColor(String hexForRGBConversion)
    {
        // With a "0x" prefix only the next six characters are kept; e.g. "0xFF8000" becomes
        // "FF8000", parsed as red 255, green 128, blue 0. Shorter input or non-hex digits throw,
        // which the constructor handles.
        if(hexForRGBConversion.charAt(0)=='0' && hexForRGBConversion.charAt(1)=='x')
            hexForRGBConversion = hexForRGBConversion.substring(2,8);

        return new Color(Integer.parseInt(hexForRGBConversion.substring(0, 2), 16), Integer.parseInt(hexForRGBConversion.substring(2, 4), 16), Integer
                .parseInt(hexForRGBConversion.substring(4, 6), 16));
    }

}
