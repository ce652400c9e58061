package com.jalnovel.tool.visualization;

import com.jalnovel.tnui.MenuControlI;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JMenu;

/**
 * {@code ViewControl} is an implementation of {@link MenuControlI} that
 * creates the View menu.
 *
 */

public class ViewControl implements MenuControlI, VisualizationResource {

    private JMenu viewMenu = null;
    private List<Component> viewMenuList = null;
    private Frame frame = null;

    /**
     * Sets the fields of this {@code ViewControl} to the parameter values.
     * 
     * @param oFrame the frame
     * @param viewMenuItems the view menu items
     */
    public ViewControl(Frame oFrame, List<Component> viewMenuItems) {
        this.frame = oFrame;
        this.viewMenuList = viewMenuItems;
    }

    /**
     * Adds the list of components to the menu.
     *
     * @param menu a JMenu to contain the components
     * @param menuItems a list of items to be placed on the menu.
     */
    protected static void addContentsToMenu(JMenu menu, List<Component> menuItems) {
        // Null or empty input is a no-op and not an error.
        if ((menu == null) || (
                menuItems == null) || (
                menuItems.isEmpty())) {
            return;
        }
        int numberOfMenuItems = menuItems.size();
        Object item = null;
        for (int i = 0; i < numberOfMenuItems; i++) {
            item = menuItems.get(i);
            // Null entries are skipped, so gaps in the list do not reach JMenu.add.
            if ((item != null) && (item instanceof Component)) {
                menu.add((Component)item);
            }
        }
    }

    /**
     * @see com.jalnovel.tnui.product.CleanI#clean()
     */
    @Override
    public void clean() {
        if (viewMenu != null) {
            viewMenu.removeAll();
            viewMenu = null;
        }
        if (viewMenuList != null) {
            // Clears the list passed to the constructor, so the caller's list is emptied as well.
            viewMenuList.clear();
            viewMenuList = null;
        }
        frame = null;
    }

    /**
     * Creates the View menu. If <code>addContents</code>
     * is <code>false</code> the menu is created without any menu items.
     *
     * @param addContents if <code>false</code> the menu is created without any 
     *        menu items
     *
     * @return the JMenu representing the View menu
     */
    @Override
    public JMenu createMenu(boolean addContents) {
        // Any earlier menu is emptied and discarded, so each call returns a new JMenu; earlier
        // references to the old menu are left empty.
        if (this.viewMenu != null) {
            this.viewMenu.removeAll();
            this.viewMenu = null;
        }
        this.viewMenu = new JMenu(visualizationBundle.getStringSafely("MENU.VIEW"));
        // A missing mnemonic resource is only reported; the menu is still created without a
        // mnemonic.
        try {
            this.viewMenu.setMnemonic(
                    visualizationBundle.getCharacter("MNEMONIC.VIEW").charValue());
        } catch (MissingResourceException e) {
            System.err.println(ViewControl.class.getName() + "$createMenu(boolean)");
            e.printStackTrace();
        }
        if (addContents) {
            addContentsToMenu(this.viewMenu, getMenuContents());
        }
        // Heavyweight popups are forced so the menu can draw above heavyweight components in the
        // frame.
        this.viewMenu.getPopupMenu().setLightWeightPopupEnabled(false);
        return this.viewMenu;
    }

    /**
     * Returns the contents of this menu, creating an empty list if there
     * is none.
     *
     * @return <code>List<Component></code> of components
     */
    @Override
    public List<Component> getMenuContents() {
        // Lazily creates an empty list after clean() or a null constructor argument, so callers
        // never receive null.
        if (viewMenuList == null) {
            viewMenuList = new ArrayList<Component>(0);
        }
        return viewMenuList;
    }

    @Override
    public String getMenuKey() {
        return "View"; //$NON-NLS-1$
    }
}
