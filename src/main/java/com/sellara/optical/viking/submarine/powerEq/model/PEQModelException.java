/*
 * A checked exception that carries a message and an optional heading for power equalization data
 * that cannot be computed. The one-argument constructor leaves the heading null, and
 * getErrorMessage returns the ordinary exception message.
 */
package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * Raised when the power equalization data does not allow a computation.
 */
public class PEQModelException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorHeader;

    public PEQModelException(String errorMessage) {
        this(errorMessage, null);
    }

    public PEQModelException(String errorMessage, String errorHeader) {
        super(errorMessage);
        this.errorHeader = errorHeader;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrorHeader() {
        return errorHeader;
    }
}
