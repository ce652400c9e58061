package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CAlarm;

import javafx.scene.paint.Color;

/**
 * The colors that the JavaFX views show alarms of each severity in, as colors and as CSS colors.
 */
public final class CFXAlarmUtil {

    /**
     * There is one color per severity, shared by getColor and the CSS getters so both stay alike.
     */
    private static final Color CRITICAL = Color.RED;
    private static final Color MAJOR = Color.ORANGE;
    private static final Color MINOR = Color.YELLOW;
    private static final Color WARNING = Color.LIGHTSKYBLUE;

    private CFXAlarmUtil() {
    }

    /** The color of the severity, null for no severity. */
    public static Color getColor(CAlarm.Severity severity) {
        if (severity == null) {
            return null;
        }
        switch (severity) {
        case Critical:
            return CRITICAL;
        case Major:
            return MAJOR;
        case Minor:
            return MINOR;
        // Warning and any other severity show in the warning color.
        default:
            return WARNING;
        }
    }

    public static Color getColorCritical() {
        return CRITICAL;
    }

    public static Color getColorMajor() {
        return MAJOR;
    }

    public static Color getColorMinor() {
        return MINOR;
    }

    public static Color getColorWarning() {
        return WARNING;
    }

    /** The color as a CSS color, such as "#ff0000". */
    public static String getCSSColor(Color color) {
        // Each channel is scaled to 0–255 and rounded, so ORANGE (1.0, 0.647, 0.0) gives
        // "#ffa500". Opacity is dropped, and the color must not be null.
        return String.format("#%02x%02x%02x", (int) Math.round(color.getRed() * 255),
                (int) Math.round(color.getGreen() * 255), (int) Math.round(color.getBlue() * 255));
    }

    public static String getCSSColorCritical() {
        return getCSSColor(CRITICAL);
    }

    public static String getCSSColorMajor() {
        return getCSSColor(MAJOR);
    }

    public static String getCSSColorMinor() {
        return getCSSColor(MINOR);
    }

    public static String getCSSColorWarning() {
        return getCSSColor(WARNING);
    }
}
