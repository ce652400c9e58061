package com.jalnovel.common.widgets;

import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * This class keeps a menu item in sync with the properties of an action.
 */
public class MenuItemActionListener extends ActionChangedListener {
    // ------------------------------------
    // Member variables   
    // ------------------------------------

    /** The menu item to write actions to */
    JMenuItem item;

    // ------------------------------------
    // Constructor
    // ------------------------------------

    public MenuItemActionListener(JMenuItem anItem) {
        item = anItem;
    }

    // ------------------------------------
    // PropertyChangeListener methods
    // ------------------------------------

    public void enablingChanged(boolean enabled) {
        item.setEnabled(enabled);
    }

    /** Returns the component associated with this listener */
    public JMenuItem getJMenuItem() { 
        return item; 
    }

    public void iconChanged(Icon icon) {
        item.setIcon(icon);
    }

    public void nameChanged(String name) {
        item.setText(name);
    }

    /* Interface required for PropertyChangeListener */
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        // A "TOGGLE" change with a Boolean value updates only the check state of a check box menu
        // item; anything else goes to the base class.
        if ("TOGGLE".equals(propertyName) && 
                item instanceof JCheckBoxMenuItem) {
            Object newValue = event.getNewValue();
            if (newValue instanceof Boolean) {
                ((JCheckBoxMenuItem) item).setSelected(((Boolean) newValue).booleanValue()); 
                return;
            }
        }
        super.propertyChange(event);
    }

}
