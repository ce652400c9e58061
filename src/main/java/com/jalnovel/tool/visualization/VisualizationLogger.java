package com.jalnovel.tool.visualization;

/**
 * This is a simple logging tool that can be used by the visualization package.
 */
public class VisualizationLogger {
    // Different usage types/levels.
    public static enum LogType {
        /*    	FATAL should be used to log errors that will cause the application to stop working
        ERROR should be used to log errors that will limit functionality, but are recoverable
        WARN is for situations where, while the state is invalid or unstable, no errors have
              occurred yet (eg, null passed to a setter when it shouldn't be)
        INFO is for general information, such as expected but notable state changes
        DEBUG is for information that the programmer wants to be default off
        NONE disables logging
         */
        DEBUG, INFO, WARN, ERROR, FATAL, NONE;
        
        /**
         * The ordinal gives the level, so the enum order DEBUG to NONE is the severity scale and
         * must not be reordered.
         */
        public int getDebugLevel() {
            return ordinal();
        }
    };

    // Stack depths usable with getCaller.
    public static final int ME = 3;
    /**
     * Stack indices for getStackTrace, counting the getStackTrace frame itself and getCaller.
     */
    public static final int ONE_ABOVE_ME = 4;
    public static final int TWO_ABOVE_ME = 5;
    public static final int THREE_ABOVE_ME = 6;

    // Only ERROR and FATAL messages are logged.
    public static final int debugLevel = LogType.ERROR.getDebugLevel();
    
    /**
     * No constructor - only static methods.
     */
    private VisualizationLogger() {        
    }

    /**
     * Logs the exception at the given level.
     * 
     * @param exception the exception to be logged
     * @param type the level of error.  Anything less than the minlevel will not get logged.
     */
    public static void log(Exception exception, LogType type) {
        switch (type) {
            case DEBUG:
                debug(exception);
                break;
            case INFO:
                info(exception);
                break;
            case WARN:
                warn(exception);
                break;
            case ERROR:
                error(exception);
                break;
            case FATAL:
                fatal(exception);
                break;
            default: // no exception should be sent in this case.
                break;
        }
    }

    /**
     * Logs the message at the given level.
     * 
     * @param message the message to be logged
     * @param type the level of error.  Anything less than the minlevel will not get logged.
     */
    public static void log(String message, LogType type) {
        switch (type) {
            case DEBUG:
                debug(message);
                break;
            case INFO:
                info(message);
                break;
            case WARN:
                warn(message);
                break;
            case ERROR:
                error(message);
                break;
            case FATAL:
                fatal(message);
                break;
            default: // no message should be sent in this case.
                break;
        }
    }

    /**
     * 
     * @param message
     */
    public static void debug(String message) {
        // A message is printed only when its level is at least debugLevel; with ERROR as the
        // threshold, debug, info and warn print nothing.
        if (debugLevel <= LogType.DEBUG.getDebugLevel())
            System.err.println(getLogString(message, LogType.DEBUG));
    }

    /**
     * 
     * @param ex
     */
    public static void debug(Exception ex) {
        if (debugLevel <= LogType.DEBUG.getDebugLevel()) {
            // A null exception is ignored, but only once its level passes the threshold.
            if (ex == null) {
                return;
            }
            System.err.println(getLogString(ex.getMessage(), LogType.DEBUG));
            ex.printStackTrace();
        }
    }
    
    /**
     * 
     * @param message
     */
    public static void info(String message) {
        if (debugLevel <= LogType.INFO.getDebugLevel())
            System.err.println(getLogString(message, LogType.INFO));
    }

    /**
     * 
     * @param ex
     */
    public static void info(Exception ex) {
        if (debugLevel <= LogType.INFO.getDebugLevel()) {
            if (ex == null) {
                return;
            }
            System.err.println(getLogString(ex.getMessage(), LogType.INFO));
            ex.printStackTrace();
        }
    }
    
    /**
     * 
     * @param message
     */
    public static void warn(String message) {
        if (debugLevel <= LogType.WARN.getDebugLevel())
            System.err.println(getLogString(message, LogType.WARN));
    }

    /**
     * 
     * @param ex
     */
    public static void warn(Exception ex) {
        if (debugLevel <= LogType.WARN.getDebugLevel()) {
            if (ex == null) {
                return;
            }
            System.err.println(getLogString(ex.getMessage(), LogType.WARN));
            ex.printStackTrace();
        }
    }
    
    /**
     * 
     * @param message
     */
    public static void error(String message) {
        if (debugLevel <= LogType.ERROR.getDebugLevel())
            System.err.println(getLogString(message, LogType.ERROR));
    }

    /**
     * 
     * @param ex
     */
    public static void error(Exception ex) {
        if (debugLevel <= LogType.ERROR.getDebugLevel()) {
            if (ex == null) {
                return;
            }
            System.err.println(getLogString(ex.getMessage(), LogType.ERROR));
            ex.printStackTrace();
        }
    }
    
    /**
     * 
     * @param message
     */
    public static void fatal(String message) {
        if (debugLevel <= LogType.FATAL.getDebugLevel())
            System.err.println(getLogString(message, LogType.FATAL));
    }

    /**
     * 
     * @param ex
     */
    public static void fatal(Exception ex) {
        if (debugLevel <= LogType.FATAL.getDebugLevel()) {
            if (ex == null) {
                return;
            }
            System.err.println(getLogString(ex.getMessage(), LogType.FATAL));
            ex.printStackTrace();
        }
    }
    
    /**
     * This method gets the "Level: Classname:Methodname[line number] message" string to be logged.
     * 
     * @param message the message to be logged
     * @param type the log level
     * @return the formatted log string
     */
    private static String getLogString(String message, LogType type) {
        String typeString = "UNKNOWN";
        if (type != null)
            typeString = type.toString();
        
        StringBuilder sb = new StringBuilder();
        sb.append(typeString).append(": ");
        // ONE_ABOVE_ME (4) skips getStackTrace, getCaller, getLogString and the level method such
        // as error, ending at that method's caller; calls made through log() add one frame and
        // report log itself.
        sb.append(getCaller(ONE_ABOVE_ME)).append(" ").append(message);
        
        return sb.toString();
    }

    /**
     * This method returns the "Classname:Methodname[line number]" of a method on the
     * current stack trace.
     * 
     * @param level the stack depth to get the calling method from.
     *        Use static values defined above.
     * 
     * @return String containing the information of the method at that depth of the stack.
     */
    private static String getCaller(int level) {
    	// A level deeper than the current stack throws ArrayIndexOutOfBoundsException.
    	StackTraceElement e = Thread.currentThread().getStackTrace()[level];
        return  e.getClassName() + ":" +
        		e.getMethodName() + "[" +
        		e.getLineNumber() + "]";
    }
    
}
