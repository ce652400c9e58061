package com.jalnovel.tool.visualization;

/**
 * Exception specific to visualization application. 
 *
 */
public class VisualizationException extends RuntimeException {

    /**
     * The type is final and set only in the constructors, so it never changes after creation.
     */
    private static final long serialVersionUID = 1L;

    /**
     * {@code VisualizationException.ExceptionType} is the enumeration of valid
     * visualization exception types.
     * 
     *
     */
    public enum ExceptionType {INVALID_ARGUMENT, INVALID_STATE};

    private final ExceptionType type;

    /**
     * Creates a new exception with the argument message and exception type.
     *
     * @param message The detailed message of this exception.
     */
    public VisualizationException(String message, ExceptionType type) {
        super(message);
        // The type is stored as given and may be null.
        this.type = type;
    }

    /**
     * Creates a new exception with the argument message, exception
     * type, and cause.
     *
     * @param message The detailed message of this exception.
     */
    public VisualizationException(String message, ExceptionType type,
            Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    /**
     * Returns a {@code ExceptionType} value that describes the 
     * particular ExceptionType of this exception.
     *
     * @return The exception type of this exception.
     */
    public ExceptionType getType() {return type;}
}
