package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * A detail of a running power equalization step, such as the facility it works on.
 */
public class PEQModelOperationProgressDetails {

    private final PEQModelOperationStatus type;

    private final String message;

    /**
     * Same fields as PEQModelOperationProgress, but a separate type.
     */
    public PEQModelOperationProgressDetails(PEQModelOperationStatus type, String message) {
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
