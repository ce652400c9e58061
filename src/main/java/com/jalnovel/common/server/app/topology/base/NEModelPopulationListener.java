/*
 * Callback that receives a list of Product objects when the NE model is populated.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.tnui.product.Product;

import java.util.List;

public interface NEModelPopulationListener {
	void neModelPopulated(List<Product> newProducts);
}
