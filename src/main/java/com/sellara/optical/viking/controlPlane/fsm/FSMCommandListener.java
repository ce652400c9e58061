package com.sellara.optical.viking.controlPlane.fsm;

/**
 * Receives the outcome of an FSM command.
 *
 * @param <DataType> the data the command hands over when it completes
 */
public interface FSMCommandListener<DataType> {

    /**
     * userData is whatever the command passes along with its error.
     */
    void handleTL1Error(String error, Object userData);

    void handleTL1Complete(DataType data);
}
