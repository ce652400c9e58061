package com.jalnovel.optical.nodalmanager.interfaces;

import java.awt.Image;

/**
 * Product related functionality.
 */
public interface Product {
    /**
     * Returns TXT or HTML information that will be displayed when a
     * NodalWindow is opened.
     * @return the information to display.
     */
    public String getBackgroundMessage();

    /**
     * Returns the NodalModel Class Name.
     * @return
     */
    public String getNodalModelClassName();

    /**
     * Returns the product specific base name.
     * @return baseName
     */
    public String getBaseName();

    /**
     * Returns the product specific network element name.
     * @return network element name.
     */
    public String getNEName();

    /**
     * Returns the product specific image.
     * @return image
     */
    public Image getImage();

    /**
     * Returns the product specific startup application keys.
     * @return product specific startup application
     */
    public String[] getStartupApplicationKeys();

    /**
     * Sets the product specific startup application keys.
     * @param keys product specific startup application keys
     */
    public void setStartupApplicationKeys(String[] keys);

    /**
     * allow the creation of startup windows.
     * @return true if creating startup windows (which are not docked tabs) is allowed
     */
    public boolean isNewWindowEligible();
}
