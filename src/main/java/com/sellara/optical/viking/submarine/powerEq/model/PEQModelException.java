package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * Raised when the power equalization data does not allow a computation.
 */
public class PEQModelException extends Exception {

    private static final long serialVersionUID = 1L;

    public PEQModelException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
