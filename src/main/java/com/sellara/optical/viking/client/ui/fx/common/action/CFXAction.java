package com.sellara.optical.viking.client.ui.fx.common.action;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;

import javafx.scene.control.MenuItem;

/**
 * An action of the context menu of a shelf level view element. Its menu item carries the action
 * as user data, so the menu can enable and show it for the element it opens on.
 */
public class CFXAction {

    private final String name;

    public CFXAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Runs the action on the element; an action that only opens a submenu runs nothing. */
    public boolean execute(CElement element, String menuItemName) {
        return false;
    }

    public boolean isEnabled(CElement element) {
        return true;
    }

    public boolean isVisible(CElement element) {
        return true;
    }

    public void dispose() {
    }

    /**
     * The item carries this action as user data. The element is looked up when the item fires, so
     * one item serves whatever element the menu opened on. What execute returns is ignored here.
     */
    public MenuItem createMenuItem() {
        MenuItem menuItem = new MenuItem(name);
        menuItem.setUserData(this);
        menuItem.setOnAction(event -> execute(CFXContextMenu.getElementFromMenuItem(event.getSource()), name));
        return menuItem;
    }
}
