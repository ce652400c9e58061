/*
 * Sorts property-change events by name into three hooks that do nothing by default, so a subclass
 * overrides only the enabled, name or small-icon changes it cares about.
 */
package com.jalnovel.common.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

public abstract class ActionChangedListener implements PropertyChangeListener
{

    public void propertyChange(PropertyChangeEvent event)
    {
        String propertyName = event.getPropertyName();
        // Names match case-sensitively, and any other property is ignored.
        if( propertyName.equals("enabled") )
            enablingChanged((Boolean) event.getNewValue());
        else if( propertyName.equals("Name") )
            nameChanged((String) event.getNewValue());
        else if( propertyName.equals("SmallIcon") )
            iconChanged((Icon) event.getNewValue());
    }

    public void enablingChanged(boolean enabled)
    {
    }

    public void iconChanged(Icon icon)
    {
    }

    public void nameChanged(String name)
    {
    }

}
