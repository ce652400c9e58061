/*
 * Runnable that asks the app manager's context to activate the application with the stored key.
 */
package com.jalnovel.optical.nodalmanager;

/**
 * Simple runnable to start a nodal application
 * 
 */
class StartupAppRunnable implements Runnable {
	String appKey;

	final AppManager appManager;

	StartupAppRunnable(final AppManager appManager, final String key) {
		this.appManager = appManager;
		this.appKey = key;
	}

	@Override
	public void run() {
		// The context is read when run, not when constructed, and a null context makes the run do
		// nothing.
		if (this.appManager.context == null)
			return;
		this.appManager.context.activateApplication(this.appKey, null);
	}
}
