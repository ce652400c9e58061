package com.jalnovel.tnui.product;

/**
 * Implemented by objects that accept a context object
 * through the setContext method.
 */
public interface Startable {
	/**
	 * The object passed in is accepted as-is with no fixed type.
	 */
	public void setContext(Object o);	
}
