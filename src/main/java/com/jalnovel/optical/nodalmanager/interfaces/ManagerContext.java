/*
 * Declares the services a manager offers its nodal applications: finding applications by key, key
 * prefix or host, enabling actions and menus by key, busy and blocking states, per-application
 * frames, progress bars and status messages, starting, activating and closing applications, and
 * registering external windows.
 */
package com.jalnovel.optical.nodalmanager.interfaces;

import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JProgressBar;

public interface ManagerContext {
    public NodalModel getNodalModel();
    public NodalApplication getCurrentApplication();
    /**
     * The raw List return type leaves the element type to the implementation.
     */
    public List getApplicationKeysForPrefix(String keyPrefix);
    public void closeApplication(NodalApplication node);
    public List getNodalApplications();
    public boolean contains(Object o);
    public NodalApplication getNodalApplication(String host);
    public void enableAction(String action, boolean enable);
    public void enableMenu(String menuKey, boolean enable);
    public Thread createThread(String name, Runnable r);
    public JFrame getParentFrame(NodalApplication node);
    public JProgressBar getProgressBar(NodalApplication node);
    public void addStatusItem(NodalApplication node, String message);
    public void blockMainFrame(NodalApplication node, boolean isBlock);
    public void setBusyAll(boolean busy);
    public void activateApplication(String applicationKey, Object uiObject);
    public void deactivateApplication(String applicationKey);
    public Product getProduct();
    /**
     * Returns a JMenu for the registered window; removeExternalWindow takes the same
     * ExternalWindow to undo it.
     */
    public JMenu addExternalWindow(ExternalWindow externalWindow);
    public void removeExternalWindow(ExternalWindow externalWindow);
    public void blockAll(boolean block);
    public ExternalManagerI getExternalManager();
    public void startApplication(NodalApplication node);

}
