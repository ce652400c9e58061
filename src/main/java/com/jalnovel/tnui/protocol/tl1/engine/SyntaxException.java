package com.jalnovel.tnui.protocol.tl1.engine;

/**
 * This exception is used to indicate syntax errors with a particular message.
 */
class SyntaxException extends Exception {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Zero argument constructor.
     */
    public SyntaxException() {
        // no additional processing
    }

    /**
     * Constructor.
     * 
     * @param s the message about this error
     */
    public SyntaxException(String s) {
        // The message describes the syntax error found in the message being handled.
        super(s);
    }
}
