package com.jalnovel.optical.utilities.logs;

import com.jalnovel.tnui.app.Context;

/**
 * Provides consistent logging facilities.
 *
 */
public final class Log {
    
    /**
     * Prevent instantiation by declaring private constructor.
     */
    private Log() {
    }

    /**
     * Prints the message at the error severity.
     *
     * @param msg
     *            text to be recorded
     */
    public static void debug(final String msg) {
        // Debug text goes through the error call, so it appears at error severity.
        Context.logError(msg);
    }
    
    /**
     * Prints the exception at the error severity.
     *
     * @param msg
     *            text to be recorded
     * @param t
     *            exception to be recorded
     */
    public static void debug(final String msg, final Throwable t) {
        Context.logError(msg, t);
    }

    /**
     * Prints the message at the error severity.
     *
     * @param msg
     *            text to be recorded
     */
    public static void error(final String msg) {
        Context.logError(msg);
    }

    /**
     * Prints the exception at the error severity.
     *
     * @param msg
     *            text to be recorded
     * @param t
     *            exception to be recorded
     */
    public static void error(final String msg, final Throwable t) {
        Context.logError(msg, t);
    }

    /**
     * Prints the message at the error severity then exits the program.
     *
     * @param msg
     *            text to be recorded
     * @param t
     *            exception to be recorded
     * @param statusCode
     *            the exit status code
     */
    public static void fatalAndExit(final String msg, final Throwable t, 
                                    final int statusCode) {
        try {
            // An empty msg still records ", Status Code:" and the code.
            Context.logError(msg + ", Status Code:" + statusCode, t);
        } finally {
            // In finally, so the process exits even if logging throws. System.exit runs shutdown
            // hooks.
            System.exit(statusCode);
        }
    }

    /**
     * Prints the message at the error severity then halts the program
     * immediately.
     *
     * @param msg
     *            text to be recorded
     * @param t
     *            exception to be recorded
     * @param statusCode
     *            the exit status code
     */
    public static void fatalAndHalt(final String msg, final Throwable t, 
                                    final int statusCode) {
        try {
            Context.logError(msg + ", Status Code:" + statusCode, t);
        } finally {
            // halt skips shutdown hooks and finalization, unlike fatalAndExit.
            Runtime.getRuntime().halt(statusCode);
        }
    }

    /**
     * Prints the message at the info severity.
     *
     * @param msg
     *            text to be recorded
     */
    public static void info(final String msg) {
        Context.logInfo(msg);
    }
}
