package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * A configuration file could not be read; the message is the parser's error text.
 */
public class ConfigurationParsingException extends Exception {
    /**
     * Fixed id for the serialized form Exception inherits.
     */
    private static final long serialVersionUID = 1L;

    public ConfigurationParsingException(String message) {
        super(message);
    }
}
