package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * This class is the base class for all filters.  It take care of <code>ALL</code> item and some base operations.
 */
public abstract class ModelFilter<DataType> implements ModelFilterI<DataType>
{
    /**
     * This is a map of filter properties.
     */
    private LinkedHashMap<String, Object> filterProperties;

    /**
     * The wildcard values. This is not <code>final</code> because it can be changed.
     */
    private ArrayList<String> wildCardList = new ArrayList<String>();

    /**
     * Create a new filter.
     */
    public ModelFilter()
    {
        // Property order is kept by the LinkedHashMap, and equals and superSet compare properties
        // position by position.
        super();
        filterProperties = new LinkedHashMap<String, Object>();

        // Add the ALL item as default.
        wildCardList.add( "ALL" );
    }

    /**
     * Add a wild card that is allowed for this model.
     */
    public void addWildCard( String wild )
    {
        wildCardList.add( wild );
    }

    /**
     * Clear all wildcards.
     * Note that this can be dangerous.
     */
    public void clearWildCards()
    {
        // After this call, superSet needs every value to match exactly, and "ALL" is no longer a
        // wildcard.
        wildCardList.clear();
    }

    /**
     * Add a property by name. This will overwrite any property set previously.
     * If the name or the property is null, this filter will
     * not change any existing table of properties.
     */
    public void addProperty( String name, Object value )
    {
        // Null names and null values are never stored, so the comparison loops can call equals on
        // names and values without a null check.
        if ( (name == null) || (value == null) )
            return;

        // Overwriting an existing name keeps that name's original position in the order.
        filterProperties.put( name, value );
    }

    /**
     * Get a property. If no property exists for this name, then return null
     */
    public Object getProperty( String name )
    {
        return filterProperties.get( name );
    }

    /**
     * Get the list of property names.
     */
    public Collection<String> getPropertyNames()
    {
        // A live view of the map, so removing names through it removes the properties themselves.
        return filterProperties.keySet();
    }

    /**
     * Get values of the filter. These just may be used for descriptions..
     * @return A base storage of filters.
     */
    public Collection getPropertyValues()
    {
        return filterProperties.values();
    }

    /**
     * This method will return whether this filter is a 'super-set' of the given filter. Both filters must
     * have the same property names in the same order. A value of this filter that is a wildcard (such as ALL)
     * matches any value of the given filter, other values must be equal.
     * @param aFilter The filter to compare this object with.
     * @return A boolean indicating whether this filter includes the given filter.
     */
    public boolean superSet( ModelFilterI<DataType> aFilter )
    {
        if ( aFilter == null )
            return false;

        // Do they both have the same number of properties.
        if ( getPropertyValues().size() != aFilter.getPropertyValues().size() )
            return false;

        // Compare the two filters.
        Iterator<String> myFilterNames = getPropertyNames().iterator();
        Iterator<String> otherFilterNames = aFilter.getPropertyNames().iterator();
        Iterator myProperties = getPropertyValues().iterator();
        Iterator otherProperties = aFilter.getPropertyValues().iterator();

        while ( myProperties.hasNext() )
        {
            String myName = myFilterNames.next();
            String otherName = otherFilterNames.next();

            Object myValue = myProperties.next();
            Object otherValue = otherProperties.next();

            if ( !myName.equals( otherName ) )
                return false;

            // Only this filter's values act as wildcards. For example, a value of ALL here matches
            // "x" in the other filter, but ALL in the other filter does not match "x" here.
            if ( !wildCardList.contains( myValue ) && !myValue.equals( otherValue ) )
                return false;
        }

        // It got this VERY far. Therefore, it is equal to the other filter.
        return true;
    }

    /**
     * Two filters are equal if they have the same properties with the same values in the same order.
     * @param obj The other object to compare this filter to.
     * @return True if they are equals, false if they are not equals.
     */
    public boolean equals( Object obj )
    {
        if ( obj == this )
            return true;

        // Local variables.
        ModelFilterI<?> otherFilter = null;

        if ( obj instanceof ModelFilterI )
        {
            otherFilter = (ModelFilterI) obj;

            // Do they both have the same number of properties.
            if ( getPropertyValues().size() != otherFilter.getPropertyValues().size() )
                return false;

            // Compare the two filters.
            Iterator<String> myFilterNames = getPropertyNames().iterator();
            Iterator<String> otherFilterNames = otherFilter.getPropertyNames().iterator();
            Iterator myProperties = getPropertyValues().iterator();
            Iterator otherProperties = otherFilter.getPropertyValues().iterator();

            while ( myProperties.hasNext() )
            {
                String myName = myFilterNames.next();
                String otherName = otherFilterNames.next();

                Object myValue = myProperties.next();
                Object otherValue = otherProperties.next();

                if ( !myName.equals( otherName ) || !myValue.equals( otherValue ) )
                    return false;
            }
        }
        else
            return false;

        // The objects are equals if they have all the same properties.
        return true;
    }

    /**
     * Get the <code>hashCode</code> implementation for this.
     */
    public int hashCode()
    {
        // The hash is order-independent, while equals depends on order. Filters that are equal
        // therefore still get equal hashes.
        return filterProperties.hashCode();
    }

    /**
     * This identifier denotes that we want ALL values for a particular item.
     */
    public static String ALL = "ALL";

    /**
     * This method determines whether the specified 'filter' object :
     * is included in or matches this filter.
     */
    public abstract boolean isIncluded( DataType filter );
}
