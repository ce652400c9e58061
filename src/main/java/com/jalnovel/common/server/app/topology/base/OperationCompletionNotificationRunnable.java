/*
 * Packs an operation, its localized error and a completion listener into a Runnable. run()
 * forwards them in one call and does nothing when the listener is null.
 */
package com.jalnovel.common.server.app.topology.base;

class OperationCompletionNotificationRunnable implements Runnable {
	private final OperationCompletionListener listener;
	private final Operation operation;
	private final String localizedError;

	OperationCompletionNotificationRunnable(final OperationCompletionListener listener, final Operation operation,
			final String localizedError) {
		this.listener = listener;
		this.operation = operation;
		this.localizedError = localizedError;
	}

	public void run() {
		if (this.listener == null) {
			return;
		}
		this.listener.operationCompleted(this.operation, this.localizedError);
	}

}
