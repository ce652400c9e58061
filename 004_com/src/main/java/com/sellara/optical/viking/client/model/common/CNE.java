/*
 * Represents the NE node, whose direct children are shelves. Its getAlarms gathers each direct
 * CShelf child's getAlarms result, so alarms added to the NE itself are not in that list.
 */
package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CNE extends CNEContainer
{
	public CNE()
	{
		this(null, (HashMap <String, Object>)null);
	}

	public CNE(String key)
	{
		this(key, (HashMap <String, Object>)null);
	}

	public CNE(String key, HashMap <String, Object> properties)
	{
		this(key, properties, null);
	}

	public CNE(String key, HashMap <String, Object> properties, HashMap <String, CElement> map)
	{
		super(key, properties, map);
	}
	
	@Override
	public Collection<CAlarm> getAlarms()
	{
		ArrayList <CAlarm> alarms = new ArrayList <CAlarm> ();
		for (CElement element : getElements(false)) {
			if (element instanceof CShelf) {
				alarms.addAll(((CShelf) element).getAlarms());
			}
		}
		return alarms;
	}
}
