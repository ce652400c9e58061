package com.jalnovel.optical.launcher;

import java.awt.Window;

import javax.swing.JMenu;

/**
 * A Basic window interface to indicate the implementation require some
 * Launcher support services.
 * 
 */
public interface LauncherExternalWindow {
    // windows should return their window
    public Window getWindow();

    // returns the title of the frame for the Windows menu 
    public String getTitle();
    
    // test if the window wants to close. 
    //  Note: you must dispose the window in this call if it is to close.
    public boolean closeRequested();
    
    // set the launcher context in this external window
    public void setLauncherContext(LauncherContext launcherContext);

    // set the window menu in this external window; this is a top level menu
    public void setWindowMenu(JMenu windowMenu);

    // set the busy state of this external window
	public void setBusyAll(boolean busy);
}
