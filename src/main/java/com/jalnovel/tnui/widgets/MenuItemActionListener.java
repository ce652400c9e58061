package com.jalnovel.tnui.widgets;

import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Extends the ActionChangedListener to use with JMenuItems
 */
public class MenuItemActionListener extends ActionChangedListener {
    private JMenuItem item;

    public MenuItemActionListener(final JMenuItem item) {
        super();
        this.item = item;
    }

    /**
     * Signals that the state of enabling changed
     */
    public void enablingChanged(final boolean enabled) {
        item.setEnabled(enabled);
    }

    /**
     * Signals that the state of the icon changed
     */
    public void iconChanged(final Icon icon) {
        item.setIcon(icon);
    }

    /**
     * Signals that the state of the name changed
     */
    public void nameChanged(final String name) {
        item.setText(name);
    }

    /**
     * JMenuItem interface
     */
    public JMenuItem getJMenuItem() {
        return item;
    }

    /**
     * For JCheckBoxMenuItems (aka toggles) set their checked state
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        // A TOGGLE carrying a Boolean on a check-box item is handled here; every other event goes
        // to the superclass.
        final String propertyName = evt.getPropertyName();
        if (propertyName.equals("TOGGLE") && item instanceof JCheckBoxMenuItem) {
            final Object newValue = evt.getNewValue();
            if (newValue instanceof Boolean) {
                ((JCheckBoxMenuItem) item).setSelected(((Boolean) newValue).booleanValue());
                return;
            }
        }
        super.propertyChange(evt);
    }
}
