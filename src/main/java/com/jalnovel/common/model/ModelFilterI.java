package com.jalnovel.common.model;

import java.util.Collection;

/**
 * The base interface for all filters. This is so that different types of filters can be supported. A client can decide which type of
 * filter that it wants to use. This way, a general server supports many types of filters (and it is not attached to one type).
 */
public interface ModelFilterI<DataType>
{
    /**
     * Get the list of property names.
     * @return Return the name of all properties in the filter.
     */
    public Collection<String> getPropertyNames();

    /**
     * Get values of the filter. These just may be used for descriptions..
     * @return A base storage of filters.
     */
    public Collection getPropertyValues();

    /**
     * This will return the property value that is stored as Object. 
     * If there is no property of this type, then return null.
     * @param aPropertyName The name of the property in question.
     */
    public Object getProperty( String aPropertyName );

    /**
     * This method will return whether this filter is well represented by the given filter. This will return true if this filter represents 
     * the items within the specified filter (i.e. the receiving filter object is a 'super-set' of the given filter).
     * @param potential The filter to compare this filter with.
     * @return <code>true</code>, if this filter includes the given filter.
     * <code>false</code> otherwise.
     */
    public boolean superSet( ModelFilterI<DataType> potential );

    /**
     * This method determines whether the specified 'candidate' object is included in or matches this filter.
     * @param filter This is the item to be checked. It should be mentioned that the candidate should be of the same type of the filter. 
     * If this is not the case, then the return value could always be 'false'.
     * @return A boolean indicating whether the candidate is or is not included in this 
     * filter. <code>true</code> if the item is included in this filter. <code>false</code> otherwise.
     */
    public boolean isIncluded( DataType filter );
}
