package com.jalnovel.tnui;

import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.sm.desktop.WindowManagerI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationDialog;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;

import javax.swing.JFrame;

public final class SingleWindowManager implements WindowManagerI, TnuiResource
{

    // the message format for the status ":appTitle - :statusMessage"
    private java.text.MessageFormat appStatusFormat = null;

    /** the Node Manager context, null until one is known */
    private ManagerContext nmContext;
    
    /** The application manager */
    private AppManager appManager;

    /**
     * the main frame returned by getFrame()
     */
    private java.awt.Frame mainFrame;

    /**
     * has the busy all been activated by a unit
     */
    private boolean bBusyAllActive;

    /**
     * Map of the external windows. The key is the external window
     * and the value is our special wrapper class SingleExternalWindow
     */
    private java.util.HashMap externalWindows =
        new java.util.HashMap();

    /**
     * Map for TnuiWindows
     * The key is the ApplicationI and the value is the object.
     */
    private java.util.HashMap externalApps =
        new java.util.HashMap();

    /**
     * Map for Windows that aren't TnuiWindows
     * The key is the ApplicationI and the value is the object.
     */
    private java.util.HashMap externalWindowApps =
        new java.util.HashMap();

    /**
     * listener attached to every external window
     */
    private ManagerListener theManagerListener = new ManagerListener();

    /**
     * class to listen to external windows: clears the menu selection on
     * activation and unregisters a window once it is closed or hidden
     */
    private class ManagerListener extends java.awt.event.WindowAdapter
    {
        public void windowActivated(java.awt.event.WindowEvent e)
        {
            // While a busy-all is active, activation events must not reset the menu selection.
            if (bBusyAllActive)
            {
                // leave the menu selection alone while busy
                return;
            }
            javax.swing.MenuSelectionManager.defaultManager().
            setSelectedPath(null);
        }

        public void windowClosed(java.awt.event.WindowEvent e)
        {
            windowRemoved((java.awt.Window)e.getSource());
        }

        /**
         * A window that is hidden rather than disposed never fires windowClosed, so losing focus
         * while not showing is treated as removal.
         */
        public void windowDeactivated(java.awt.event.WindowEvent e)
        {
        	// take care of the case where the window is no longer showing
            if (!((java.awt.Window)e.getSource()).isShowing())
            {

                windowRemoved((java.awt.Window)e.getSource());
            }
        }

        private void windowRemoved(java.awt.Window aWindow)
        {
            // wEMS is null when aWindow was never registered or was already removed; the null is
            // still passed to removeExternalWindow.
            SingleExternalWindow wEMS = (SingleExternalWindow)
            externalWindows.get(aWindow);
            if (nmContext != null)
            {
                nmContext.removeExternalWindow(wEMS);
            }
            // remove listener so we do not get two events when
            // removing from list
            aWindow.removeWindowListener(theManagerListener);
            externalWindows.remove(aWindow);
            
            // Only TnuiWindows are keyed in externalApps, so only their application is
            // unregistered and stopped; plain windows are dropped from externalWindowApps.
            externalWindowApps.values().removeAll(java.util.Collections.singleton(aWindow));
            if (aWindow instanceof TnuiWindow)
            {
                TnuiWindow tw = (TnuiWindow)aWindow;
                externalApps.remove(tw.getApplication());
                tw.getApplication().stop();
            }
            
            
        }

    }

    /**
     * Constructor
     *
     * @param aTnui the TNUI whose frame is used as the main frame
     * @param aManager the application manager
     */
    public SingleWindowManager(Tnui aTnui, AppManager aManager)
    {

        // Get required resources
        mainFrame = aTnui.getFrame();
        appManager = aManager;

        try
        {
            appStatusFormat = bundle.getFormat("NodalMgr.Status.Format");
        }
        catch (java.util.MissingResourceException e)
        {
            // fall back to a default format
            appStatusFormat = new java.text.MessageFormat("{0} - {1}");
        }

        // When launched from OneControl or waiting for arguments, the source frame is forced to
        // the front by being made always-on-top, then released in a later event.
        if (SiteManager.oneControlLaunch || SiteManager.waitForArgs)
        {
            bringToFront();
            // This runs after bringToFront because both are queued on the event thread in order,
            // so the frame is on top before the flag is cleared.
            resetAlwaysOntopToFalse();
        }

    }

