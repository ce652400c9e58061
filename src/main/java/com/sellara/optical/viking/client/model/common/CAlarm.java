package com.sellara.optical.viking.client.model.common;

/**
 * Common alarm element.
 */
public class CAlarm extends CElement {

    /**
     * From the most to the least severe of the displayed alarms, then the ones not displayed.
     */
    public enum Severity {
        Critical, Major, Minor, Warning, Unknown, Log, Alert, Cleared
    }

    /**
     * CAlarm constructor.
     *
     * @param key The key for accessing this CAlarm object.
     */
    public CAlarm(String key) {
        super(key);
    }

    /**
     * Defaults to false; subclasses decide which alarms count as shelf alarms.
     */
    public boolean isShelfAlarm() {
        return false;
    }

    public Severity getSeverity() {
        return getProperty(CStatic.SEVERITY, Severity.class);
    }

    public boolean isCritical() {
        return getSeverity() == Severity.Critical;
    }

    public boolean isMajor() {
        return getSeverity() == Severity.Major;
    }

    public boolean isMinor() {
        return getSeverity() == Severity.Minor;
    }

    public boolean isWarning() {
        return getSeverity() == Severity.Warning;
    }

    /**
     * The severity of an alarm list entry: its short form ("C", "M", "m", "w"), its TL1 code (CR,
     * MJ, MN, NA, CL...) with or without the "Alarms." resource prefix, or its name.
     */
    public static Severity getSeverityShortForm(String severity) {
        String s = (severity == null) ? "" : severity.trim();
        if (s.startsWith("Alarms.")) {
            s = s.substring("Alarms.".length());
        }
        switch (s) {
        case "C": case "CR": case "Critical":
            return Severity.Critical;
        case "M": case "MJ": case "Major":
            return Severity.Major;
        case "m": case "MN": case "Minor":
            return Severity.Minor;
        case "w": case "W": case "WN": case "NA": case "SC": case "Warning":
            return Severity.Warning;
        case "CL": case "Cleared":
            return Severity.Cleared;
        case "LOG": case "TC": case "Log":
            return Severity.Log;
        case "PA": case "Alert":
            return Severity.Alert;
        default:
            return Severity.Unknown;
        }
    }
}
