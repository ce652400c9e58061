package com.jalnovel.common.model;

import java.util.Collection;

/**
 * Allows you to apply filters to data arrays before they're returned
 * 
 */
public interface CommonFilterModelI<DataType, ChangeType, FilterKeyType, ModelType> {

	/**
	 * Applies the filter to the given key. Calling applyFilter again with the
	 * same filter does not retrieve the data from the network again.
	 * 
	 * @param key
	 * @param filter
	 */
	public void applyFilter(FilterKeyType key, ModelFilterI<DataType> filter);

	/**
	 * Returns a list of filtered network objects.
	 * 
	 * @param aFilter
	 * @return
	 */
	public Collection<DataType> getData(ModelFilterI<DataType> aFilter);

	/**
	 * Returns true if the model currently has the given filter or a super filter
	 * of the given filter.
	 * 
	 * @param filter
	 * @return
	 */
	public boolean containsFilter(ModelFilterI<DataType> filter);

	/**
	 * Removes the filters associated with the given key.
	 * 
	 * @param key
	 * @param filter
	 */
	public void dispose(FilterKeyType key, ModelFilterI<DataType> filter);

	/**
	 * Returns true if the model currently has the given object in one of its
	 * filters.
	 * 
	 * @param obj
	 * @return
	 */
	public boolean isIncluded(DataType obj);

}
