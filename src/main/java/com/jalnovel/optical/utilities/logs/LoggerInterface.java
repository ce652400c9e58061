package com.jalnovel.optical.utilities.logs;

/**
 * Fields here are implicitly public static final. LS is read from the system property once, when
 * the interface is initialised. The three-argument variants take an extra summary string next to
 * the message and throwable. Only fatal has no form without a throwable.
 */
public interface LoggerInterface {
    /** The end of line character. */
    static final String LS = System.getProperty("line.separator");
    /** The maximum length the message can be */
    static final int MAX_LINE_LENGTH = 1000;

    
    // low level logging methods
    void debug(String s);

    void debug(final String s, Throwable t);

    void debug(final String s, Throwable t, String summary);

    void info(String s);

    void info(final String s, Throwable t);

    void info(final String s, Throwable t, String summary);

    void warn(String s);

    void warn(final String s, Throwable t);

    void warn(final String s, Throwable t, String summary);

    void error(String s);

    void error(final String s, Throwable t);

    void error(final String s, Throwable t, String summary);

    void fatal(final String s, Throwable t);

    void fatal(final String s, Throwable t, String summary);

    // low level MDC/NDC methods
    /**
     * Enable the nested diagnostic context (NDC)/mapped diagnostic context (MDC) log messages.
     */
    void enableNDCLogs();

    /**
     * Disable the nested diagnostic context (NDC)/mapped diagnostic context (MDC) log messages.
     */
    void disableNDCLogs();

    /**
     * Set a parameter in the nested diagnostic context (NDC)/mapped diagnostic context (MDC) logging context as a key and value.
     * @param key the parameter name
     * @param value the parameter value
     */
    void setMDC(String key, Object value);

    /**
     * Get a parameter value in the nested diagnostic context (NDC)/mapped diagnostic context (MDC) logging context by key.
     * @param key the parameter name
     * @return the value of the named parameter
     */
    Object getMDC(String key);

    /**
     * Remove a parameter from the nested diagnostic context (NDC)/mapped diagnostic context (MDC) logging context by key.
     * @param key the parameter name
     */
    void removeMDC(String key);

    /**
     * Push a String onto the nested diagnostic context (NDC)/mapped diagnostic context (MDC)
     * logging context stack.
     * @param message  string message to include in logs
     */
    void pushNDC(String message);

    /**
     * Push an Object onto the nested diagnostic context (NDC)/mapped diagnostic context (MDC)
     * logging context stack.
     * @param obj Oobject to include in logs
     */
    void pushNDCObject(Object obj);

    /**
     * Pop a context off the nested diagnostic context (NDC)/mapped diagnostic context (MDC)
     * logging stack.
     */
    void popNDC();

    /**
     * Remove all N/MDC context from the stack.
     */
    void removeNDC();

    /** Sets the NDC context depth to only display the top N elements of the context stack.
     * If the stack exceeds this size, not all values will be visible.
     * @param depth  max elements to include in the context stack
     */
    void setNDCDepth(int depth);

    /** The max depth of NDC which can be displayed at once. */
    int getNDCDepth();

}
