package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.jalnovel.tnui.AlarmSeverity;
import com.jalnovel.tnui.app.Context;

import javafx.scene.paint.Color;

/**
 * The alarm colors of the shelf level view. They follow the alarm color codes the user
 * configured for Site Manager (COLOR_ALARM_CRITICAL and so on, or the defaults of the resources):
 * {@link #initialize()} reads them when the view starts; until then the colors of
 * {@link CFXAlarmUtil} apply.
 */
public final class CFX65AlarmUtil {

    /**
     * The fields are volatile so that colors set by initialize on one thread are seen on others.
     * Each field is written on its own, so a reader during initialize can see old and new colors
     * mixed.
     */
    private static volatile Color critical = CFXAlarmUtil.getColorCritical();
    private static volatile Color major = CFXAlarmUtil.getColorMajor();
    private static volatile Color minor = CFXAlarmUtil.getColorMinor();
    private static volatile Color warning = CFXAlarmUtil.getColor(CAlarm.Severity.Warning);

    private CFX65AlarmUtil() {
    }

    /** Reads the configured alarm colors; a color that cannot be read keeps its value. */
    public static void initialize() {
        critical = read("COLOR_ALARM_CRITICAL", critical);
        major = read("COLOR_ALARM_MAJOR", major);
        minor = read("COLOR_ALARM_MINOR", minor);
        warning = read("COLOR_ALARM_WARNING", warning);
    }

    /** The color of a code such as "0xFF0000", or the fallback. */
    private static Color read(String key, Color fallback) {
        try {
            String code = AlarmSeverity.getColorCode(key);
            if (code == null) {
                return fallback;
            }
            code = code.trim();
            // A "0x" prefix becomes "#", so "0xFF0000" is read as "#FF0000".
            if (code.startsWith("0x") || code.startsWith("0X")) {
                code = "#" + code.substring(2);
            }
            return Color.web(code);
        } catch (RuntimeException e) {
            Context.logError("Shelf level view: no alarm color for " + key + ": " + e);
            return fallback;
        }
    }

    /** The color of the severity, null for no severity. */
    public static Color getColor(CAlarm.Severity severity) {
        if (severity == null) {
            return null;
        }
        switch (severity) {
        case Critical:
            return critical;
        case Major:
            return major;
        case Minor:
            return minor;
        // Every severity other than Critical, Major and Minor, Warning included, gets the warning
        // color.
        default:
            return warning;
        }
    }

    public static Color getColorCritical() {
        return critical;
    }

    public static Color getColorMajor() {
        return major;
    }

    public static Color getColorMinor() {
        return minor;
    }

    public static Color getColorWarning() {
        return warning;
    }

    /** The CSS color of the severity, such as "#ff0000"; null for no severity. */
    public static String getCSSColor(CAlarm.Severity severity) {
        Color color = getColor(severity);
        return color == null ? null : CFXAlarmUtil.getCSSColor(color);
    }
}
