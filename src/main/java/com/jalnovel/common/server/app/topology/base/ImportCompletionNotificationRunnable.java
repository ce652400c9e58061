/*
 * Carries an import result to a listener as a Runnable. When run, it calls operationCompleted with
 * the stored configuration and error text; a null listener does nothing.
 */
package com.jalnovel.common.server.app.topology.base;

class ImportCompletionNotificationRunnable implements Runnable {
	private final ImportCompletionListener listener;
	private final Configuration configuration;
	private final String localizedError;

	ImportCompletionNotificationRunnable(ImportCompletionListener listener,
			Configuration configuration, String localizedError) {
		this.listener = listener;
		this.configuration = configuration;
		this.localizedError = localizedError;
	}

	public void run() {
		if(listener == null) {
			return;
		}

		listener.operationCompleted(configuration, localizedError);
	}
}
