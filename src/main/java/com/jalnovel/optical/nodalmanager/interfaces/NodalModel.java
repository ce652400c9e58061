package com.jalnovel.optical.nodalmanager.interfaces;

import java.util.List;

/**
 * Identifies an Object as a NodalModel.
 */
public interface NodalModel extends LifeCycle {
    /**
     * Return a List of ApplicationMenuData objects.
     * @return a List of Application's menuData objects.
     */
    List getMenuData();

    /**
     * Returns the top level menu data.
     * @return a List of top level menu data.
     */
    List getTopLevelMenuData();

    /**
     * One startup entry per NodalApplication the model offers.
     */
    NodalApplicationStartupI[] getNodalApplicationStartupData();

    /**
     * Passes a command of the given type to the model.
     */
    void auxilliaryCommandReceived(String type);

    /**
     * Returns whether the model closed.
     */
    boolean close();

    /**
     * Returns the object navigator as a String.
     */
    String getObjectNavigator();
}
