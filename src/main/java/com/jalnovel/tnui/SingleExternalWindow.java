/*
 * Wraps one AWT window behind the ExternalWindow interface. replaceWindowMenu swaps the
 * window-list menu in a JFrame's menu bar for a supplied one, with getWindowMenuIndexFromBar
 * finding its slot. The other methods read the title, forward busy state or close the window.
 * closeRequested clears the only field, so getWindow then returns null.
 */
package com.jalnovel.tnui;

import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public
class SingleExternalWindow
implements ExternalWindow
{
    //= MEMBERS =====================================================================================


    //* window to wrap
    private Window theWindow;


    //= METHODS =====================================================================================


    //-----------------------------------------------------------------------------------------------
    // public
    //-----------------------------------------------------------------------------------------------


    public SingleExternalWindow(Window windowToWrap)
    {
        this.theWindow = windowToWrap;
    }


    public void replaceWindowMenu(JMenu windowMenu)
    {
        // The wrapped window must be a JFrame here, or the cast throws ClassCastException; a frame
        // without a menu bar is left alone.
        JMenuBar aMenuBar = ((JFrame)theWindow).getJMenuBar();
        if (aMenuBar == null) return;

        int windowIndex = getWindowMenuIndexFromBar(aMenuBar.getComponents());
        if (windowIndex != -1)
        {
            // Removing and re-adding at the same index keeps the new menu where the old one was;
            // with no match the bar is untouched.
            aMenuBar.remove(windowIndex);
            aMenuBar.add(windowMenu, windowIndex);

            if (theWindow.isVisible())
            {
                aMenuBar.validate();
                theWindow.validate();
                theWindow.repaint();
            }
        }
    }


    private int
    getWindowMenuIndexFromBar(Object[] menuItems)
    {
        if (menuItems != null)
        {
            int iMenus = menuItems.length-1;
            // Scans from the last menu to the first, so the rightmost match wins; for File, Edit,
            // Window, Help it returns 2, and a null array or no match gives -1.
            for (int i = iMenus; i >= 0; --i)
            {
                if (menuItems[i] instanceof WindowMenu)
                {
                    return i;
                }
                if (menuItems[i] instanceof com.jalnovel.optical.nodalmanager.interfaces.WindowMenu)
                {
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    public Window
    getWindow()
    {
        return theWindow;
    }


    @Override
    public String
    getTitle()
    {
        // Only Frame and Dialog carry a title; any other window yields an empty string.
        if (theWindow instanceof Frame)
        {
            return ((Frame)theWindow).getTitle();
        }
        else if (theWindow instanceof Dialog)
        {
            return ((Dialog)theWindow).getTitle();
        }
        else
        {
            return "";
        }
    }


    @Override
    public boolean
    closeRequested()
    {
        // A TnuiWindow closes itself and the cleared field skips the hide step; other windows are
        // only hidden; the result is always true.
        if (theWindow instanceof TnuiWindow)
        {
            ((TnuiWindow)theWindow).closeWindow();
            theWindow = null;
        }

        if (theWindow != null)
        {
            theWindow.setVisible(false);
            theWindow = null;
        }

        return true;
    }


    @Override
    public void
    setBusyAll(boolean busy)
    {
        if (theWindow instanceof MultiWindow)
        {
            ((MultiWindow)theWindow).setBusyAll(busy);
        }
    }
}
