package com.sellara.optical.viking.performance.common;

/**
 * The PM type of a facility could not be found.
 */
public class PMTypeUnknownException extends Exception {

    /**
     * Fixed so the serial form stays the same while the fields do not change.
     */
    private static final long serialVersionUID = 1L;
}
