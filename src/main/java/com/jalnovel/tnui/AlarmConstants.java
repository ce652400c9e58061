package com.jalnovel.tnui;

import java.awt.Color;

/**
 * Severity names are plain keys, while the text and colour values are read from the resource
 * bundle once, when the interface is first loaded.
 */
public interface AlarmConstants {

    static final String CRITICAL = "Critical";
    static final String MAJOR = "Major";
    static final String MINOR = "Minor";
    static final String WARNING = "Warning";
    static final String ALERT = "Alert";
    /**
     * These keys must exist in the bundle; a missing key fails while this interface is being
     * initialized.
     */
    static final String ALERT_TEXT = TnuiResource.bundle.getString("Alert.text");
    static final String NO_ALARMS_TEXT = TnuiResource.bundle.getString("No Alarms.text");
    static final String OTHER_ALARMS_TEXT = TnuiResource.bundle.getString("Other Alarms.text");
    /*
     * The colors used when alarm counts are not highlighted.
     */
    public static final Color CLEAR_FOREGROUND = TnuiResource.bundle.getColor("Clear.foreground color");
    public static final Color CLEAR_BACKGROUND = TnuiResource.bundle.getColor("Clear.background color");
    /*
     * The text to be used when alarm counts are inaccurate.
     */
    public static final String INACCURATE_TEXT = TnuiResource.bundle.getString("Inaccurate.text");
    /*
     * The text color to be used when alarm counts are declared inaccurate.
     */
    public static final Color INACCURATE_FOREGROUND = TnuiResource.bundle.getColor("Inaccurate.foreground color");
    /*
     * The background color to be used when alarm counts are declared inaccurate.
     */
    public static final Color INACCURATE_BACKGROUND = TnuiResource.bundle.getColor("Inaccurate.background color");
}
