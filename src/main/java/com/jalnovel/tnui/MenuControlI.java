package com.jalnovel.tnui;

import java.util.List;

import javax.swing.JMenu;

/**
 * Interface for the controller that provides a JMenu
 */
public interface MenuControlI {
    /**
     * The flag selects Java 6 specific menu construction in implementations.
     */
    JMenu createMenu(boolean java6);
    String getMenuKey();
    /**
     * Get the list of items that are contained in a menu created by this controller.
     */
    List getMenuContents();
    /**
     * Releases listeners and resources held by the controller.
     */
    void clean();
}
