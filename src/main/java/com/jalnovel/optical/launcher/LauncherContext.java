/*
 * Services the launcher offers to its windows and nodal managers: its frame, status and connection
 * text, busy and block toggles, a registry of external windows and managers, and thread creation.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.tnui.product.ProductI;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;

public interface LauncherContext {

    public JFrame getLauncherFrame();

    /**
     * @param string
     */
    public void addStatusItem(String string);
    
    /**
     * @param string
     */
    public void setConnectionStatus(String string);

    /**
     * @param product
     */
    public ManagerContext getNodalManager(ProductI product);

    /**
     * @param externalWindow
     */
    public JMenu addLauncherExternalWindow(LauncherExternalWindow externalWindow);
    
    /**
     * @param externalWindow
     */
    public void removeLauncherExternalWindow(LauncherExternalWindow externalWindow);

    /**
     * @param b
     */
    public void setBusy(boolean b);

    /**
     * @param b
     */
    public void setBusyAll(boolean b);

    /**
     * @param b
     */
    public void setBlock(boolean b);

    /**
     * @param b
     */
    public void setBlockAll(boolean b);

    /**
     * These two return raw lists of the registered external windows and nodal managers
     * respectively.
     */
    public List getLauncherExternalWindows();

    public List getNodalManagers();

    /**
     * @param name
     * @param order
     */
    public Thread createThread(String name, Runnable order);
    
    /**
     * Unlike getNodalManager, which is keyed by a product, this takes no argument.
     */
    public ManagerContext getCurrentNodalManager();

}
