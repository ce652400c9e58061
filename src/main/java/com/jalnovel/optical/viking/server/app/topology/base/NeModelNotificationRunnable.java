/*
 * Packages a listener call with a snapshot of products, so the call can run later with the
 * products as they stood when the runnable was built.
 */
package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.Vector;

/**
 * Notifies an NEModelPopulationListener when run.
 */
class NeModelNotificationRunnable implements Runnable {

	private final NEModelPopulationListener listener;
	private final Vector<Product> products;

	NeModelNotificationRunnable(final NEModelPopulationListener listener,
			final Vector<Product> products) {
		this.listener = listener;
		// Vector.clone is a shallow copy, so later adds or removes on the caller's vector are not
		// seen here, though the Product objects are shared.
		this.products = (Vector<Product>) products.clone();
	}

	@Override
	public void run() {
		if (listener == null) {
			return;
		}
		listener.neModelPopulated(products);
	}
}
