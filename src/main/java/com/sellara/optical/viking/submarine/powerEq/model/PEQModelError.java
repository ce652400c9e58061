package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * An error of a power equalization operation: its message and the heading it is shown under.
 */
public class PEQModelError {

    private final String errorMessage;

    private final String errorHeading;

    /**
     * Both values are kept as given and are not checked for null.
     */
    public PEQModelError(String errorMessage, String errorHeading) {
        this.errorMessage = errorMessage;
        this.errorHeading = errorHeading;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorHeading() {
        return errorHeading;
    }
}
