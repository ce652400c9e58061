package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.optical.nodalmanager.interfaces.Product;
import com.jalnovel.tnui.product.ProductI;

/**
 * This class is used to define the interface for
 * a ProductFactoryI class that maps a ProductI
 * to its Product.
 * 
 */
public interface ProductFactoryI {

	/**
	 * Maps the specific ProductI to the 
	 * specific NMProduct. If no mapping 
	 * is supported for the proposed ProductI
	 * then null should be returned.
	 * 
	 * @param productI The ProductI
	 * 
	 * @return The NMProduct, null if none exists
	 * 	for the specified ProductI
	 * 
	 * 
	 * @see NMProduct
	 */
	public Product getProduct( ProductI productI );
}
