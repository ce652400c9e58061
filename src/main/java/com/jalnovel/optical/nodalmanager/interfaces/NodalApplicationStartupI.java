package com.jalnovel.optical.nodalmanager.interfaces;

import java.util.List;

/**
 * Provides information to construct a NodalApplication
 */
public interface NodalApplicationStartupI {
    /**
     * Returns the key which identifies the NodalApplication.
     * @return key
     */
    String getKey();

    /**
     * Returns the title of the NodalApplication.
     * @return title String
     */
    String getTitle();

    /**
     * Shorter form of getTitle, matching NodalApplication.getShortTitle.
     */
    String getShortTitle();

    /**
     * Retrieves a list of menu objects for the applications static menu data.
     * <br>A list of returned instances of {@link ApplicationMenuData ApplicationMenuData}.
     * @return List
     */
    List getStaticMenuData();

    /**
     * Returns true if this NodalApplication wants to be automatically opened in a NodalWindow.
     * @return [<code>Boolean</code>] auto new window
     */
    boolean isAutoNewWindow();

    /**
     * Returns true if an end-user should be able to create a NodalWindow with this NodalApplication.
     * @return true if new Windows can be automatically opened from this NodalApplication.
     */
    boolean isNewWindowEligible();

    /**
     * Returns true if the NodalApplication can be docked into a NodalWindow
     * @return true if this NodalApplication should be dockable in a NodalWindow.
     */
    boolean isDockable();

    /**
     * Returns true if the NodalApplication is to participate in startup
     * @return
     */
    boolean isStartupEligible();

    /**
     * Returns the fully qualified class name of the NodalApplication.
     * @return String
     */
    String getFullyQualifiedNodalApplicationClassName();
}
