package com.jalnovel.optical.equipment;

import java.util.Enumeration;

/**
 * Identifies any entity that can have user defined properties.
 * 
 */
public interface PropertiesI {

    /**
     * Retrieves the requested property.
     * 
     * @param key
     *            the key identifying the property
     * @return the value of the property, or <code>null</code> if the property
     *         does not exist.
     */
    public Object getPropertyValue(String key);

    /**
     * Retrieves the requested property. If the property does not currently
     * exist, the default value will be returned.
     * 
     * @param key
     *            the key identifying the property
     * @param defaultValue
     *            the default value
     * @return the property value
     */
    public Object getPropertyValue(String key, Object defaultValue);

    /**
     * Sets a property value; if a value with this key already exists, it will
     * be replaced.
     * 
     * @param key
     *            the key identifying the property
     * @param value
     *            the value of the property
     */
    public void setPropertyValue(String key, Object value);

    /**
     * Returns an Enumeration of all the keys in this property list, including
     * the keys in the default property list.
     * 
     * @return an Enumeration of all the keys in this property list, including
     *         the keys in the default property list.
     */
    public Enumeration propertyNames();

    /**
     * Sets the default properties for this object.
     * 
     * @param properties
     *            the default properties
     */
    public void setDefaultProperties(PropertiesI properties);

}
