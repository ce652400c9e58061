package com.jalnovel.common.widgets.smtable.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Named set of string properties
 */
class PropertySet {
    private final String propertySetName;
    /**
     * A TreeMap keeps keys sorted, so asList and save always produce the same key order.
     */
    private final Map<String, String> propertyMap = new TreeMap<String, String>();

    /**
     * Constructs empty list with no name
     */
    public PropertySet() {
        this("");
    }

    /**
     * Constructs property list with specified name/value list of properties
     *
     * @param theSet set of properties to copy into this
     */
    public PropertySet(final KeyValuePair<String, String> theSet[]) {
        this("", theSet);
    }

    /**
     * Constructs empty property list with specified name
     *
     * @param theName property set name
     */
    public PropertySet(final String theName) {
        propertySetName = theName;
    }

    /**
     * Constructs property list with specified name/value list of properties
     *
     * @param theName property set name
     * @param map map of properties to copy into this
     */
    public PropertySet(final String theName, final Map<String, String> map) {
        this(theName);
        propertyMap.putAll(map);
    }

    /**
     * Constructs property list with specified name/value list of properties
     *
     * @param theName name of the property Set
     * @param theSet set of properties to copy into this
     */
    public PropertySet(final String theName, final KeyValuePair<String, String> theSet[]) {
        this(theName);
        for (final KeyValuePair<String, String> aNsv : theSet) {
            propertyMap.put(aNsv.getKey(), aNsv.getValue());
        }
    }

    /**
     * Adds specified grouping of properties to this
     *
     * @param props property set to add to this
     */
    public void add(final PropertySet props) {
        // Entries from the other set replace values here that have the same key.
        for (final Map.Entry<String, String> anEntry : props.propertyMap.entrySet()) {
            set(anEntry.getKey(), anEntry.getValue());
        }
    }

    /**
     * Returns the underlying property map
     *
     * @return aggregated property map
     */
    public Map<String, String> asMap() {
        // Returns the live map, so changes made by the caller change this set.
        return propertyMap;
    }

    /**
     * Checks if the specified property value is included in this grouping of properties
     *
     * @param name property to be lookup in grouping
     * @return containsKey true if specified propoery is member of set, false otherwise
     */
    public boolean containsKey(final String name) {
        return propertyMap.containsKey(name);
    }

    /**
     * Checks if the specified object is equivalent to this object
     *
     * @param obj object to be compare to this for equivalence
     * @return equivalent true if objects are equivalent, false otherwise
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PropertySet)) {
            return false;
        }

        final PropertySet otherPS = (PropertySet) obj;

        // Two sets are equal only if both the name and every key/value pair match. hashCode uses
        // the same two fields to stay consistent with this.
        return getPropertySetName().equals(otherPS.getPropertySetName()) && propertyMap.equals(otherPS.propertyMap);
    }

    /**
     * Gets the name for this property
     *
     * @return propertySetName name for this collection properties
     */
    public String getPropertySetName() {
        return propertySetName;
    }

    /**
     * Gets the value corresponding to the specified nam member of this property set
     *
     * @param name property to be lookup
     * @return the value of the property in this group, or null if absent
     */
    public String getValue(final String name) {
        return propertyMap.get(name);
    }

    /**
     * Gets the value corresponding to the specified name, or the specified default value if absent
     *
     * @param name property to be lookup
     * @param defaultValue default property not associated with specified name for this property set
     * @return the value of the property in this group, or defaultValue if absent
     */
    public String getValue(final String name, final String defaultValue) {
        final String val = getValue(name);
        return val == null ? defaultValue : val;
    }

    /**
     * Generates hash code for this PropertySet object
     *
     * @return hashCode generated for this object
     */
    @Override
    public int hashCode() {
        return propertyMap.hashCode() + getPropertySetName().hashCode();
    }

    /**
     * Sets the specified name, value pair into this map of values
     *
     * @param name name to be associated with specified properly in this set
     * @param value value to be associated with name in this set
     */
    public void set(final String name, final String value) {
        propertyMap.put(name, value);
    }

    /**
     * Subtracts specified group of properties from this In other words, new PropertySet contains all elements in this
     * grouping not found in member of specified group
     *
     * @param props set of properties subtracted from this
     * @return list : List of all unique properties
     */
    public PropertySet subtract(final PropertySet props) {
        // The result has an empty name, so it never equals a named set even when the entries
        // match.
        final PropertySet diffSet = new PropertySet();
        for (final Map.Entry<String, String> anEntry : propertyMap.entrySet()) {
            final String aKey = anEntry.getKey();
            final String aValue = anEntry.getValue();
            // A key is kept when the other set lacks it or has a different value for it. Keys that
            // exist only in the other set never appear in the result. A null value here would
            // throw.
            if (!aValue.equals(props.getValue(aKey))) {
                diffSet.set(aKey, aValue);
            }
        }
        return diffSet;
    }

    /**
     * Generates list from this PropertySets contents
     *
     * @return list of key/value pairs
     */
    public List<KeyValuePair<String, String>> asList() {
        final List<KeyValuePair<String, String>> allNVP = new ArrayList<KeyValuePair<String, String>>();
        for (final Map.Entry<String, String> mapEntry : propertyMap.entrySet()) {
            allNVP.add(new KeyValuePair<String, String>(mapEntry.getKey(), mapEntry.getValue()));
        }
        return allNVP;
    }

    /**
     * Returns string representation of this
     *
     * @return string containing property name followed by properties and values
     */
    @Override
    public String toString() {
        return "PropertyList: Name=" + getPropertySetName() + " " + propertyMap.toString();
    }
}
