package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.Application;

/**
 * Application that offers Save As; supportSaveAs tells whether the action belongs in the menu.
 */
public interface SaveableApplication extends Application {
	/**
	 * Save As business logic
	 */
	public void saveAs();

	/**
	 * Returns a localized error message to insert when Save As fails.
	 */
	public String saveAsError();

	/**
	 * returns true if Save As is supported.
	 * If Save As is supported, saveAs() should be added to the menu.
	 */
	public boolean supportSaveAs();

}
