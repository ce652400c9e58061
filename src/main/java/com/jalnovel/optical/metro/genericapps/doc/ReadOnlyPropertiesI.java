package com.jalnovel.optical.metro.genericapps.doc;

/**
 * Simple interface for immutable objects or objects that have no means to set
 * properties.
 *
 * @param <E>
 *            type of data that the property is
 */
public interface ReadOnlyPropertiesI<E> {

	/**
	 * Obtains the value of a property associated with the given key.
	 *
	 * @param aPropertyKey
	 *            key of the property to get
	 * @return value of the given property
	 */
	public E getProperty(String aPropertyKey);
}
