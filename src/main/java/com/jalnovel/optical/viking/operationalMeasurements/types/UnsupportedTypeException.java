package com.jalnovel.optical.viking.operationalMeasurements.types;

/**
 * Thrown when an operational measurements type is not known.
 */
public class UnsupportedTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message carries the unknown type text.
     */
    public UnsupportedTypeException(String message) {
        super(message);
    }
}
