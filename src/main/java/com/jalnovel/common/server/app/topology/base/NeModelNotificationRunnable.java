/*
 * Runnable that delivers a product list to a population listener. The constructor copies the
 * vector so later changes by the caller are not seen, and run() does nothing when the listener is
 * null.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.Vector;

class NeModelNotificationRunnable implements Runnable {
	private final NEModelPopulationListener listener;
	private final Vector<Product> products;

	NeModelNotificationRunnable(final NEModelPopulationListener listener, final Vector<Product> products) {
		this.listener = listener;
		this.products = (Vector<Product>) products.clone();
	}

	public void run() {
		if (this.listener == null) {
			return;
		}
		this.listener.neModelPopulated(this.products);
	}

}
