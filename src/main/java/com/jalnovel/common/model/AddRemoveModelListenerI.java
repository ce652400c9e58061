package com.jalnovel.common.model;

/**
 * Adds and removes model listeners.
 */
public interface AddRemoveModelListenerI<ChangeType, ModelType> {

	/**
	 * Adds a model listener.
	 * 
	 * @param aListener
	 */
	public void addModelListener(ModelListenerI<ChangeType, ModelType> aListener);

	/**
	 * Removes a model listener.
	 * 
	 * @param aListener
	 */
	public void removeModelListener(
			ModelListenerI<ChangeType, ModelType> aListener);
}
