/*
 * Names the error codes GeneralTL1Command puts into OperationError for timeouts and flow control.
 */
package com.jalnovel.optical.viking.infoscreen;

public final class GeneralTL1CommandConstant {

    public static final String PARTIAL_SUCCESS = "partialSuccess";

    public static final String TIMEOUT = "timeout";

    public static final String FLOW_CONTROL = "flowControl";

}
