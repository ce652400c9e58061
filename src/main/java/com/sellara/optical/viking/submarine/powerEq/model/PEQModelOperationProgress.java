package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * A step of a power equalization operation that started, finished or failed, with its message.
 */
public class PEQModelOperationProgress {

    private final PEQModelOperationStatus type;

    private final String message;

    /**
     * The cycle algorithms pass the status's own name as the message.
     */
    public PEQModelOperationProgress(PEQModelOperationStatus type, String message) {
        this.type = type;
        this.message = message;
    }

    public PEQModelOperationStatus getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
