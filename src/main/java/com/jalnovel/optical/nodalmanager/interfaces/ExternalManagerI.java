package com.jalnovel.optical.nodalmanager.interfaces;

import com.jalnovel.optical.nodalmanager.AppManager;

import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Bridge to a host application that embeds Nodal Manager, giving it the host's frame, menu data
 * and close handling.
 */
public interface ExternalManagerI {

    /**
     * Returns the main frame of the host application.
     * @return JFrame
     */
    public JFrame getJFrame();

    /**
     * Returns the first set of menu data required from Nodal Manager
     * @param mc
     * @return List of {@link com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData}
     */
    public List getFirstMenuData(AppManager mc);

    /**
     * Returns true if the Nodal Manager frame is showing.
     * @return boolean
     */
    public boolean isNodalManagerFrameShowing(AppManager mc);

    /**
     * Gets the returnToMainWindowAction
     * @return an Action
     */
    public Action getReturnToMainWindowAction(AppManager mc);

    /**
     * Close the embedded Nodal Manager.
     */
    public void closeNodalManager(AppManager mc);

    /**
     * Rebuilds the host's Menu bar
     */
    public void rebuildMenuBar();
}
