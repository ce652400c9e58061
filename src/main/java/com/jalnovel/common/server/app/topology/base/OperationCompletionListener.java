/*
 * Callback invoked when an Operation ends, together with a localized error string.
 */
package com.jalnovel.common.server.app.topology.base;

public interface OperationCompletionListener {
	public void operationCompleted(final Operation operation, final String localizedError);
}
