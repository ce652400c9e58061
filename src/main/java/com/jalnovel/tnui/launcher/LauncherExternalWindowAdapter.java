/*
 * Wraps a plain AWT Window so the launcher can handle it as a LauncherExternalWindow. The title
 * comes from a Frame, busy state is shown through a TnuiWindow's own method or a Swing glass pane,
 * and the launcher-supplied window menu replaces the existing window menu in a JFrame's menu bar.
 */
package com.jalnovel.tnui.launcher;

import com.jalnovel.optical.launcher.LauncherContext;
import com.jalnovel.optical.launcher.LauncherExternalWindow;
import com.jalnovel.tnui.TnuiWindow;
import com.jalnovel.tnui.WindowMenu;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Adapter for external windows to LauncherExternalWindow.
 */
public class LauncherExternalWindowAdapter implements LauncherExternalWindow {
    private Window window;

    private LauncherContext context;

    /**
     * Creates a new LauncherExternalWindowAdapter.
     * 
     * @param window
     *            the Window being adapted.
     */
    public LauncherExternalWindowAdapter(Window window) {
        this.window = window;
    }

    /**
     * @see com.jalnovel.optical.launcher.LauncherExternalWindow#getWindow()
     */
    public Window getWindow() {
        return window;
    }

    /**
     * @see com.jalnovel.optical.launcher.LauncherExternalWindow#getTitle()
     */
    public String getTitle() {
        // Any window that is not a Frame, such as a dialog, reports an empty title.
        String title = "";
        if (window instanceof Frame) {
            title = ((Frame) window).getTitle();
        }
        return title;
    }

    /**
     * Always returns false for an external window.
     */
    public boolean closeRequested() {
        return false;
    }
    
    /**
     * Sets the busy state of the adapted window.
     * 
     * @param arg 
     * 		true if busy, false otherwise.
     */
    public void setBusyAll(boolean arg) {
        // TnuiWindow is tested before JFrame so its own busy handling wins; JFrame and JDialog
        // show busy by making the glass pane visible, and other windows are left unchanged.
        if (window instanceof TnuiWindow) {
            TnuiWindow tnuiWindow = (TnuiWindow) window;
            tnuiWindow.setBusyAll(arg);
        } else if(window instanceof JFrame) {
            JFrame frame = (JFrame) window;
            frame.getGlassPane().setVisible(arg);
        } else if(window instanceof JDialog) {
            JDialog dialog = (JDialog) window;
            dialog.getGlassPane().setVisible(arg);
        }
    }    

    /**
     * @see com.jalnovel.optical.launcher.LauncherExternalWindow#setLauncherContext(com.jalnovel.optical.launcher.LauncherContext)
     */
    public void setLauncherContext(LauncherContext context) {
        this.context = context;
    }
    
    /**
     * @see com.jalnovel.optical.launcher.LauncherExternalWindow#setWindowMenu(javax.swing.JMenu)
     */    
    public void setWindowMenu(JMenu windowMenu) {
        replaceWindowMenu(windowMenu);
    }        

    /**
     * Replace the window menu item with the new one.
     * 
     * @param windowMenu
     *            the new window menu
     */
    void replaceWindowMenu(JMenu windowMenu) {
        // only frames carry a menu bar
        if (!(window instanceof JFrame)) {
            return;
        }
        JFrame frame = (JFrame) window;
        JMenuBar aMenuBar = frame.getJMenuBar();
        if (aMenuBar == null) {
            return;
        }
        // If the bar holds no window menu, it is left as is and the new menu is not added.
        int windowIndex = getWindowMenuIndexFromBar(aMenuBar.getComponents());
        if (windowIndex != -1) {
            aMenuBar.remove(windowIndex);
            aMenuBar.add(windowMenu, windowIndex);
            // Relayout and repaint only for a visible window; a hidden one lays out when it is
            // shown.
            if(window.isVisible()) {
                aMenuBar.validate();
                window.validate();
                window.repaint();
            }
        }
    }

    private int getWindowMenuIndexFromBar(Object[] menuItems) {
        if (menuItems != null) {
            // Scans from the right, so the last window menu of either type is chosen, e.g. [File,
            // Edit, WindowMenu, Help] gives index 2.
            for (int i = menuItems.length - 1; i >= 0; i--) {
                if (menuItems[i] instanceof WindowMenu) {
                    return i;
                } else if (menuItems[i] instanceof com.jalnovel.optical.nodalmanager.interfaces.WindowMenu) {
                    return i;
                }
            }
        }
        return -1;
    }    
}
