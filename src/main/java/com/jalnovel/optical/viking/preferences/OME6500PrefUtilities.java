package com.jalnovel.optical.viking.preferences;

import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Provides access to the time zone display mode based on the time zone properties.
 * 
 */
public class OME6500PrefUtilities {


    /** The value to be used for time zone display mode. */
    private static String timeZoneDisplay = null;

    /** Enable time zone configuration for the AT&T RELEASE */
    public static boolean enableTimeZoneModificationForATT = false;

    /** Indicates AT&T JAR released or not */
    public static boolean ATT_Release = false;

    /** The default time zone for the AT&T release, read from the time zone config file. */
    public static String ATT_defaultzone = "";

    /**
     * Should not be accessed directly.
     */
    private OME6500PrefUtilities() {
    }

    /**
     * The presence of base/timezoneConfig.properties under the working directory is what marks the
     * special release; its absence leaves every flag at its default.
     */
    public static void enableTimeZoneEditing() {
        // Get the user.dir string from system properties
        String anInstallDir = System.getProperty("user.dir");
        File timeZoneConfigFIle = new File(anInstallDir + File.separator + "base"
                + File.separator + "timezoneConfig.properties");
        if (timeZoneConfigFIle.exists()) {
            ATT_Release = true;
            FileInputStream timeZoneFis = null;
            Properties timeZoneProp = null;
            try {
                timeZoneFis = new FileInputStream(timeZoneConfigFIle);
                timeZoneProp = new Properties();
                timeZoneProp.load(timeZoneFis);
                String valueReadFromProperty = timeZoneProp
                        .getProperty("ENABLE_TIME_ZONE_MODIFICATIONS");

                // A missing ENABLE_TIME_ZONE_MODIFICATIONS key makes this throw, which the catch
                // turns into editing disabled; ATT_defaultzone then keeps its previous value.
                if (valueReadFromProperty.equalsIgnoreCase("true")) {
                    enableTimeZoneModificationForATT = true;
                } else {
                    enableTimeZoneModificationForATT = false;
                }
                // May set null when the key is absent; defaultSettingBasedOnRelease then falls
                // back to NE_TIME_ZONE.
                ATT_defaultzone = timeZoneProp.getProperty("View.DefaultTimeZone");
            } catch (Exception exp) {
                exp.printStackTrace();
                enableTimeZoneModificationForATT = false;
            }
        }
    }

    /**
     * The result is cached after the first lookup, except that a launch carrying a time zone
     * overwrites it on every call.
     */
    public static String getTimeZoneDisplay() {
        // If launched from OneControl and timezone is not null then use this timezone.
        // If not launched from OneControl or if launched from OneControl but timezone is
        // null, use the local/site manager other timezone preference based on whether
        // its ATT or not.
        if (SiteManager.oneControlLaunch && (SiteManager.timezone != null)) {
            timeZoneDisplay = SiteManager.timezone;
        } else if (timeZoneDisplay == null) {

            // For the ATT release, force the ATT default time zone unless launched
            // stand-alone with time zone modifications enabled.
            if (SiteManager.oneControlLaunch) {
                if (ATT_Release) {
                    // Writes the fixed zone into the stored preference before reading it back, so
                    // that zone overrides any user choice in this case.
                    Context.getPreferencesServices().putProperty(OME6500PrefPanel.TIME_ZONE_PREF,
                            OME6500PrefPanel.SM_TIMEZONE_DISPLAY_KEY + ".selectedItem",
                            OME6500PrefPanel.DEF_TIMEZONE_FOR_ATT);
                }
            } else if (ATT_Release) {
                if (!enableTimeZoneModificationForATT) {
                    Context.getPreferencesServices().putProperty(OME6500PrefPanel.TIME_ZONE_PREF,
                            OME6500PrefPanel.SM_TIMEZONE_DISPLAY_KEY + ".selectedItem",
                            OME6500PrefPanel.DEF_TIMEZONE_FOR_ATT);
                }
            }

            final String timeZonePref = Context.getPreferencesServices().getProperty(
                    OME6500PrefPanel.TIME_ZONE_PREF,
                    OME6500PrefPanel.SM_TIMEZONE_DISPLAY_KEY + ".selectedItem");
            // With no stored preference the release-based default is used.
            if (timeZonePref == null) {
                timeZoneDisplay = OME6500PrefPanel.DEFAULT_TIMEZONE_DISPLAY;
            } else {
                timeZoneDisplay = timeZonePref;
            }
        }
        return timeZoneDisplay;
    }

    /**
     * Determine whether time zones are displayed in the locale for the machine on which
     * the application is running.
     * 
     * @return true if the time zone is the local machine's time zone; otherwise, false,
     *         e.g., NE time zone or GMT
     */
    public static boolean useLocalOSTimeZone() {
        return OME6500PrefPanel.LOCAL_TIME_ZONE.equals(getTimeZoneDisplay());
    }

    /**
     * Determines whether time zones correspond to that of the NE time zone. The
     * timeZoneDisplay property is used to determine this value.
     * 
     * @return true if the time zone is the NE time zone, e.g., local OS time zone or GMT
     */
    public static boolean useNETimeZone() {
        return OME6500PrefPanel.NE_TIME_ZONE.equals(getTimeZoneDisplay());
    }

    /**
     * Determine whether time zones are displayed in the locale specific time zone. This is
     * based on the user preference set in User Preferneces.
     * 
     * @return true if the time zone is a locale specific time zone of the user; otherwise
     *         false.
     */
    public static boolean useOtherTimeZone() {
        // Other means any value that is neither mode constant, i.e. a concrete zone ID.
        return !(useLocalOSTimeZone() || useNETimeZone());
    }
}
