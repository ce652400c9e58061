package com.jalnovel.optical.utilities.datastructures;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The PropertySet class holds a Map of name value pairs (NVPs), implemented as
 * a TreeMap (a type of java.util.Map) where each value is a string.
 */
public class PropertySet {

    /** The list of Name and Value pairs... stored in a TreeMap. */
    private final Map<String, String> propertyMap = new TreeMap<String, String>();
    /** The name used to refer to this property list. */
    private final String propertySetName;

    /** Constructor which initializes the list with no default name. */
    public PropertySet() {
        // The name must stay non-null, because equals and hashCode call methods on it.
        this("");
    }

    /** Constructor which initializes the list with the given Name Value Pairs.
     * @param theSet the set of name and value pairs.
     */
    public PropertySet(final NameAndStringValue[] theSet) {
        this("", theSet);
    }

    /** Constructor which just sets up the given property list name.
     * @param theName the name to use.
     */
    public PropertySet(final String theName) {
        this.propertySetName = theName;
    }

    /** Constructor which sets up the given property list name and
     * initializes the properties based on the property list passed.
     * @param theName the name to use.
     * @param map a map of properties to add as name/value pairs.
     */
    public PropertySet(final String theName, final Map<String, String> map) {
        this(theName);
        // TreeMap rejects null keys here with NullPointerException.
        propertyMap.putAll(map);
    }

    /** Constructor which sets up the given property list name and
     * initializes the properties based on the property list passed.
     * @param theName the name to use.
     * @param theSet the name value pairs.
     */
    public PropertySet(final String theName, final NameAndStringValue[] theSet) {
        this(theName);
        for (final NameAndStringValue aNsv : theSet) {
            // With duplicate names, the later pair's value wins.
            propertyMap.put(aNsv.getName(), aNsv.getValue());
        }
    }

    /** Add another set of properties to this one.
     * @param props properties to add
     */
    public void add(final PropertySet props) {
        // Values from props overwrite values for the same names; this set's name is unchanged.
        for (final Map.Entry<String, String> anEntry : props.propertyMap.entrySet()) {
            set(anEntry.getKey(), anEntry.getValue());
        }
    }

    /** Returns this PropertySet as a Map.
     * @return this PropertySet set as a map.
     */
    public Map<String, String> asMap() {
        // Returns the live map, so changes made through it change this set, including its equals
        // and hashCode.
        return propertyMap;
    }

    /** Check if a property exists in this PropertySet.
     * @param name the name of the property to look for.
     * @return true if the property is in the set.
     */
    public boolean containsKey(final String name) {
        return propertyMap.containsKey(name);
    }

    /** Compare this PropertySet to another.
     * @param obj -- the other thing to compare to.
     * @return true if the objects are equivalent.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean retVal = false;

        if (obj instanceof PropertySet) {
            final PropertySet otherPS = (PropertySet)obj;
            // Both the name and every name/value pair must match.
            if (getPropertySetName().equals(otherPS.getPropertySetName()) &&
                propertyMap.equals(otherPS.propertyMap)) {
                retVal = true;
            }
        }
        return retVal;
    }

    /** Return the property list name.
     * @return the property list name.
     */
    public String getPropertySetName() {
        return propertySetName;
    }

    /** Get the value associated with the given name.
     * @param name -- the name of the property to find the value for.
     * @return the associated value.
     */
    public String getValue(final String name) {
        return propertyMap.get(name);
    }

    /** Get the value associated with the given name.
     * @param name -- the name of the property to find the value for.
     * @param defaultValue -- the default value to return if undefined.
     * @return the associated value (default if undefined).
     */
    public String getValue(final String name, final String defaultValue) {
        // A name mapped to a null value also yields the default.
        String val = getValue(name);
        if (val == null) {
            val = defaultValue;
        }
        return val;
    }

    /** Return the hash code for this PropertySet. */
    @Override
    public int hashCode() {
        // Combines the same two parts equals compares, keeping the two consistent.
        return propertyMap.hashCode() + getPropertySetName().hashCode();
    }

    /** Sets a Name and String value pair if it does not exist or
     * replaces the old value if one was previously set for that name.
     * @param name the name to set.
     * @param value the value to associate with the given name.
     */
    public void set(final String name, final String value) {
        propertyMap.put(name, value);
    }

    /** Determine which of our properties are different from another PropertyList.
     * @param props -- the property list to compare to this one.
     * @return the the PropertyList containing the different properties.
     */
    public PropertySet subtract(final PropertySet props) {
        // The result always has an empty name.
        final PropertySet diffSet = new PropertySet();

        for (final Map.Entry<String, String> anEntry : propertyMap.entrySet()) {
            final String aKey = anEntry.getKey();
            final String aValue = anEntry.getValue();
            // Keeps entries that are missing or different in props, and ignores names only props
            // has. For example, {a=1,b=2} minus {a=1,b=3,c=4} is {b=2}. A null value in this set
            // throws here.
            if (!aValue.equals(props.getValue(aKey))) {
                diffSet.set(aKey, aValue);
            }
        }
        return diffSet;
    }

    /** Return this properties list as a list of NameAndValues.
     * @return the array of NameAndValue pairs.
     */
    public NameAndStringValue[] toArray() {
        final List<NameAndStringValue> allNVP = new ArrayList<NameAndStringValue>();
        // TreeMap iteration yields the pairs sorted by name.
        for (final Map.Entry<String, String> mapEntry : propertyMap.entrySet()) {
            allNVP.add(new NameAndStringValue(mapEntry.getKey(), mapEntry.getValue()));
        }
        return allNVP.toArray(new NameAndStringValue[allNVP.size()]);
    }

    /** Return the property list as a String.
     * @return the property list as a string.
     */
    @Override
    public String toString() {
        return "PropertyList: Name=" + getPropertySetName() + " " + propertyMap.toString();
    }

}
