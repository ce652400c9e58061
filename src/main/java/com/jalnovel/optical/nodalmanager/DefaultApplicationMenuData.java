package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;

/**
 * The default ApplicationMenuData implementation for the Nodal Manager.
 * ApplicationMenuData objects are passed between that Nodal Manager and
 * Applications and are use to manage menu data.
 * 
 * 
 * @see ApplicationMenuData
 */
public class DefaultApplicationMenuData implements ApplicationMenuData {
    protected Action action;
    protected JMenu menu;
    protected JComponent auxilliaryComponent;
    protected String menuKey;
    protected String parentKey;

    /**
     * Creates a new DefaultApplicationMenuData from a set of data.
     * 
     * @param action
     *            the Action represented by the menu item.
     * @param menu
     *            the JMenu represented by menu.
     * @param menuKey
     *            the key used to identify any menu contained within menu.
     * @param parentKey
     *            the parent key of this data.
     * @param auxilliaryComponent
     *            a JComponent providing auxilliary functions.
     */
    public DefaultApplicationMenuData(Action action,
            JMenu menu,
            String menuKey,
            String parentKey,
            JComponent auxilliaryComponent)
    {
        // All values are stored as given; any of them may be null, depending on whether the entry
        // is an action, a menu or a component.
        this.action = action;
        this.menu = menu;
        this.menuKey = menuKey;
        this.parentKey = parentKey;
        this.auxilliaryComponent = auxilliaryComponent;
    }

    /**
     * Retrieves the Action represented by this data.
     * 
     * @return the Action represented by this data.
     */
    @Override
    public Action getAction() {
        return action;
    }

    /**
     * Retrieves the JMenu represented by this data.
     * 
     * @return the JMenu represented by this data.
     */
    @Override
    public JMenu getMenu() {
        return menu;
    }

    /**
     * Retrieves the key used to identify any menu contained within this data.
     * 
     * @return the key used to identify any menu contained within this data.
     */
    @Override
    public String getMenuKey() {
        return menuKey;
    }

    /**
     * Retrieves the key used to identify the parent menu of this data.
     * 
     * @return the key used to identify the parent menu of this data.
     */
    @Override
    public String getParentKey() {
        return parentKey;
    }

    /**
     * Retrieves any auxilliary component represented by this data.
     * 
     * @return an auxilliary component represented by this data.
     */
    @Override
    public JComponent getAuxilliaryComponent() {
        return auxilliaryComponent;
    }
}
