package com.jalnovel.optical.viking.client.app.comms_setting.common;

/**
 * A TL1 operation run by a communications settings panel controller. The user operation type
 * (RETRIEVE, ADD, EDIT or DELETE) routes its completion back to the controller.
 */
public interface OperationI {

    void setUserOperationType();

    /**
     * Its completion goes back by the type set in setUserOperationType.
     */
    void executeOperation();
}
