package com.jalnovel.tnui.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

/**
 * An abstract adapter class for listening to changes to a MenuItem. To create a listener for a specific event, extend
 * this and provide an implementation for the event you care about.
 */
public abstract class ActionChangedListener implements PropertyChangeListener
{
	public void enablingChanged(boolean value)
	{
		// User implemented or blank implementation;
	}

	public void iconChanged(Icon value)
	{
		// User implemented or blank implementation;
	}

	public void nameChanged(String value)
	{
		// User implemented or blank implementation;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		// These names match the standard Action keys: "enabled", NAME ("Name") and SMALL_ICON
		// ("SmallIcon"). Other properties are ignored. An "enabled" event must carry a non-null
		// Boolean, since it is unboxed.
		String propertyName = event.getPropertyName();

		if (propertyName.equals("enabled"))
		{
			enablingChanged((Boolean) event.getNewValue());
		}
		else if (propertyName.equals("Name"))
		{
			nameChanged((String) event.getNewValue());
		}
		else if (propertyName.equals("SmallIcon"))
		{
			iconChanged((Icon) event.getNewValue());
		}
	}
}
