package com.sellara.optical.viking.submarine.framework;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.utilities.logs.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log of the submarine tools: each message is appended, with its time, to submarine.log in
 * the user configuration folder.
 */
public final class SubmarineLogFile {

    private static final String LOG_FILE_NAME = "submarine.log";

    private SubmarineLogFile() {
    }

    /**
     * Synchronized so that lines from threads of this JVM do not interleave. The file is opened
     * and closed on each call.
     */
    public static synchronized void writeLogToFile(String text) {
        File logFile = new File(WidgetUtilities.getUserConfigurationPath(), LOG_FILE_NAME);
        // Append mode keeps earlier lines.
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text);
        } catch (IOException e) {
            Log.error("Could not write to " + logFile + ": " + e.getMessage());
        }
    }
}
