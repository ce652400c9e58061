package com.jalnovel.optical.viking.pmQuery.common;

/**
 * Thrown when no PM type template is known for a facility type.
 */
public class PMQueryUnknownTypeException extends Exception {

    /**
     * Exception is Serializable, so the serial version is fixed here.
     */
    private static final long serialVersionUID = 1L;
}
