package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.Vector;

/**
 * The listener notified when all models for particular NEs are populated or the operation timed out.
 */
public interface NEModelWatcherListener {

	/**
	 * The vector holds only the products whose models populated; it can be empty.
	 */
	void neModelPopulated(Vector<Product> products);
}
