/*
 * Holds the outcome of one ZUI operation as a single status type, set when it is built and read
 * back unchanged.
 */
package com.sellara.optical.viking.visualization.zui.data;

/**
 * The outcome of a ZUI operation.
 */
public class ZuiStatus {

    public enum StatusType {
        /**
         * Every value except OPERATION_SUCCESSFUL marks a failure.
         */
        OPERATION_SUCCESSFUL, OPERATION_FAILED, OPERATION_FAILED_TARGET_NOT_FOUND, OPERATION_FAILED_INVALID_STATE
    }

    private final StatusType statusType;

    public ZuiStatus(StatusType statusType) {
        this.statusType = statusType;
    }

    public StatusType getStatusType() {
        return this.statusType;
    }
}
