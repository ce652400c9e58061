package com.jalnovel.common.helpviewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowListener;

import javax.help.DefaultHelpBroker;
import javax.help.WindowPresentation;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToolBar;

/**
 * This class overrides the DefaultHelpBroker
 * so that we have control over the help broker
 * window configuration.
 *
 */
public class HelpViewerHelpBroker extends DefaultHelpBroker implements HelpResource {

    /**
     * Recurse through container to disable the print buttons.
     * @param root Component to recurse through
     */
    private static void disablePrintButton(Component root) {
    	// null check
    	if (root == null) {
    		return;
    	}
    	
        // found the magic JToolBar
        // We know it contains the buttons we want to disable, although
        // it is not obvious.
        if (root instanceof JToolBar) {
           // The toolbar's layout comes from the help library; this assumes the two print-related
           // buttons are the third and second from the end.
           Component[] contents = ((JToolBar) root).getComponents();
           // The guard allows length 2, where index length - 3 is -1 and throws; at least three
           // components are needed for both indices to be valid.
           if (contents != null && contents.length > 1) {
              contents[contents.length - 3].setEnabled(false);
              contents[contents.length - 2].setEnabled(false);
           }
        }

        // otherwise, look for magic JToolBar in all containers
        if (root instanceof Container) {
           // A JToolBar is also a Container, so its children are searched too after the buttons
           // are disabled.
           Component[] child = ((Container) root).getComponents();
           
           // null check
           if (child == null) {
        	   return;
           }
           for (int index = 0; index < child.length; index++) {
              disablePrintButton(child[index]);
           }
        }
    }
    
    /**
     * Sets whether the helpbroker is visible or not,
     * as well as centering the window and setting
     * its icon.
     */
    public void setDisplayed(boolean displayed) {
		// Hides the window first so centering and the icon are applied before it is shown again
		// with the requested state.
		super.setDisplayed(false);
		Window helpWindow = getHelpWindow();
		if (helpWindow == null) {
			WindowPresentation wp = getWindowPresentation();
			if (null != wp) {
				// Creates the window early when the broker has not built one yet, so it can be set
				// up before first display.
				wp.createHelpWindow();
				helpWindow = wp.getHelpWindow();
			}
		}
    	if(helpWindow != null) {
			HelpViewerUtilities.center(helpWindow);
			setJalnovelIcon(helpWindow);
	    }
        // Runs even when no window could be obtained, so display still follows the caller's
        // request.
        super.setDisplayed(displayed);
	}

    /**
     * add a listener to our helpBroker's window.
     *
     * @param windowListener listener added to the help window
     */
    public void addListenersForHelpDialog(WindowListener windowListener) {
    	Window helpWindow = getHelpWindow();

    	if (null != helpWindow) {
    		// Does nothing if the window does not exist yet, so call this after
    		// setDisplayed(true).
    		helpWindow.addWindowListener(windowListener);
	    }
	}
    
    /**
     * Sets the window icon.
     */
    private void setJalnovelIcon(Window hWindow) {
       // setting the icon
       try {
          ImageIcon icon = bundle.getIcon("MainWindow.window icon");
          if (icon != null && hWindow != null && hWindow instanceof JFrame) {
            ((JFrame) hWindow).setIconImage(icon.getImage());
          }
       } catch (Throwable e) {
          // Icon failures are logged only; the help window still opens without the icon.
          e.printStackTrace(System.err);
       }
    }
    
	private Window getHelpWindow() {
		// get the help window
		Window result = null;
		WindowPresentation wp = getWindowPresentation();
		if (wp != null) 
			result = wp.getHelpWindow();
		return result;
	}

}