    /**
     * Constructor
     *
     * @param managerContext parent context
     * @param mainFrame frame that tnui main panel is attached to
     */
    public SingleWindowManager(ManagerContext managerContext,
            javax.swing.JFrame mainFrame)
    {
        nmContext = managerContext;
        // Get required resources
        this.mainFrame = mainFrame;
        try
        {
            appStatusFormat = bundle.getFormat("NodalMgr.Status.Format");
        }
        catch (java.util.MissingResourceException e)
        {
            appStatusFormat = new java.text.MessageFormat("{0} - {1}");
        }

        if (SiteManager.oneControlLaunch || SiteManager.waitForArgs)
        {
            bringToFront();
            resetAlwaysOntopToFalse();
        }
    }
    
    /**
     * Reset the source frame so it isn't always on top. 
     * Runs later on the event dispatch thread.
     */
    private void resetAlwaysOntopToFalse()
    {
        // getSourceFrame() is called again here rather than cached, so a frame that appears only
        // after construction is still handled.
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                if (com.jalnovel.tnui.app.Context.getDesktopServicesI().
                        getSourceFrame() != null)
                {
                    com.jalnovel.tnui.app.Context.getDesktopServicesI().
                    getSourceFrame().setAlwaysOnTop(false);
                }

            }
        });
    }


    /**
     * Bring the source frame to the front in its normal state.
     * Runs later on the event dispatch thread.
     */
    private void bringToFront()
	{
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				if (com.jalnovel.tnui.app.Context.getDesktopServicesI()
						.getSourceFrame() != null)
				{
					// Always-on-top is set before toFront() so the frame stays above others until
					// resetAlwaysOntopToFalse() clears the flag.
					com.jalnovel.tnui.app.Context.getDesktopServicesI()
							.getSourceFrame().setAlwaysOnTop(true);
					com.jalnovel.tnui.app.Context.getDesktopServicesI()
						.getSourceFrame().toFront();
					com.jalnovel.tnui.app.Context.getDesktopServicesI()
							.getSourceFrame().repaint();
					com.jalnovel.tnui.app.Context.getDesktopServicesI()
							.getSourceFrame().setExtendedState(
													javax.swing.JFrame.NORMAL);
				}
			}
		});
	}

    /**
     * ask the system to close the window of the given application
     */
    public void closeMe(ApplicationDialog anApp)
    {
        if(nmContext == null)
            return;
        if(anApp == null)
        {
            return;
        }
        // A TnuiWindow closes itself; any other application is looked up among the nodal
        // applications and deactivated by key.
        TnuiWindow tw = (TnuiWindow)externalApps.get(anApp);
        if(tw != null)
        {
            tw.closeWindow();
        }else
        {
            // If the application is neither a TnuiWindow nor a nodal application, nothing is
            // closed.
            NodalApplication nApp = getNodalApp(anApp);
            if(nApp != null)
                nmContext.deactivateApplication(nApp.getKey());
        }
    }

    
    public java.awt.Frame getFrame()
    {
        return mainFrame;
    }

    /**
     * get the frame to which dialogs will be attached
     * 
     * @param anApp the app on whose behalf a frame is needed, null if not known
     * 
     * @return the frame to attach dialogs to for anApp
     */
    public java.awt.Frame getFrame(ApplicationI anApp)
    {
        // Falls back to the main frame when there is no context or no frame is found for anApp.
        java.awt.Frame appFrame = getAppFrame(anApp);
        
        if(appFrame != null)
            return appFrame;
                
        return getFrame();
    }


    private java.awt.Frame getAppFrame(ApplicationI anApp)
    {
        if(nmContext == null)
            return null;
        
        // With no application, the nodal manager's own parent frame is used.
        if(anApp == null)
            return nmContext.getParentFrame(null);
        
        // is it a TnuiWindow?
        TnuiWindow tw = 
            (TnuiWindow)externalApps.get(anApp);
        
        if(tw != null)
            return tw;
            
         // try plain window
        java.awt.Window aWindow =
            (java.awt.Window)externalWindowApps.get
                (anApp);
        if(aWindow != null)
        {
            // A dialog owner must be a Frame, so a non-Frame window such as a JDialog falls back
            // to the nodal manager's frame.
            if (aWindow instanceof java.awt.Frame)
            {
                return (java.awt.Frame)aWindow;
            }
            else
            {
                return nmContext.
                    getParentFrame(null);
            }
        }
        
        // getting this far implies it is an internal product
        return nmContext.getParentFrame(
                getNodalApp(anApp));
    }

    public boolean isInWindow(ApplicationI anApp)
    {
        if(anApp == null || nmContext == null)
            return false;
        java.awt.Frame myFrame = getAppFrame(anApp);
        // Compares by identity, so this is true only when the application resolves to the same
        // frame returned by getFrame().
        return (myFrame == getFrame());
    }

    public void openAppInSeparateWindow(ProductI aProduct, Application anApp)
    {
        openWindow(aProduct, anApp, false);
    }

    /**
     * real worker for run/start in window
     * @param aProduct the product owning the application
     * @param anApp the application to show
     * @param start whether to start a newly opened application
     */
    private void openWindow(ProductI aProduct, Application anApp, boolean start)
    {
        if(anApp == null || nmContext == null)
            return;
        
        // Nodal applications are activated inside the node manager; only the others get their own
        // TnuiWindow.
        NodalApplication nApp = getNodalApp(anApp);
        if(nApp != null)
            nmContext.activateApplication(nApp.getKey(), null);
        else
        {
            TnuiWindow tw =
                (TnuiWindow)externalApps.get(anApp);
            if(tw == null)
            {
                tw = new TnuiWindow(aProduct, anApp);
                // The window is recorded before windowStarted so that lookups during registration
                // already find it.
                externalApps.put(anApp, tw);
                windowStarted(tw);
                if (tw instanceof JFrame)
				{
					JFrame theFrame = (JFrame) tw;
					if( theFrame.getState() == javax.swing.JFrame.ICONIFIED )
					{
						theFrame.setState(javax.swing.JFrame.NORMAL);
					}
				}
                tw.setVisible(true);
                // start is only applied to a newly created window; reopening an existing window
                // never restarts the application.
                if(start)
                    anApp.start();
            }
            else
            {
                if (tw instanceof JFrame)
				{
					JFrame theFrame = (JFrame) tw;
					if( theFrame.getState() == javax.swing.JFrame.ICONIFIED )
					{
						theFrame.setState(javax.swing.JFrame.NORMAL);
					}
				}
                tw.setVisible(true);
                // An existing window is restored from iconified, shown and raised instead of being
                // created again.
                tw.toFront();
            }
        }
        
    }

    public void setBusyAll(boolean busy)
    {
        if(nmContext == null)
            return;
        // The flag is only updated when a context exists, so without one busy-all has no effect on
        // menu handling.
        bBusyAllActive = busy;
        nmContext.setBusyAll(busy);
    }

    public void setBusyAll(ApplicationI anApp, boolean busy)
    {
        setBusyAll (busy);
    }

    /**
     * 
     * @param aContext -- ManagerContext to set
     */
    void setManagerContext(ManagerContext aContext)
    {
        nmContext = aContext;
    }

    public void setBlockAll(boolean doBlock)
    {
        if (nmContext == null)
        {
            return;
        }
        nmContext.blockAll(doBlock);
    }

    public void showActivity(ApplicationI anApp, boolean busy)
    {
        if (nmContext == null)
        {
            return;
        }
        TnuiWindow tw = null;
        if (anApp != null)
        {
            tw = (TnuiWindow)externalApps.get(anApp);
        }
        if (tw != null)
        {
            tw.showActivity(busy);
        }
        else
        {
            // anApp may be null here; getNodalApp returns null and the whole main frame is
            // blocked.
            nmContext.blockMainFrame(getNodalApp(anApp), busy);
        }
    }

    /**
     * Get the Node Manager Product that is referenced by the application.
     *
     * @param anApp -- ApplicationI that is part of the Node Manager
     * @return the nodal application or null if it was not found
     */
    private NodalApplication getNodalApp(ApplicationI anApp)
    {
        if(anApp == null)
            return null;
        
        java.util.List apps = nmContext.getNodalApplications();
        java.util.Iterator iterate = apps.iterator();
        Object item = null;
        while(iterate.hasNext())
        {
            item = iterate.next();
            // item.equals(anApp) relies on the nodal application's equals accepting an
            // ApplicationI; the first match wins.
            if(item != null)
                if(item.equals(anApp))
                    return(NodalApplication)item;
        }
        return null;
    }

    public void showStatus(ApplicationI anApp, String message)
    {
        // Null or empty messages are dropped.
        if (message == null || message.isEmpty())
            return;
        
        String statusText = message;
        
        if(anApp != null)
        {
            // With the default format, title "Alarms" and message "Done" give "Alarms - Done".
            statusText = appStatusFormat.format
                (new Object[] { anApp.getTitle(), message });
        }
        
        if(nmContext == null)
        {
            System.out.println("Status: "+ statusText);
        }
        else
        {
            NodalApplication nApp = getNodalApp(anApp);
            if(nApp != null)
            {
                // Nodal applications get the raw message, not the formatted one, as the status
                // item is already tied to nApp.
                nmContext.addStatusItem(nApp, message);
            }
            else
            {
                // is it a TnuiWindow?
                TnuiWindow tw = 
                    (TnuiWindow)externalApps.get(anApp);
                if(tw != null)
                    tw.showStatus(statusText);
                else
                    nmContext.addStatusItem(null, statusText);
            }
        }
    }

    public void startInWindow(ProductI aProduct, Application anApp)
    {
        openWindow(aProduct, anApp, true);
    }

    public void windowStarted(java.awt.Window modelessWindow)
    {
        if(modelessWindow == null)
            return;
        
        SingleExternalWindow aWindow = 
            (SingleExternalWindow)externalWindows.get(modelessWindow);
        
        // Registering the same window twice is ignored, so it gets one wrapper and one listener.
        if(aWindow == null)
        {
            aWindow = new SingleExternalWindow(modelessWindow);
            externalWindows.put(modelessWindow, aWindow);
            modelessWindow.addWindowListener(theManagerListener);
            
            javax.swing.JMenu windowMenu = null;
            // Before a context exists, the window is registered early through the application
            // manager; with neither, replaceWindowMenu receives null.
            if (nmContext != null) {
            	windowMenu = nmContext.addExternalWindow(aWindow);
            } else if (appManager != null) {
            	windowMenu = appManager.addEarlyExternalWindow(aWindow);
            }
            
            aWindow.replaceWindowMenu(windowMenu);
        }
    }

    public void windowStarted(ApplicationI anApp, java.awt.Window theWindow)
    {
        System.err.println("theWindow is "+theWindow);
        if(theWindow instanceof TnuiWindow)
        {
            System.err.println("in if "+externalApps);
            // The first window registered for an application is kept; later windows for the same
            // application do not replace it in the map.
            if(!externalApps.containsKey(anApp))
                externalApps.put(anApp, theWindow);
        }
        else
        {
            System.err.println("in else "+externalWindowApps);
            if(!externalWindowApps.containsKey(anApp))
                externalWindowApps.put(anApp, theWindow);
        }
        windowStarted(theWindow);
    }

    /**
     * re-map the TnuiWindow into the our TN Product/Application
     * 
     * @param aFrame the frame to look up
     *
     * @return com.jalnovel.tnui.product.Product that owns aFrame
     *              or null if not TnuiWindow, a test product, or not found
     */
    public ProductI getProductI(javax.swing.JFrame aFrame)
    {
        if(aFrame == null || nmContext == null)
            return null;
        
        javax.swing.JFrame currentAppMgrFrame = 
            nmContext.getParentFrame(null);
        
        // Any registered external window or the manager's own frame maps to the node manager's
        // product.
        if( (externalWindows.containsKey(aFrame)) || 
                (aFrame == currentAppMgrFrame) )
        {
            if(nmContext.getProduct() instanceof com.jalnovel.optical.
                sm.nodalmgr.NMProduct)
            {
                return ((com.jalnovel.optical.
                        sm.nodalmgr.NMProduct)nmContext.getProduct()).
                        getProductI();
            }
            else
                return null;
        }
        
        NodalApplication nApp = getNodalApplication(aFrame);

        if(nApp != null)
        {
            if(nmContext.getProduct() instanceof com.jalnovel.optical.
                sm.nodalmgr.NMProduct)
            {
                return ((com.jalnovel.optical.
                        sm.nodalmgr.NMProduct)nmContext.getProduct()).
                        getProductI();
            }
        }
        return null;
    }

    private NodalApplication getNodalApplication (javax.swing.JFrame aFrame)
    {
        if(aFrame == null)
            return null;
        // Matches by frame identity; the first nodal application whose parent frame is aFrame
        // wins.
        java.util.Iterator iterate = nmContext.getNodalApplications().iterator();
        while(iterate.hasNext())
        {
            NodalApplication nApp = (NodalApplication)iterate.next();
            java.awt.Window nAppWindow = nmContext.getParentFrame(nApp);
            if(aFrame == nAppWindow)
            {
                return nApp;
            }
        }
        return null;
    }
    
    /**
     * re-map the TnuiWindow into the our TN Product/Application
     * 
     * @param aFrame the frame to look up
     *
     * @return com.jalnovel.tnui.ApplicationI that is associated
     *              with aFrame or null if not TnuiWindow or
     *              a test application or no application is found
     */
    public ApplicationI getApplicationI(javax.swing.JFrame aFrame)
    {
        if(aFrame == null || nmContext == null)
            return null;
        
        // first check for the nodal mgr
        if(nmContext.getParentFrame(null) == aFrame)
        {
            NodalApplication nApp = nmContext.getCurrentApplication();
            if(nApp == null)
                return null;
            if(nApp instanceof com.jalnovel.optical.
                    sm.nodalmgr.NMNodalApplication)
            {
                return ((com.jalnovel.optical.
                        sm.nodalmgr.NMNodalApplication)nApp).
                        getCurrentApplication();
            }
            else
                return null;
        }

        // second check for a nodal application
        NodalApplication nApp = getNodalApplication(aFrame);
        if(nApp != null)
        {
            if(nApp instanceof com.jalnovel.optical.
                    sm.nodalmgr.NMNodalApplication)
            {
                    return ((com.jalnovel.optical.
                            sm.nodalmgr.NMNodalApplication)nApp).
                            getCurrentApplication();
            }
        }
        
        /** 
         * third check for externally opened TnuiWindow
         */
        ApplicationI appI = null;
        // The TnuiWindows are searched before the plain windows.
        appI = getApplicationI(externalApps, aFrame);
        if(appI != null)
            return appI;
        
        /** 
         * forth check for externally opened non-TnuiWindow
         */
        appI = getApplicationI(externalWindowApps, aFrame);
        if(appI != null)
            return appI;
                
        
        return null;
    }
    
    /**
     * find the ApplicationI key whose value in the given map is ofValue
     * @param fromValues map from ApplicationI to window
     * @param ofValue the window to look for
     * 
     * @return ApplicationI whose value matches ofValue, or null
     */
    private ApplicationI getApplicationI(java.util.HashMap fromValues, Object ofValue)
    {
        if(fromValues == null)
            return null;
        
        // Linear reverse lookup by identity; if several keys share the window, HashMap iteration
        // order decides which is returned.
        java.util.Iterator mIterator = fromValues.entrySet().iterator();
        while(mIterator.hasNext())
        {
            java.util.Map.Entry entry = 
                (java.util.Map.Entry)mIterator.next();
            if(ofValue == entry.getValue())
                return (ApplicationI)entry.getKey();
        }
        return null;
    }
}
