package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.Application;

/**
 * Application that can print and save; each supportX method tells whether its action belongs in
 * the menu.
 */
public interface PrintableApplication extends Application {
    /**
     * Returns true if printing is supported.
     * If printing is supported, print() should be added to the menu.
     */
    public boolean supportPrinting();
    
    /**
     * Prints the pane
     */
	public void print();

	/**
	 * Returns a localized error message to insert when printing fails.
	 */
    public String printError();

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
