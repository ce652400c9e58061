/*
 * Callback that receives the products whose equipment models were found populated.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.Vector;

public interface NEModelWatcherListener {
	public void neModelPopulated(Vector<Product> nes);
}
