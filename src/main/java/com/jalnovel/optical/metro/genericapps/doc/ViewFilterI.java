package com.jalnovel.optical.metro.genericapps.doc;

/**
 * This interface is used to provide a filter used by view classes.
 */
public interface ViewFilterI<FilterType, DataType> {
	/**
	 * This method determines whether &quot;aData&quot; is to be included in the
	 * data available for use by the view when &quot;aFilter&quot; is used.
	 * <p>
	 * @param aFilter
	 *            used to screen data
	 * @param aData
	 *            screened data
	 * @return true when aData should be included in the set of available data
	 */
	boolean isIncluded(FilterType aFilter, DataType aData);

}
