package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.equipment.PropertiesI;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.Immutable;

@Immutable
public abstract class DataInstance implements ReadOnlyPropertiesI<String>
{
	public static final String UNKNOWN = "UNKNOWN";
	public static final String UNKNOWN_KEY = "-";

	private final Map<String, String> dataStore;

	/**
	 * Instantiates a new (read-only) DataInstance.
	 * @param data The data from which to derive all the properties
	 */
	public DataInstance(PropertiesI data)
	{
		// local data store and then swap into immutable map
		HashMap<String, String> localData;
		localData = new HashMap<String, String>();

		// Are we getting anything?
		if(data == null)
		{
			// A null source gives an empty map, so every property reads as "-".
			dataStore = Collections.emptyMap();
		}
		else
		{
			// If we are then we'll gather them all.
			for(Enumeration e = data.propertyNames(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				Object value = data.getPropertyValue(name);

				if(value == null)
				{
					// Null values are stored as UNKNOWN, which differs from the "-" returned for
					// keys that are missing.
					value = UNKNOWN;
				}
				else if(!(value instanceof String))
				{
					// Non-String values are turned into Strings here so the map holds only
					// Strings.
					value = getValidDataForBadData(name, value);

				}

				localData.put(name, (String)value);

			}

			// Make our final reference an immutable map.
			dataStore = Collections.unmodifiableMap(localData);
		}
	}

	/**
	 * Handles any bad data passed to the constructor
	 * The default is to assign the toString() to the data
	 * @param key The key that was held in the data list
	 * @param value The invalid data value
	 * @return A valid String value to hold in the data list
	 */
	protected String getValidDataForBadData(String key, Object value)
	{
		StringBuilder error = new StringBuilder(getClass().getName());
		error.append(" created with problem - property for ");
		error.append(key);
		error.append(" uses value.toString() as value is not a String; its a ");
		error.append(value.getClass().getName());
		System.err.println(error.toString());

		return value.toString();
	}

	@Override
	public String getProperty(String propertyKey)
	{
		String value = dataStore.get(propertyKey);

		if(value == null)
		{
			// A missing key gives "-", the same text as UNKNOWN_KEY.
			return "-";
		}

		return value;
	}

	@Override
	public boolean equals(Object aObj)
	{
		if(!(aObj instanceof DataInstance))
		{
			return false;
		}

		// Speedup : if the objects are the same, they're the same
		if(aObj == this)
		{
			return true;
		}

		// Check for the real properties
		return (dataStore.equals(((DataInstance)aObj).dataStore));
	}

	@Override
	public int hashCode()
	{
		// Return the variable data's hash code
		return dataStore.hashCode();
	}
}
