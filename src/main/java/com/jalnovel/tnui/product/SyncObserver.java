package com.jalnovel.tnui.product;

/**
 * Abstract observer to model state updates. Implemented by classes that
 * wish to receive notifications from the data model indicating that 
 * changes have been made to the data.
 */
public interface SyncObserver {
	/**
	 * Received when the model has received a change notification from the node e.g. ACT USER.
	 */
	public void dataChanged(SharedModel source, Object data);
	/**
	 * Received when the model has completed updating and once again synched to the node.
 	 */
	public void dataSynched(SharedModel source, Object data);
}
