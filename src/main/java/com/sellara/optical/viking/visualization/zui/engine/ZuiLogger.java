/*
 * Sends the interface's messages, through static methods, to the java.util.logging logger named
 * "zui". Error and fatal log at SEVERE, and debug logs at FINE.
 */
package com.sellara.optical.viking.visualization.zui.engine;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the messages of the zoomable user interface.
 */
public final class ZuiLogger {

    private static final Logger LOG = Logger.getLogger("zui");

    private ZuiLogger() {
    }

    public static void error(String message) {
        LOG.severe(message);
    }

    public static void error(Exception e) {
        LOG.log(Level.SEVERE, e.getMessage(), e);
    }

    public static void fatal(String message) {
        // Fatal has no level of its own, so it logs at SEVERE with a prefix that sets it apart
        // from error.
        LOG.log(Level.SEVERE, "FATAL: " + message);
    }

    public static void warn(String message) {
        LOG.warning(message);
    }

    public static void info(String message) {
        LOG.info(message);
    }

    public static void debug(String message) {
        LOG.fine(message);
    }
}
