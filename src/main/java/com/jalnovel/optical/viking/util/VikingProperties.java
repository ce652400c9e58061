package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.PropertiesI;

import java.util.Properties;

/**
* Collection Object for managing TL1Commands as sent and recieved
* from the Network.
* This class is a collection of a TL1commands Parameter Blocks and
* Parameter Tags and their associated Value
*
*
* Multi-values will be represented using ArrayList
* Single-values will be represented using Constant and no arraylist
* Traditional value will be represented with just the value
* ie:EENAME=GNE-1&SIDE-A;
* EENAME key would have a value of an ArrayList containing two Constants
* with key values of GNE-1 and SIDE-A respectably
* so : getPropertyValue("EENAME") returns an ArrayList with 2 Constants
*
*    SIDE=A;
*    SIDE attribute/key would have value of "A"
*/
public class VikingProperties extends Properties implements PropertiesI
{
    public VikingProperties()
    {
    }

    public VikingProperties(VikingProperties defaults)
    {
         super(defaults);
    }

    /**
     * This method walks the defaults chain, if any, until
     * it makes no sense to continue
     *
     * @param key the Object key associated with this value
     * @return the Object value or null if a value cannot be found
     */
    public Object getPropertyValue(String key)
    {
        Object value = get(key);

        // Only the value read from this table is reduced to its PEC, and it is rewrapped as a
        // Constant from its string form; values found through defaults are not changed here.
        if ((value != null) && ("PROVPEC".equals(key)))
        {
            // prov PEC can contain extra data, extract the actual PEC
            String provPecString = value.toString();
            provPecString = extractActualPEC(provPecString);
            value = new Constant(provPecString);
        }

        // Defaults are checked only when this table has no value, and a VikingProperties default
        // is searched recursively with the same PEC handling.
        if(value == null && defaults != null)
        {
            if(defaults instanceof VikingProperties)
            {
                value = ((VikingProperties)defaults).getPropertyValue(key);
            }
            else
            {
                // A plain Properties default returns only String values through getProperty;
                // non-String values give null.
                value = defaults.getProperty(key);
            }
        }
        return value;
     }

    /**
     * This method walks the defaults chain, if any, until
     * it makes no sense to continue
     *
     * @param key the Object key associated with this value
     * @param defaultValue the Object value return if no value can be found
     *                     the get by key
     * @return the Object value or the default value passed in if
     *         a value cannot be found using key
     */
    public Object getPropertyValue(String key, Object defaultValue)
    {
        Object value = getPropertyValue(key);
        if (value != null) return value;
        return defaultValue;
    }

    /**
     * This methods set the property value given the key
     *
     * @param key - Object that represents the key to access the storage for
     *              property value
     * @param value - Object which is being stored as the property value
     */
    public void setPropertyValue(String key, Object value)
    {
        // A null value is ignored rather than removing an existing entry, so an old value stays in
        // place.
        if (value == null)
        {
            // null values are not stored
            return;
        }
        put(key, value);
    }

    /**
     * This is a wrapper method which checks to see if
     * defaults is a java.util.Properties object
     *
     * @param defaults This is a Property list of the default collection
     */
    public void setDefaultProperties(PropertiesI defaults)
    {
        // Any other PropertiesI is ignored and the existing defaults are kept.
        if (defaults instanceof Properties) this.defaults = (Properties)defaults;
    }

    /**
     * This method returns the actual PEC, extracting it from a pec
     * string which contains some colon followed by data
     * @param provPecString the string to be parsed, contains a PEC and maybe
     * colon followed by extra data
     * @return the actual PEC as it exists in a PEC string
     */
    public static String extractActualPEC(String provPecString)
    {
        // Only the first ':' counts: "NTK123:X:Y" gives "NTK123"; the result is always trimmed,
        // and a null argument throws.
        int index_Colon_PEC = provPecString.indexOf(":");
        if (index_Colon_PEC != -1)
        {
            // have a pec that has a :xxx appended, trim off :xxx
            return provPecString.substring(0, index_Colon_PEC).trim();
        }
        else return provPecString.trim();
    }

}
