/*
 * Receives a finished operation's result as an untyped Object, together with its timestamp, tid
 * and context.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import java.util.Date;

public interface OstOperationListener {
    void operationCompleted(OstOperation operation, Object operationData, Date timestamp, String tid, OstOperationContext context);

}
