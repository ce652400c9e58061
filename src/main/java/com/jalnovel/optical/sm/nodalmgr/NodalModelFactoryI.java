package com.jalnovel.optical.sm.nodalmgr;

import com.jalnovel.tnui.product.ProductI;

/**
 * This class serves as an interface to map
 * a class name to a ProductI, i.e. names
 * the NodalModel class for the ProductI.
 */
public interface NodalModelFactoryI {

	/**
	 * Gets the name of the NodalModel
	 * class specific to the supported
	 * ProductI.
	 * 
	 *  @param The proposed node which is assumed to always
	 *  	be of the same type as the implementor ProductI
	 *  @return The name of the NodalModel Class Name. If
	 *  	no NodalModel can be mapped, null is returned
	 */
	public String getNodalModelName( ProductI product );
}
